package app.autofill;

/** Implemented by AutofillController. */
public interface AutofillCallbacks {
}

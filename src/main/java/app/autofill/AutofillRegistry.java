package app.autofill;

/** The registry AutofillController is given. */
public class AutofillRegistry {
}

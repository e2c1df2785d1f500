package flows;

/** The source of a MapContinuation frame; nothing in the program creates one. */
public interface MapSource {
}

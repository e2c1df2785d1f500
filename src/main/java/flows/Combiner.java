package flows;

/** The combiner of a ZipContinuation frame; nothing in the program creates one. */
public interface Combiner {
}

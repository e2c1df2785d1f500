package flows;

/** The upstream of a CollectContinuation frame; nothing in the program creates one. */
public interface Upstream {
}

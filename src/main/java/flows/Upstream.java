package flows;

/** Type of a field of a flows continuation frame; nothing in the program creates one. */
public interface Upstream {
}

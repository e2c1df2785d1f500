package flows;

/** Each zipped source (first, second) of a ZipContinuation frame; nothing in the program creates one. */
public interface ZipSource {
}

package C2;

/** Type of ResumableCallback.frame; nothing in the program creates one. */
public interface f {
}

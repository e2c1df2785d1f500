package designtokens;

import e0.H_2;

/**
 * Colour constants; each value is the long returned by H_2.c for its argument.
 */
public abstract class ColorPalette {
    public static final long primaryColor = H_2.c(4279243800L);
    public static final long surfaceColor = H_2.c(4279638818L);
    public static final long onSurfaceColor = H_2.c(4280165420L);
    public static final long tertiaryColor = H_2.c(4293323504L);
    /**
     * Same input as tertiaryColor, and pressedColor matches backgroundColor; editing one does not
     * change its twin.
     */
    public static final long outlineColor = H_2.c(4293323504L);
    public static final long secondaryColor = H_2.c(4286219410L);
    public static final long focusRingColor = H_2.c(4286154443L);
    public static final long backgroundColor = H_2.c(4278914578L);
    public static final long hoverColor = H_2.c(4279903102L);
    public static final long highlightColor = H_2.c(4293454582L);
    public static final long disabledColor = H_2.c(4291782265L);
    public static final long pressedColor = H_2.c(4278914578L);
    public static final long shadowColor = H_2.c(4282622023L);
    public static final long warningColor = H_2.c(4294947584L);
    public static final long errorColor = H_2.c(4293880832L);
    public static final long dividerColor = H_2.c(4293212469L);
    public static final long placeholderColor = H_2.c(4284572001L);

    static {
        // Runs once at class load; the result is not stored.
        H_2.c(4294967295L);
    }
}

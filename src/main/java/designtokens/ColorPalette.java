/*
 * Colour constants for the TV theme: TvDesignComposables maps them into its dark colour scheme and
 * TvDesignTokens takes focusRingColor.
 */
package designtokens;

import androidx.compose.ui.graphics.ColorKt;

/**
 * Colour constants; each value is the long returned by ColorKt.Color for its argument.
 */
public abstract class ColorPalette {
    /**
     * Each field is fixed at class load, so every reader gets the same long.
     */
    public static final long primaryColor = ColorKt.Color(4279243800L);
    public static final long surfaceColor = ColorKt.Color(4279638818L);
    public static final long onSurfaceColor = ColorKt.Color(4280165420L);
    /**
     * tertiaryColor and outlineColor are built from the same argument, so they hold equal values.
     */
    public static final long tertiaryColor = ColorKt.Color(4293323504L);
    public static final long outlineColor = ColorKt.Color(4293323504L);
    public static final long secondaryColor = ColorKt.Color(4286219410L);
    public static final long focusRingColor = ColorKt.Color(4286154443L);
    public static final long backgroundColor = ColorKt.Color(4278914578L);
    public static final long hoverColor = ColorKt.Color(4279903102L);
    public static final long highlightColor = ColorKt.Color(4293454582L);
    public static final long disabledColor = ColorKt.Color(4291782265L);
    /**
     * pressedColor is built from the same argument as backgroundColor.
     */
    public static final long pressedColor = ColorKt.Color(4278914578L);
    public static final long shadowColor = ColorKt.Color(4282622023L);
    public static final long warningColor = ColorKt.Color(4294947584L);
    public static final long errorColor = ColorKt.Color(4293880832L);
    public static final long dividerColor = ColorKt.Color(4293212469L);
    public static final long placeholderColor = ColorKt.Color(4284572001L);

    static {
        // Converts one more argument at class load but keeps no result.
        ColorKt.Color(4294967295L);
    }
}

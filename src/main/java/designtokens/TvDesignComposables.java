package designtokens;

import B.f;

import F1.E_2;
import F1.Z_2;

import L.a1;
import L.p_2;
import L.r0_2;

import d2.r_2;

public abstract class TvDesignComposables {
    public static final F1.c_2 tokenStyles;
    public static final E_2 tokenDefaults;
    public static final a1 tokenShapes;

    static {
        // Arguments are positional, so swapping two reassigns their roles without any error.
        // Several palette entries fill more than one slot.
        tokenStyles = new F1.c_2(ColorPalette.focusRingColor, ColorPalette.backgroundColor, ColorPalette.hoverColor, ColorPalette.highlightColor, ColorPalette.hoverColor, ColorPalette.focusRingColor, ColorPalette.backgroundColor, ColorPalette.onSurfaceColor, ColorPalette.outlineColor, ColorPalette.focusRingColor, ColorPalette.backgroundColor, ColorPalette.onSurfaceColor, ColorPalette.outlineColor, ColorPalette.primaryColor, ColorPalette.tertiaryColor, ColorPalette.surfaceColor, ColorPalette.outlineColor, ColorPalette.onSurfaceColor, ColorPalette.secondaryColor, ColorPalette.focusRingColor, ColorPalette.outlineColor, ColorPalette.surfaceColor, ColorPalette.disabledColor, ColorPalette.pressedColor, ColorPalette.disabledColor, ColorPalette.pressedColor, ColorPalette.secondaryColor, ColorPalette.secondaryColor, ColorPalette.primaryColor);
        // Five increasing sizes: 8, 12, 16, 24, 32.
        tokenDefaults = new E_2(f.a(8), f.a(12), f.a(16), f.a(24), f.a(32));
        e2.a_2 defaultFactory = new e2.a_2(7);
        tokenShapes = new a1(defaultFactory);
    }

    /**
     * Wraps content in the theme built from tokenStyles, tokenDefaults and typeScale.
     */
    public static final void RenderScreen(T.a_2 content, p_2 composer, int changed) {
        composer.S(-776592565);
        // Recompose unless the content is unchanged and skipping is allowed.
        if ((((changed & 6) == 0 ? (composer.h(content) ? 4 : 2) | changed : changed) & 3) != 2 || !composer.x()) {
            // Example: changed 0 with h(content) true ORs in 4, so this branch runs.
            Z_2 typography = TvDesignTypography.typeScale;
            T.a_2 themedContent = T.b_2.d(-1229307913, new r_2(content, 2), composer);
            E2.a_2.c(tokenStyles, tokenDefaults, typography, themedContent, composer, 3510);
        } else {
            composer.L();
        }
        // When r() returns a scope, its d field gets an l2.a_2 holding content and changed;
        // nothing is stored when it is null.
        r0_2 scope = composer.r();
        if (scope != null) {
            scope.d = new l2.a_2(content, changed, 1);
        }
    }
}

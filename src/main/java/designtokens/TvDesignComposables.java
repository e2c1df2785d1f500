package designtokens;

import androidx.compose.material3.MaterialThemeKt;
import androidx.compose.material3.Shapes;
import material.DarkColorScheme;
import material.RoundedCornerShapes;
import material.TypeScale;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.CompositionLocalKt;
import androidx.compose.runtime.ProvidableCompositionLocal;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import d2.r_2;

import kotlin.jvm.functions.Function2;

public abstract class TvDesignComposables {
    public static final DarkColorScheme tokenStyles;
    public static final Shapes tokenDefaults;
    public static final ProvidableCompositionLocal<TvDesignTokens> tokenShapes;

    static {
        // Arguments are positional, so swapping two reassigns their roles without any error.
        // Several palette entries fill more than one slot.
        tokenStyles = new DarkColorScheme(ColorPalette.focusRingColor, ColorPalette.backgroundColor, ColorPalette.hoverColor, ColorPalette.highlightColor, ColorPalette.hoverColor, ColorPalette.focusRingColor, ColorPalette.backgroundColor, ColorPalette.onSurfaceColor, ColorPalette.outlineColor, ColorPalette.focusRingColor, ColorPalette.backgroundColor, ColorPalette.onSurfaceColor, ColorPalette.outlineColor, ColorPalette.primaryColor, ColorPalette.tertiaryColor, ColorPalette.surfaceColor, ColorPalette.outlineColor, ColorPalette.onSurfaceColor, ColorPalette.secondaryColor, ColorPalette.focusRingColor, ColorPalette.outlineColor, ColorPalette.surfaceColor, ColorPalette.disabledColor, ColorPalette.pressedColor, ColorPalette.disabledColor, ColorPalette.pressedColor, ColorPalette.secondaryColor, ColorPalette.secondaryColor, ColorPalette.primaryColor);
        // Five increasing sizes: 8, 12, 16, 24, 32.
        tokenDefaults = new Shapes(RoundedCornerShapes.dp(8), RoundedCornerShapes.dp(12), RoundedCornerShapes.dp(16), RoundedCornerShapes.dp(24), RoundedCornerShapes.dp(32));
        e2.a_2 defaultFactory = new e2.a_2(7);
        tokenShapes = CompositionLocalKt.staticCompositionLocalOf(defaultFactory);
    }

    /**
     * Wraps content in the theme built from tokenStyles, tokenDefaults and typeScale.
     */
    public static final void RenderScreen(ComposableLambda content, Composer composer, int changed) {
        composer.startRestartGroup(-776592565);
        // Recompose unless the content is unchanged and skipping is allowed.
        if ((((changed & 6) == 0 ? (composer.changed(content) ? 4 : 2) | changed : changed) & 3) != 2 || !composer.getSkipping()) {
            // Example: changed 0 with h(content) true ORs in 4, so this branch runs.
            TypeScale typography = TvDesignTypography.typeScale;
            ComposableLambda themedContent = ComposableLambdaKt.rememberComposableLambda(-1229307913, true, new r_2(content, 2), composer, 54);
            MaterialThemeKt.MaterialTheme(tokenStyles.getColorScheme(), tokenDefaults, typography.getTypography(), (Function2) themedContent, composer, 3510, 0);
        } else {
            composer.skipToGroupEnd();
        }
        // When r() returns a scope, its d field gets an l2.a_2 holding content and changed;
        // nothing is stored when it is null.
        ScopeUpdateScope scope = composer.endRestartGroup();
        if (scope != null) {
            scope.updateScope(new l2.a_2(content, changed, 1));
        }
    }
}

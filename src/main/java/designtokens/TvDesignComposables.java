/*
 * Builds the TV theme once at class load, namely a DarkColorScheme from ColorPalette, rounded
 * Shapes and a static composition local defaulting to DefaultTvDesignTokens, and offers
 * RenderScreen, which wraps content in MaterialTheme with those objects and
 * TvDesignTypography.typeScale. RenderScreen follows Compose's restart-group steps: it recomposes
 * or skips, then registers a RenderScreenRestart so the runtime can rerun it with the same content
 * and changed flags.
 */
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

import kotlin.jvm.functions.Function2;

public abstract class TvDesignComposables {
    public static final DarkColorScheme colorScheme;
    public static final Shapes shapes;
    public static final ProvidableCompositionLocal<TvDesignTokens> localDesignTokens;

    static {
        // Palette colours repeat across the 29 slots; focusRingColor alone fills four of them.
        colorScheme = new DarkColorScheme(ColorPalette.focusRingColor, ColorPalette.backgroundColor, ColorPalette.hoverColor, ColorPalette.highlightColor, ColorPalette.hoverColor, ColorPalette.focusRingColor, ColorPalette.backgroundColor, ColorPalette.onSurfaceColor, ColorPalette.outlineColor, ColorPalette.focusRingColor, ColorPalette.backgroundColor, ColorPalette.onSurfaceColor, ColorPalette.outlineColor, ColorPalette.primaryColor, ColorPalette.tertiaryColor, ColorPalette.surfaceColor, ColorPalette.outlineColor, ColorPalette.onSurfaceColor, ColorPalette.secondaryColor, ColorPalette.focusRingColor, ColorPalette.outlineColor, ColorPalette.surfaceColor, ColorPalette.disabledColor, ColorPalette.pressedColor, ColorPalette.disabledColor, ColorPalette.pressedColor, ColorPalette.secondaryColor, ColorPalette.secondaryColor, ColorPalette.primaryColor);
        // Corner sizes grow 8, 12, 16, 24 and 32 dp across the five Shapes slots, from extraSmall
        // to extraLarge.
        shapes = new Shapes(RoundedCornerShapes.dp(8), RoundedCornerShapes.dp(12), RoundedCornerShapes.dp(16), RoundedCornerShapes.dp(24), RoundedCornerShapes.dp(32));
        // As a static local, providing a new value recomposes everything under the provider;
        // readers with no provider get the DefaultTvDesignTokens instance.
        localDesignTokens = CompositionLocalKt.staticCompositionLocalOf(new DefaultTvDesignTokens(7));
    }

    /**
     * Wraps content in the theme built from colorScheme, shapes and typeScale.
     */
    public static final void RenderScreen(ComposableLambda content, Composer composer, int changed) {
        // The group key must stay the same so the runtime can match this group between
        // recompositions.
        composer.startRestartGroup(-776592565);
        // Recompose unless the content is unchanged and skipping is allowed.
        if ((((changed & 6) == 0 ? (composer.changed(content) ? 4 : 2) | changed : changed) & 3) != 2 || !composer.getSkipping()) {
            // Example: changed 0 with changed(content) true ORs in 4, so this branch runs.
            TypeScale typography = TvDesignTypography.typeScale;
            ComposableLambda themedContent = ComposableLambdaKt.rememberComposableLambda(-1229307913, true, new ThemedContent(content, 2), composer, 54);
            MaterialThemeKt.MaterialTheme(colorScheme.getColorScheme(), shapes, typography.getTypography(), (Function2) themedContent, composer, 3510, 0);
        } else {
            // Example: changed 2 leaves (changed & 6) nonzero, so content is not compared; 2 & 3
            // equals 2, and while skipping is allowed the group is skipped.
            composer.skipToGroupEnd();
        }
        // When endRestartGroup() returns a scope, it gets a RenderScreenRestart holding content and
        // changed; nothing is stored when it is null.
        ScopeUpdateScope scope = composer.endRestartGroup();
        if (scope != null) {
            scope.updateScope(new RenderScreenRestart(content, changed, 1));
        }
    }
}

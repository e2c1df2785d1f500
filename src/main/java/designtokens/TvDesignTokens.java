/*
 * Value holder for TV focus and spacing tokens with fixed defaults, compared field by field: Dp
 * fields through Dps.equal, the colour through Colors.equal and the scale through Float.compare,
 * with hashCode and toString covering the same five fields.
 */
package designtokens;

import material.Colors;
import material.Dps;


public final class TvDesignTokens {
    public final float focusRingWidth;
    public final long focusRingColor;
    public final float focusScale;
    public final float cardPadding;
    public final float screenPadding;

    public TvDesignTokens() {
        long ringColor = ColorPalette.focusRingColor;
        float ringWidth = (float) 4;
        float scale = 1.06f;
        long color = ringColor;
        float padding = (float) 24;
        this.focusRingWidth = ringWidth;
        this.focusRingColor = color;
        this.focusScale = scale;
        this.cardPadding = padding;
        this.screenPadding = 48.0f;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof TvDesignTokens)) {
            return false;
        }
        TvDesignTokens tvDesignTokens = (TvDesignTokens) o;
        if (!Dps.equal(this.focusRingWidth, tvDesignTokens.focusRingWidth)) {
            return false;
        }
        if (!Colors.equal(this.focusRingColor, tvDesignTokens.focusRingColor)) {
            return false;
        }
        // Float.compare treats NaN as equal to itself and tells 0.0 from -0.0, unlike ==.
        if (Float.compare(this.focusScale, tvDesignTokens.focusScale) != 0) {
            return false;
        }
        if (!Dps.equal(this.cardPadding, tvDesignTokens.cardPadding)) {
            return false;
        }
        return Dps.equal(this.screenPadding, tvDesignTokens.screenPadding);
    }

    @Override
    public final int hashCode() {
        // Folds the fields into a 31-multiplier chain starting from focusRingWidth and
        // focusRingColor; Float.hashCode equals floatToIntBits, so the focusScale hash agrees with
        // Float.compare in equals.
        return Float.floatToIntBits(this.screenPadding) + (Float.hashCode(this.cardPadding) + (Float.hashCode(this.focusScale) + (Float.floatToIntBits(this.focusRingWidth) * 31 + Long.hashCode(this.focusRingColor)) * 31) * 31) * 31;
    }

    @Override
    public final String toString() {
        // Dp and colour fields go through Dps.toString and Colors.toString, while focusScale is
        // appended as a plain float.
        String ringWidthText = Dps.toString(this.focusRingWidth);
        String ringColorText = Colors.toString(this.focusRingColor);
        String cardPaddingText = Dps.toString(this.cardPadding);
        String screenPaddingText = Dps.toString(this.screenPadding);
        StringBuilder builder = new StringBuilder("TvDesignTokens(focusRingWidth=");
        builder.append(ringWidthText);
        builder.append(", focusRingColor=");
        builder.append(ringColorText);
        builder.append(", focusScale=");
        builder.append(this.focusScale);
        builder.append(", cardPadding=");
        builder.append(cardPaddingText);
        builder.append(", screenPadding=");
        return builder.append(screenPaddingText).append(")").toString();
    }
}

/*
 * Builds one TypeScale at class load from fourteen SizedTextStyle entries in sp, using bold,
 * semi-bold, medium and normal weights; TvDesignComposables hands it to MaterialTheme.
 */
package designtokens;

import material.SizedTextStyle;
import material.TypeScale;

import androidx.compose.ui.text.font.FontWeight;
import androidx.compose.ui.unit.TextUnitKt;

public abstract class TvDesignTypography {
    public static final TypeScale typeScale;

    static {
        FontWeight displayWeight = FontWeight.Companion.getBold();
        FontWeight headlineWeight = FontWeight.Companion.getSemiBold();
        FontWeight titleWeight = FontWeight.Companion.getMedium();
        FontWeight bodyWeight = FontWeight.Companion.getNormal();
        // Entries run in groups: bold 56 and 44 sp, semi-bold 36, 30 and 26, medium 24, 20 and 18,
        // normal 22, 18 and 16, then medium 18, 16 and 14; every entry passes the same third
        // argument.
        typeScale = new TypeScale(new SizedTextStyle(TextUnitKt.getSp(56), displayWeight, 16777209), new SizedTextStyle(TextUnitKt.getSp(44), displayWeight, 16777209), new SizedTextStyle(TextUnitKt.getSp(36), headlineWeight, 16777209), new SizedTextStyle(TextUnitKt.getSp(30), headlineWeight, 16777209), new SizedTextStyle(TextUnitKt.getSp(26), headlineWeight, 16777209), new SizedTextStyle(TextUnitKt.getSp(24), titleWeight, 16777209), new SizedTextStyle(TextUnitKt.getSp(20), titleWeight, 16777209), new SizedTextStyle(TextUnitKt.getSp(18), titleWeight, 16777209), new SizedTextStyle(TextUnitKt.getSp(22), bodyWeight, 16777209), new SizedTextStyle(TextUnitKt.getSp(18), bodyWeight, 16777209), new SizedTextStyle(TextUnitKt.getSp(16), bodyWeight, 16777209), new SizedTextStyle(TextUnitKt.getSp(18), titleWeight, 16777209), new SizedTextStyle(TextUnitKt.getSp(16), titleWeight, 16777209), new SizedTextStyle(TextUnitKt.getSp(14), titleWeight, 16777209), 4);
    }
}

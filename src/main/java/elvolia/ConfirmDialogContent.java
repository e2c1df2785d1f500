/*
 * Shows the delete confirmation message as a single Compose text element, styled with the theme's
 * large body typography and its on-surface colour. The one shared INSTANCE is the body that
 * DeleteDialogButtons.dialogLambda wraps.
 */
package elvolia;

import coroutines.internal.UnitValue;

import kotlin.jvm.functions.Function2;

import androidx.compose.material3.MaterialTheme;
import material.ColorSchemes;
import material.TextKt;

import androidx.compose.ui.res.StringResources_androidKt;

import androidx.compose.runtime.Composer;

import androidx.compose.ui.text.TextStyle;

// The dialog's text content slot on the delete confirmation.
public final class ConfirmDialogContent implements Function2 {
	public static final ConfirmDialogContent INSTANCE=new ConfirmDialogContent();

	@Override
	public final Object invoke(Object composer, Object changed) {
		Composer comp=(Composer)composer;
		// Low two bits equal to 2 mean the caller reports no changed inputs; if the composer is
		// also skipping, the group is skipped and nothing is emitted.
		if ((((Number)changed).intValue()&3)==2&&comp.getSkipping()) {
			comp.skipToGroupEnd();
			return UnitValue.instance;
		}
		// The message comes from a string resource, so it follows the device locale.
		String message=StringResources_androidKt.stringResource(R.string.vouchers_delete_dialog_message, comp, 0);
		TextStyle bodyLarge=MaterialTheme.INSTANCE.getTypography(comp, 6).getBodyLarge();
		TextKt.Text(message, null, ColorSchemes.onSurface(MaterialTheme.INSTANCE.getColorScheme(comp, 6)), 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, bodyLarge, comp, 0, 0, 65530);
		return UnitValue.instance;
	}
}

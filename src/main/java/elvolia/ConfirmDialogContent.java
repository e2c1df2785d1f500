package elvolia;

import coroutines.internal.UnitValue;

import functions.DelayFunction;

import material.ColorScheme;
import material.LocalColorScheme;
import material.LocalTypography;
import material.TextKt;
import material.Typography;

import resources.Strings;

import runtime.Composer;

import text.TextStyle;

// The dialog's text content slot on the delete confirmation.
public final class ConfirmDialogContent implements DelayFunction {
	public static final ConfirmDialogContent INSTANCE=new ConfirmDialogContent();

	@Override
	public final Object invoke(Object composer, Object changed) {
		Composer comp=(Composer)composer;
		// When the low two bits of changed are 2 and the composer allows skipping, the group is
		// skipped and the earlier text is kept.
		if ((((Number)changed).intValue()&3)==2&&comp.getSkipping()) {
			comp.skipToGroupEnd();
			return UnitValue.instance;
		}
		String message=Strings.stringResource(R.string.vouchers_delete_dialog_message, comp);
		TextStyle bodyLarge=((Typography)comp.consume(LocalTypography.INSTANCE)).bodyLarge;
		// Color and style are read from the composition locals, so the text follows the current
		// theme.
		TextKt.Text(message, null, ((ColorScheme)comp.consume(LocalColorScheme.INSTANCE)).getOnSurface(), 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, bodyLarge, comp, 0, 0, 65530);
		return UnitValue.instance;
	}
}

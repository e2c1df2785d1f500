/*
 * Draws one themed Material button for the delete confirmation dialog, passing the stored onClick
 * to it unchanged. The kind field picks the test tag and the label lambda from
 * DeleteDialogButtons. Both branches have the same shape, so a change to one usually needs the
 * same change to the other.
 */
package elvolia;

import androidx.compose.ui.platform.TestTagKt;

import androidx.compose.material3.ButtonColors;
import androidx.compose.material3.ButtonDefaults;
import androidx.compose.material3.ButtonKt;

import coroutines.internal.UnitValue;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function0;

import kotlin.jvm.functions.Function3;

import androidx.compose.runtime.Composer;

import androidx.compose.ui.Modifier;

// The confirm (kind 0) and cancel (other kinds) button slots on the delete confirmation dialog.
public final class DeleteDialogButtonContent implements Function2 {
	/**
	 * Only the value 0 is matched; every other value, negative ones included, falls to the default
	 * branch.
	 */
	public final int kind;
	/**
	 * Forwarded as-is to Button, so the click action is whatever the creator supplied.
	 */
	public final Function0 onClick;

	public DeleteDialogButtonContent(Function0 onClick, int kind) {
		this.kind=kind;
		this.onClick=onClick;
	}

	@Override
	public final Object invoke(Object composer, Object changed) {
		switch (kind) {
			case 0: {
				Composer comp=(Composer)composer;
				// Skips recomposition when the changed flags show nothing new and the composer
				// allows skipping.
				if ((((Number)changed).intValue()&3)==2&&comp.getSkipping()) {
					comp.skipToGroupEnd();
					return UnitValue.instance;
				}
				ButtonColors colors=ButtonDefaults.INSTANCE.buttonColors(comp, 6);
				// UI tests look up this button by this tag string, so renaming it breaks any
				// lookup that uses it.
				Modifier tag=TestTagKt.testTag(Modifier.Companion, "vouchers-delete-confirm");
				// The label is the shared confirmLambda, cast to Function3 because Button's
				// content slot takes a row-scoped composable.
				ButtonKt.Button(onClick, tag, false, null, colors, null, null, null, null, (Function3) DeleteDialogButtons.confirmLambda, comp, 805306416, 492);
				return UnitValue.instance;
			}
			default: {
				Composer comp=(Composer)composer;
				if ((((Number)changed).intValue()&3)==2&&comp.getSkipping()) {
					comp.skipToGroupEnd();
					return UnitValue.instance;
				}
				ButtonColors colors=ButtonDefaults.INSTANCE.buttonColors(comp, 6);
				// Uses the cancel tag, so the two buttons can be told apart in UI tests.
				Modifier tag=TestTagKt.testTag(Modifier.Companion, "vouchers-delete-cancel");
				ButtonKt.Button(onClick, tag, false, null, colors, null, null, null, null, (Function3) DeleteDialogButtons.cancelLambda, comp, 805306416, 492);
				return UnitValue.instance;
			}
		}
	}
}

package elvolia;

import androidx.compose.foundation.layout.RowScope;
import androidx.compose.runtime.Composer;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;

import material.TextKt;

// The labels of the delete confirmation dialog's buttons: button content, drawn in the button's row.
public final class ConfirmAction implements Function3<RowScope, Composer, Integer, Unit> {
	public static final ConfirmAction CONFIRM=new ConfirmAction("Delete");
	public static final ConfirmAction CANCEL=new ConfirmAction("Cancel");

	public final String label;

	private ConfirmAction(String label) {
		this.label=label;
	}

	@Override
	public final Unit invoke(RowScope row, Composer composer, Integer changed) {
		// Every Text argument but the label takes its default (mask 131070).
		TextKt.Text(label, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070);
		return Unit.INSTANCE;
	}
}

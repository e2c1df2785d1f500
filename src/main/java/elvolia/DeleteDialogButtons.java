package elvolia;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

// Composable lambdas for the button labels and the text of the delete confirmation dialog.
public abstract class DeleteDialogButtons {
	/**
	 * Each lambda is created once and shared by every dialog instance.
	 */
	public static final ComposableLambda confirmLambda=ComposableLambdaKt.composableLambdaInstance(-1218544475,false,ConfirmAction.CONFIRM);
	public static final ComposableLambda cancelLambda=ComposableLambdaKt.composableLambdaInstance(1288552999,false,ConfirmAction.CANCEL);
	public static final ComposableLambda dialogLambda=ComposableLambdaKt.composableLambdaInstance(-747258772,false,ConfirmDialogContent.INSTANCE);
}

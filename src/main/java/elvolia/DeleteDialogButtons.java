package elvolia;

import lambdas.ComposableLambda;

// Composable lambdas for the button labels and the text of the delete confirmation dialog.
public abstract class DeleteDialogButtons {
	/**
	 * Each lambda is created once and shared by every dialog instance.
	 */
	public static final ComposableLambda confirmLambda=new ComposableLambda(-1218544475,ConfirmAction.CONFIRM,false);
	public static final ComposableLambda cancelLambda=new ComposableLambda(1288552999,ConfirmAction.CANCEL,false);
	public static final ComposableLambda dialogLambda=new ComposableLambda(-747258772,ConfirmDialogContent.INSTANCE,false);
}

package elvolia;

import app.connect.ui.ConnectUiHelpers;

import continuations.SuspendLambda;

import coroutines.Continuation;

import coroutines.internal.UnitValue;

import functions.DelayFunction;

import intrinsics.CoroutineSingletons;

import scopes.AppScope;

import snackbar.SnackbarState;

// Effect that dismisses the state unless skipReset is set.
public final class DismissEffect extends SuspendLambda implements DelayFunction {
	public final boolean skipReset;
	public final SnackbarState state;

	public DismissEffect(boolean skipReset, SnackbarState state, Continuation continuation) {
		super(2, continuation);
		this.skipReset=skipReset;
		this.state=state;
	}

	@Override
	public final Continuation create(Object value, Continuation continuation) {
		return new DismissEffect(this.skipReset, this.state, continuation);
	}

	@Override
	public final Object invoke(Object o, Object o1) {
		// Builds a fresh copy through create and runs it at once. The body never suspends, so Unit
		// is returned directly.
		DismissEffect effect=(DismissEffect)create((AppScope)o, (Continuation)o1);
		UnitValue unit=UnitValue.instance;
		effect.invokeSuspend(unit);
		return unit;
	}

	@Override
	public final Object invokeSuspend(Object $result) {
		CoroutineSingletons suspended=CoroutineSingletons.COROUTINE_SUSPENDED;
		// A failed result is raised here, before any state change.
		ConnectUiHelpers.throwOnFailure($result);
		// When skipReset is true, the state is left as it is.
		if (!this.skipReset) {
			this.state.dismiss();
		}
		return UnitValue.instance;
	}
}

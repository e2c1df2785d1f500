/*
 * A coroutine body that calls dismiss on the given snackbar data unless skipReset is true. It has
 * no suspension point, so one run finishes at once. create copies both fields into a fresh
 * instance for each new continuation, and invoke builds that instance and runs it immediately.
 */
package elvolia;

import kotlin.ResultKt;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.coroutines.Continuation;

import coroutines.internal.UnitValue;

import kotlin.jvm.functions.Function2;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlinx.coroutines.CoroutineScope;

import androidx.compose.material3.SnackbarData;

// Effect that dismisses the state unless skipReset is set.
public final class DismissEffect extends SuspendLambda implements Function2<Object, Object, Object> {
	/**
	 * When true, the effect leaves the snackbar shown.
	 */
	public final boolean skipReset;
	public final SnackbarData state;

	public DismissEffect(boolean skipReset, SnackbarData state, Continuation continuation) {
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
		// A new instance per call binds the captured flag and state to the new continuation.
		DismissEffect effect=(DismissEffect)create((CoroutineScope)o, (Continuation)o1);
		UnitValue unit=UnitValue.instance;
		// The return value is dropped because the body always finishes without suspending.
		effect.invokeSuspend(unit);
		return unit;
	}

	@Override
	public final Object invokeSuspend(Object $result) {
		CoroutineSingletons suspended=CoroutineSingletons.COROUTINE_SUSPENDED;
		// If the coroutine was resumed with a failure, this rethrows it before any dismiss
		// happens.
		ResultKt.throwOnFailure($result);
		if (!this.skipReset) {
			this.state.dismiss();
		}
		return UnitValue.instance;
	}
}

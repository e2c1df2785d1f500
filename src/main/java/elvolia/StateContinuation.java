/*
 * Holds the suspended state of VoucherSyncer.sync. On resume it stores the incoming result, marks
 * the label and calls sync again with itself, so sync carries on from the step it stopped at.
 */
package elvolia;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import kotlin.coroutines.Continuation;

import sync.VoucherSyncer;

// Continuation that resumes VoucherSyncer.sync after a suspension.
public final class StateContinuation extends ContinuationImpl {
	public Object result;
	public int label;
	public final VoucherSyncer source;

	public StateContinuation(VoucherSyncer source, Continuation completion) {
		super(completion);
		this.source=source;
	}

	@Override
	public final Object invokeSuspend(Object $result) {
		this.result=$result;
		// Setting the sign bit tells sync that this continuation is being resumed and is not a new
		// call.
		this.label|=Integer.MIN_VALUE;
		return this.source.sync(null, this);
	}
}

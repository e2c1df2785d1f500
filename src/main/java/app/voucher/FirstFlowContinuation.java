package app.voucher;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * Continuation of a suspended call on the collector: stores the result,
 * sets the high bit of the label and re-enters the call with itself
 * attached.
 */
public final class FirstFlowContinuation extends ContinuationImpl {
  public final IndexedCollector source;

  public FirstFlowContinuation(IndexedCollector source, Continuation completion) {
    super(completion);
    this.source = source;
  }

  public Object result;
  public int state;

  @Override
  public final Object invokeSuspend(Object result) {
    this.result = result;
    // The sign bit flags the label so the re-entered call can tell a resumption from a fresh call.
    this.state |= Integer.MIN_VALUE;
    return source.emit(null, this);
  }
}

/*
 * Wraps an upstream Flow so that each collection feeds the downstream collector through a new
 * IndexedCollector whose kind comes from index.
 */
package app.voucher;

import coroutines.internal.UnitValue;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;

/**
 * Flow that collects the upstream flow through an [IndexedCollector]
 * of the given kind.
 */
public final class IndexedFlow implements Flow {
  public final int index;
  public final Flow upstream;

  public IndexedFlow(Flow upstream, int index) {
    this.index = index;
    this.upstream = upstream;
  }

  @Override
  public final Object collect(FlowCollector downstream, Continuation completion) {
    // Index 0 selects collector kind 0, and every other index falls through to kind 1. A suspended
    // upstream collect passes COROUTINE_SUSPENDED back to the caller, while a completed one
    // reports Unit.
    switch (index) {
    case 0: {
      IndexedCollector collector = new IndexedCollector(downstream, 0);
      Object result = upstream.collect(collector, completion);
      return (result == CoroutineSingletons.COROUTINE_SUSPENDED) ? result : UnitValue.instance;
    }
    default: {
      IndexedCollector collector = new IndexedCollector(downstream, 1);
      Object result = upstream.collect(collector, completion);
      return (result == CoroutineSingletons.COROUTINE_SUSPENDED) ? result : UnitValue.instance;
    }
    }
  }
}

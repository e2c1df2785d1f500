package app.voucher;

import coroutines.internal.D_2;

/**
 * Flow that collects the upstream flow through an [IndexedCollector]
 * of the given kind.
 */
public final class IndexedFlow implements Q2.g_2 {
  public final int index;
  public final Q2.g_2 upstream;

  public IndexedFlow(Q2.g_2 upstream, int index) {
    this.index = index;
    this.upstream = upstream;
  }

  @Override
  public final Object a(Q2.h_2 downstream, t2.d_2 completion) {
    // Only 0 gives kind 0; every other index, negative ones too, gives kind 1.
    switch (index) {
    case 0: {
      IndexedCollector collector = new IndexedCollector(downstream, 0);
      Object result = upstream.a(collector, completion);
      // The suspension marker must pass through unchanged; any other result means collection
      // finished.
      return (result == u2.a_2.COROUTINE_SUSPENDED) ? result : D_2.a;
    }
    default: {
      IndexedCollector collector = new IndexedCollector(downstream, 1);
      Object result = upstream.a(collector, completion);
      return (result == u2.a_2.COROUTINE_SUSPENDED) ? result : D_2.a;
    }
    }
  }
}

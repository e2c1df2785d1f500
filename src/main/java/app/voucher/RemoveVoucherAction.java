package app.voucher;

import java.util.ArrayList;
import java.util.Collection;

import coroutines.internal.D_2;

import q2.l_2;

/**
 * Removes the voucher at [index]; adjusts selectedIndex: if the removed
 * entry was the selected one, the previous entry (at least 0) becomes
 * selected; if the selection lies after it, the selection shifts down by
 * one. Clears selectedIndex when the list becomes empty.
 */
public final class RemoveVoucherAction extends v2.i implements C2.e_2 {
  public final VoucherStore store;
  public final int index;

  public RemoveVoucherAction(VoucherStore store, int index, t2.d_2 completion) {
    super(2, completion);
    this.store = store;
    this.index = index;
  }

  @Override
  public final t2.d_2 create(Object result, t2.d_2 completion) {
    RemoveVoucherAction action = new RemoveVoucherAction(store, index, completion);
    action.result = result;
    return action;
  }

  @Override
  public final Object invoke(Object o, Object o1) {
    RemoveVoucherAction action = (RemoveVoucherAction) create((r1.b_2) o, (t2.d_2) o1);
    D_2 unit = D_2.a;
    action.invokeSuspend(unit);
    return unit;
  }

  public Object result;

  @Override
  public final Object invokeSuspend(Object o) {
    u2.a_2 suspended = u2.a_2.COROUTINE_SUSPENDED;
    d0.e_2.U(o);
    r1.b_2 prefs = (r1.b_2) this.result;
    r1.d_2 key = VoucherStore.VOUCHERS_KEY;
    String raw = (String) prefs.c(key);
    Collection vouchers = VoucherStore.parseVouchers(store, raw);
    D_2 unit = D_2.a;
    int i = index;
    // An out-of-range index, including any index on an empty list, returns without writing
    // anything.
    if (i < 0 || i >= vouchers.size()) {
      return unit;
    }
    ArrayList mutable = l_2.y0(vouchers);
    mutable.remove(i);
    prefs.e(key, l_2.n0(mutable, "\n", null, null, null, 62));
    r1.d_2 indexKey = VoucherStore.SELECTED_INDEX_KEY;
    // A null selection stays null after a removal; only an existing one is adjusted.
    Integer selected = (Integer) prefs.c(indexKey);
    // With no entries left, no index would be valid, so selectedIndex is removed rather than
    // clamped.
    if (mutable.isEmpty()) {
      prefs.b();
      prefs.a.remove(indexKey);
    } else if (selected != null) {
      if (selected == i) {
        // Example: removing selected entry 2 selects 1; removing selected entry 0 keeps 0, which
        // is now the former entry 1.
        int clamp = i - 1;
        if (clamp < 0) {
          clamp = 0;
        }
        prefs.e(indexKey, Integer.valueOf(clamp));
      } else if (selected > i) {
        prefs.e(indexKey, Integer.valueOf(selected - 1));
      }
    }
    return D_2.a;
  }
}

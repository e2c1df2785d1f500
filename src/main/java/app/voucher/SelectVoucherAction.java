package app.voucher;

import java.util.Collection;

import coroutines.internal.D_2;

/**
 * Sets selectedIndex to [index] if 0 <= index < list.size().
 * Out-of-range is a silent no-op.
 */
public final class SelectVoucherAction extends v2.i implements C2.e_2 {
  public final VoucherStore store;
  public final int index;

  public SelectVoucherAction(VoucherStore store, int index, t2.d_2 completion) {
    super(2, completion);
    this.store = store;
    this.index = index;
  }

  @Override
  public final t2.d_2 create(Object result, t2.d_2 completion) {
    SelectVoucherAction action = new SelectVoucherAction(store, index, completion);
    action.result = result;
    return action;
  }

  @Override
  public final Object invoke(Object o, Object o1) {
    SelectVoucherAction action = (SelectVoucherAction) create((r1.b_2) o, (t2.d_2) o1);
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
    String raw = (String) prefs.c(VoucherStore.VOUCHERS_KEY);
    Collection vouchers = VoucherStore.parseVouchers(store, raw);
    D_2 unit = D_2.a;
    int i = index;
    // Bounds come from the list read just above. An out-of-range index writes nothing and keeps
    // the current selection.
    if (i < 0 || i >= vouchers.size()) {
      return unit;
    }
    prefs.d(VoucherStore.SELECTED_INDEX_KEY, Integer.valueOf(i));
    return unit;
  }
}

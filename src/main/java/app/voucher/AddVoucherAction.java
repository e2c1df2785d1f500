package app.voucher;

import java.util.List;

import coroutines.internal.D_2;

import q2.l_2;
import q2.m_2;

/**
 * Appends a voucher to the newline-joined vouchers list unless it is
 * already present; selects the last entry when no selectedIndex is set.
 */
public final class AddVoucherAction extends v2.i implements C2.e_2 {
  public final VoucherStore store;
  public final String voucher;

  public AddVoucherAction(VoucherStore store, String voucher, t2.d_2 completion) {
    super(2, completion);
    this.store = store;
    this.voucher = voucher;
  }

  @Override
  public final t2.d_2 create(Object result, t2.d_2 completion) {
    AddVoucherAction action = new AddVoucherAction(store, voucher, completion);
    action.result = result;
    return action;
  }

  @Override
  public final Object invoke(Object o, Object o1) {
    AddVoucherAction action = (AddVoucherAction) create((r1.b_2) o, (t2.d_2) o1);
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
    // Null (key never written) and empty both parse to an empty list, so the first add starts a
    // fresh list.
    String raw = (String) prefs.c(key);
    List existing = VoucherStore.parseVouchers(store, raw);
    // A duplicate returns without writing, so neither the list nor selectedIndex changes.
    if (existing.contains(voucher)) {
      return D_2.a;
    }
    List updated = l_2.r0(existing, voucher);
    prefs.e(key, l_2.n0(updated, "\n", null, null, null, 62));
    r1.d_2 indexKey = VoucherStore.SELECTED_INDEX_KEY;
    // An existing selection is kept; appending never shifts earlier entries, so that index still
    // points at the same voucher.
    if (prefs.c(indexKey) == null) {
      prefs.e(indexKey, Integer.valueOf(m_2.W(updated)));
    }
    return D_2.a;
  }
}

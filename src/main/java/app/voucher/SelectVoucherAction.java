/*
 * A DataStore edit step that records which stored voucher is selected. invoke routes through
 * create, which places the MutablePreferences in result, and invokeSuspend checks the index
 * against the parsed list before writing it.
 */
package app.voucher;

import java.util.Collection;

import coroutines.internal.UnitValue;

import androidx.datastore.preferences.core.MutablePreferences;
import androidx.datastore.preferences.core.Preferences;
import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

/**
 * Sets selectedIndex to [index] if 0 <= index < list.size().
 * Out-of-range is a silent no-op.
 */
public final class SelectVoucherAction extends SuspendLambda implements Function2<Object, Object, Object> {
  public final VoucherStore store;
  public final int index;

  public SelectVoucherAction(VoucherStore store, int index, Continuation completion) {
    super(2, completion);
    this.store = store;
    this.index = index;
  }

  @Override
  public final Continuation create(Object result, Continuation completion) {
    SelectVoucherAction action = new SelectVoucherAction(store, index, completion);
    action.result = result;
    return action;
  }

  @Override
  public final Object invoke(Object o, Object o1) {
    SelectVoucherAction action = (SelectVoucherAction) create((MutablePreferences) o, (Continuation) o1);
    UnitValue unit = UnitValue.instance;
    action.invokeSuspend(unit);
    return unit;
  }

  public Object result;

  @Override
  public final Object invokeSuspend(Object o) {
    CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
    ResultKt.throwOnFailure(o);
    MutablePreferences prefs = (MutablePreferences) this.result;
    // The list is parsed from the preferences of this same edit, so the bound reflects the entries
    // as they stand within it.
    String raw = (String) prefs.get(VoucherStore.VOUCHERS_KEY);
    Collection vouchers = VoucherStore.parseVouchers(store, raw);
    UnitValue unit = UnitValue.instance;
    int i = index;
    // The upper bound uses the count after blank tokens are dropped; with three vouchers, indices
    // 0 to 2 are written, while 3 or -1 returns without touching selectedIndex.
    if (i < 0 || i >= vouchers.size()) {
      return unit;
    }
    prefs.set(VoucherStore.SELECTED_INDEX_KEY, Integer.valueOf(i));
    return unit;
  }
}

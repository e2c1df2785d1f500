/*
 * A DataStore edit step that adds one voucher string to the stored list. invoke receives the
 * MutablePreferences and a continuation, create copies the captured store and voucher into a fresh
 * instance that holds the preferences in result, and invokeSuspend then edits those preferences in
 * place without suspending.
 */
package app.voucher;

import java.util.List;

import kotlin.collections.CollectionsKt;

import coroutines.internal.UnitValue;

import androidx.datastore.preferences.core.MutablePreferences;
import androidx.datastore.preferences.core.Preferences;
import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

/**
 * Appends a voucher to the newline-joined vouchers list unless it is
 * already present; selects the last entry when no selectedIndex is set.
 */
public final class AddVoucherAction extends SuspendLambda implements Function2<Object, Object, Object> {
  public final VoucherStore store;
  public final String voucher;

  public AddVoucherAction(VoucherStore store, String voucher, Continuation completion) {
    super(2, completion);
    this.store = store;
    this.voucher = voucher;
  }

  @Override
  public final Continuation create(Object result, Continuation completion) {
    AddVoucherAction action = new AddVoucherAction(store, voucher, completion);
    action.result = result;
    return action;
  }

  @Override
  public final Object invoke(Object o, Object o1) {
    AddVoucherAction action = (AddVoucherAction) create((MutablePreferences) o, (Continuation) o1);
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
    Preferences.Key key = VoucherStore.VOUCHERS_KEY;
    // A missing key yields null, which parseVouchers turns into an empty list.
    String raw = (String) prefs.get(key);
    List existing = VoucherStore.parseVouchers(store, raw);
    // An exact-string duplicate leaves both keys untouched, including selectedIndex.
    if (existing.contains(voucher)) {
      return UnitValue.instance;
    }
    List updated = CollectionsKt.plus(existing, voucher);
    prefs.set(key, CollectionsKt.joinToString(updated, "\n", "", "", -1, "...", null));
    Preferences.Key indexKey = VoucherStore.SELECTED_INDEX_KEY;
    // Only an unset selection is initialized, to the new last index: adding C to [A, B] stores A,
    // B and C joined by newlines and, with no selection yet, sets selectedIndex to 2; an existing
    // selection is kept.
    if (prefs.get(indexKey) == null) {
      prefs.set(indexKey, Integer.valueOf(CollectionsKt.getLastIndex(updated)));
    }
    return UnitValue.instance;
  }
}

/*
 * A DataStore edit step that deletes one voucher by position and keeps the stored selection
 * pointing at a valid entry. invoke builds a fresh instance through create, which puts the
 * MutablePreferences in result, and invokeSuspend rewrites the newline-joined list and then the
 * selected index within the same edit.
 */
package app.voucher;

import java.util.Collection;
import java.util.List;

import coroutines.internal.UnitValue;

import androidx.datastore.preferences.core.MutablePreferences;
import androidx.datastore.preferences.core.Preferences;
import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.collections.CollectionsKt;

/**
 * Removes the voucher at [index]; adjusts selectedIndex: if the removed
 * entry was the selected one, the previous entry (at least 0) becomes
 * selected; if the selection lies after it, the selection shifts down by
 * one. Clears selectedIndex when the list becomes empty.
 */
public final class RemoveVoucherAction extends SuspendLambda implements Function2<Object, Object, Object> {
  public final VoucherStore store;
  public final int index;

  public RemoveVoucherAction(VoucherStore store, int index, Continuation completion) {
    super(2, completion);
    this.store = store;
    this.index = index;
  }

  @Override
  public final Continuation create(Object result, Continuation completion) {
    RemoveVoucherAction action = new RemoveVoucherAction(store, index, completion);
    action.result = result;
    return action;
  }

  @Override
  public final Object invoke(Object o, Object o1) {
    RemoveVoucherAction action = (RemoveVoucherAction) create((MutablePreferences) o, (Continuation) o1);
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
    String raw = (String) prefs.get(key);
    Collection vouchers = VoucherStore.parseVouchers(store, raw);
    UnitValue unit = UnitValue.instance;
    int i = index;
    // An index outside the current list leaves the preferences unchanged.
    if (i < 0 || i >= vouchers.size()) {
      return unit;
    }
    // toMutableList produces a new list, so remove(int) deletes by position on that list before it
    // is joined back.
    List mutable = CollectionsKt.toMutableList(vouchers);
    mutable.remove(i);
    prefs.set(key, CollectionsKt.joinToString(mutable, "\n", "", "", -1, "...", null));
    Preferences.Key indexKey = VoucherStore.SELECTED_INDEX_KEY;
    Integer selected = (Integer) prefs.get(indexKey);
    // With no entries left, the selection key is dropped rather than left pointing past the end.
    if (mutable.isEmpty()) {
      prefs.remove(indexKey);
    } else if (selected != null) {
      // Worked cases on [A, B, C]: removing index 1 while 1 is selected selects 0; removing 0
      // while 0 is selected keeps 0 by clamping -1 up; removing 0 while 2 is selected shifts the
      // selection to 1; a selection below the removed index is untouched.
      if (selected == i) {
        int clamp = i - 1;
        if (clamp < 0) {
          clamp = 0;
        }
        prefs.set(indexKey, Integer.valueOf(clamp));
      } else if (selected > i) {
        prefs.set(indexKey, Integer.valueOf(selected - 1));
      }
    }
    return UnitValue.instance;
  }
}

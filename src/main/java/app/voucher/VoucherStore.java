/*
 * Keeps vouchers in a Preferences DataStore as one newline-joined string, plus a selected-index
 * integer and a server endpoint string, and exposes them as flows. Each flow method wraps the
 * DataStore's data flow in an adapter chosen by a numeric kind, while the edit actions read and
 * write the same keys and share parseVouchers.
 */
package app.voucher;

import java.util.ArrayList;
import java.util.List;

import app.launcher.FlowAdapter;

import androidx.datastore.core.DataStore;
import androidx.datastore.preferences.core.Preferences;
import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;
import kotlinx.coroutines.flow.Flow;

public final class VoucherStore {

  public static final Preferences.Key<String> VOUCHERS_KEY = new Preferences.Key<>("vouchers");

  public static final Preferences.Key<Integer> SELECTED_INDEX_KEY = new Preferences.Key<>("selectedIndex");

  public static final Preferences.Key<String> SELECTED_SERVER_ENDPOINT_KEY = new Preferences.Key<>("selected_server_endpoint");

  public final DataStore<Preferences> dataStore;

  public VoucherStore(DataStore<Preferences> dataStore) {
    this.dataStore = dataStore;
  }

  /**
   * Each call goes through requireDataStore, so a store built with a null DataStore throws here
   * rather than at construction.
   */
  public final Flow<List<String>> vouchersFlow() {
    Flow f = requireDataStore().getData();
    return new IndexedFlow(f, 0);
  }

  public final Flow<Integer> selectedIndexFlow() {
    Flow f = requireDataStore().getData();
    return new IndexedFlow(f, 1);
  }

  public final Flow<String> selectedServerFlow() {
    Flow f = requireDataStore().getData();
    return (Flow) new FlowAdapter(f, 4, this);
  }

  /**
   * Returns the backing DataStore, failing loudly when none was
   * configured.
   */
  public final DataStore<Preferences> requireDataStore() {
    DataStore<Preferences> ds = this.dataStore;
    if (ds == null) {
      throw new IllegalStateException("VoucherStore: backing DataStore not configured (test fake forgot to override)");
    }
    return ds;
  }

  /**
   * Splits the newline-joined vouchers blob. Trailing-newline
   * tolerance comes free (blank tokens filtered out).
   */
  public static final List parseVouchers(VoucherStore store, String raw) {
    if (raw == null || raw.length() == 0) {
      return CollectionsKt.emptyList();
    }
    // Splits on every newline and keeps only non-empty tokens, so A, an empty line, B and a
    // trailing newline yield [A, B]; null or empty input returns an empty list.
    Iterable parts = StringsKt.split(raw, new char[] {'\n'}, false, 0);
    ArrayList destination = new ArrayList();
    for (Object element : parts) {
      if (((String) element).length() > 0) {
        destination.add(element);
      }
    }
    return destination;
  }
}

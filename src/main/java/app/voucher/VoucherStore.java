package app.voucher;

import java.util.ArrayList;
import java.util.List;

import app.launcher.FlowAdapter;

import q2.t_2;

public final class VoucherStore {

  /**
   * These names are the stored key names. Renaming one leaves values saved under the old name
   * unread.
   */
  public static final r1.d_2 VOUCHERS_KEY = new r1.d_2("vouchers");

  public static final r1.d_2 SELECTED_INDEX_KEY = new r1.d_2("selectedIndex");

  public static final r1.d_2 SELECTED_SERVER_ENDPOINT_KEY = new r1.d_2("selected_server_endpoint");

  public final n1.i dataStore;

  public VoucherStore(n1.i dataStore) {
    this.dataStore = dataStore;
  }

  /**
   * The two indexed flows wrap the same data store flow and differ only in the kind passed, 0 or
   * 1.
   */
  public final IndexedFlow vouchersFlow() {
    Q2.g_2 f = requireDataStore().g();
    return new IndexedFlow(f, 0);
  }

  public final IndexedFlow selectedIndexFlow() {
    Q2.g_2 f = requireDataStore().g();
    return new IndexedFlow(f, 1);
  }

  public final FlowAdapter selectedEndpointFlow() {
    Q2.g_2 f = requireDataStore().g();
    return new FlowAdapter(f, 4, this);
  }

  /**
   * Returns the backing DataStore, failing loudly when none was
   * configured.
   */
  public final n1.i requireDataStore() {
    n1.i ds = this.dataStore;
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
    // Null and empty return early, before any splitting.
    if (raw == null || raw.length() == 0) {
      return t_2.d;
    }
    Iterable parts = K2.j_2.t0(raw, new char[] {'\n'});
    ArrayList destination = new ArrayList();
    for (Object element : parts) {
      // Zero-length tokens are dropped, so "A\n\nB\n" yields [A, B].
      if (((String) element).length() > 0) {
        destination.add(element);
      }
    }
    return destination;
  }
}

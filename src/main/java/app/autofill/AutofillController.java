package app.autofill;

import android.view.autofill.AutofillManager;

import x0.u_2;

public final class AutofillController implements AutofillCallbacks {
  public final u_2 host;
  public final AutofillRegistry callbacks;
  public final AutofillManager autofillManager;

  public AutofillController(u_2 host, AutofillRegistry callbacks) {
    this.host = host;
    this.callbacks = callbacks;
    AutofillManager service = host.getContext().getSystemService(AutofillManager.class);
    // getSystemService returns null where the service is unavailable. Construction then fails at
    // once rather than on a later call.
    if (service == null) {
      throw new IllegalStateException("Autofill service could not be located.");
    }
    this.autofillManager = service;
    F0.e_2.s(host);
  }
}

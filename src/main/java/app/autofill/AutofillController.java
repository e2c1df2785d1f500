/*
 * Binds a host view to the platform autofill service: the constructor looks up the AutofillManager
 * from the view's context, throws IllegalStateException when none is returned, and marks the host
 * as important for autofill.
 */
package app.autofill;

import android.view.View;
import android.view.autofill.AutofillManager;


public final class AutofillController implements AutofillCallbacks {
  public final View host;
  public final AutofillRegistry callbacks;
  public final AutofillManager autofillManager;

  public AutofillController(View host, AutofillRegistry callbacks) {
    this.host = host;
    this.callbacks = callbacks;
    AutofillManager service = host.getContext().getSystemService(AutofillManager.class);
    if (service == null) {
      throw new IllegalStateException("Autofill service could not be located.");
    }
    this.autofillManager = service;
    host.setImportantForAutofill(View.IMPORTANT_FOR_AUTOFILL_YES);
  }
}

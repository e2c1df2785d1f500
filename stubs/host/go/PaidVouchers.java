// Test-side control of the native stand-in (stubs/native): marks a voucher paid. Only tests and
// the start call it; the app has no way to.
package go;

public final class PaidVouchers {
	static {
		Seq.touch();
	}

	private PaidVouchers() {
	}

	public static native void markPaid(String voucher);
}

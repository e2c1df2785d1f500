/*
 * Java entry points into a native library bound through go.Seq. Loading the class runs Seq.touch
 * and then the native _init, in that order, before any native method is reachable. The constants
 * give the frame-type and stream IDs that writeFrame takes as longs. Most calls are keyed by a
 * session ID string.
 */
package mobileandroid;

import go.Seq;

public abstract class Mobileandroid {
	/**
	 * The private constructor blocks instances, so the class is used only through its static
	 * members.
	 */
	private Mobileandroid() {
	}

	// Frame type IDs
	public static final long TypeClose=((long)(3));

	public static final long TypeKeepalive=((long)(4));

	public static final long TypeResume=((long)(9));

	public static final long TypeResumeAck=((long)(12));

	public static final long TypeVoucher=((long)(10));

	public static final long TypeVoucherAck=((long)(11));

	// Stream IDs
	public static final long ControlStreamID=((long)(0));

	public static final long TunStreamID=((long)(1));

	// Session lifecycle
	public static native String connectClient(String apiBase, long tunnelSrcIP, String voucher);
	public static native void closeSession(String sessionID);
	public static native void stopTun(String sessionID);
	public static native String getDisconnectReason(String sessionID);
	public static native String getActiveSessionID();
	/**
	 * The body is empty; calling it forces the class to load, which runs the static initializer.
	 */
	public static void touch() {
	}
	private static native void _init();
	
	static {
		// Seq has to be ready before the native init runs.
		Seq.touch();
		_init();
	}

	// Data plane
	public static native String writeFrame(String sessionID, long streamID, long frameType, byte[] payload);
	/**
	 * The connection's file descriptor is returned as a long.
	 */
	public static native long getConnectionFd(String sessionID);
	public static native String startTunWithFd(String sessionID, long mtu);
	public static native String getVpnPolicyGateway(String sessionID);
	public static native String getVpnPolicyVpnIP(String sessionID);

	// Voucher lifecycle
	public static native String sendResume(String sessionID, String remainingSeconds);
	public static native String sendVoucher(String sessionID, String voucherHMAC);
}

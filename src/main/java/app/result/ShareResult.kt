package app.result

enum class ShareStatus { Pending, Ready, Expired, NotFound }

/** One poll of a pairing code; [data] is the voucher once [status] is Ready. */
data class ShareResult(val status: ShareStatus, val data: String? = null)

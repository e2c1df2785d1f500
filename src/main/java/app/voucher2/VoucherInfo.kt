package app.voucher2

/** Display label and remaining days of the currently-selected voucher. */
data class VoucherInfo(val label: String, val daysLeft: Int?)

package app.voucher2

/** Display info of the selected server (id + geo). */
data class ServerInfo(val id: String, val geo: String?)

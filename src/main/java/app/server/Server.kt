package app.server

/** A VPN server: [endpoint] is "host:port", [key] its public key. */
data class Server(val id: String?, val endpoint: String, val geo: String?, val key: String)

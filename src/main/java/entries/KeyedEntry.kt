package entries

data class KeyedEntry(val prefix: String, val suffix: String)

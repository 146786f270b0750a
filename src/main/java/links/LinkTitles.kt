package links

/** A link's title: its address without the scheme, "www." or a trailing slash. */
fun String.resolveLink(): String =
    substringAfter("://").removePrefix("www.").removeSuffix("/")

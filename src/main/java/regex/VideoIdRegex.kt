package regex

import java.util.regex.Pattern

/**
 * A web address: "http://" or "https://" and what follows up to a space, a quote or an angle
 * bracket. It finds the address inside an anchor ("<a href=\"https://x.example/p\">Page</a>") and
 * also matches a bare address as a whole.
 */
val VIDEO_ID_REGEX: Pattern = Pattern.compile("https?://[^\\s\"'<>]+")

package regex

import java.util.regex.Pattern

/**
 * A YouTube video id: exactly 11 letters, digits, '-' or '_', standing alone (not part of a longer
 * run of such characters). It finds the id inside a link ("https://youtu.be/dQw4w9WgXcQ?t=5",
 * ".../watch?v=dQw4w9WgXcQ&list=x") and also matches a bare id as a whole.
 */
val VIDEO_ID_REGEX: Pattern = Pattern.compile("(?<![A-Za-z0-9_-])[A-Za-z0-9_-]{11}(?![A-Za-z0-9_-])")

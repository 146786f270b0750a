package util

/** Whether this address is a Google Drive or Google Docs link. */
fun String.isDriveLink(): Boolean =
    startsWith("https://drive.google.com") || startsWith("https://docs.google.com")

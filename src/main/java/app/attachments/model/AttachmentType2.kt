package app.attachments.model

/**
 * What an attachment is, told by its file's extension; the viewer and the icons go by the order
 * (1 pdf, 2 doc, 3 ppt, 4 xls, 5 image, 7 link).
 */
enum class AttachmentType2(vararg extensions: String) {
    /**
     * LINK and UNDEFINED list no extensions, so fromExtension never gives LINK.
     */
    DOCUMENT("txt", "rtf", "odt"),
    PDF("pdf"),
    DOC("doc", "docx"),
    PPT("ppt", "pptx"),
    XLS("xls", "xlsx", "csv"),
    IMAGE("jpg", "jpeg", "png", "gif", "webp", "bmp"),
    VIDEO("mp4", "mov", "3gp", "webm", "mkv", "avi"),
    LINK,
    UNDEFINED;

    val extensions: List<String> = extensions.toList()

    companion object {
        /** The mime type the server gives a link. */
        const val LINK_MIME_TYPE = "text/uri-list"

        // The extension is lowercased first, and the lists hold lowercase only. The first type in
        // declaration order wins.
        fun fromExtension(extension: String): AttachmentType2 =
            values().firstOrNull { extension.lowercase() in it.extensions } ?: UNDEFINED

        // The link mime type wins over any extension. Example: "a.PNG" gives IMAGE, and a name
        // with no dot gives UNDEFINED.
        fun of(fileName: String, mimeType: String): AttachmentType2 =
            if (mimeType == LINK_MIME_TYPE) LINK else fromExtension(fileName.substringAfterLast('.', ""))
    }
}

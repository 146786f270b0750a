package com.branelor.app.documents.provider.domain.models

import java.io.Serializable

/**
 * A row of the documents section: a folder or a file. [childFile] marks an entry listed inside a
 * folder; [rootDirectory] a folder at the section's top.
 */
abstract class DocumentItem : Serializable {
    abstract val id: Long
    abstract val childFile: Boolean
    /**
     * False unless a subclass overrides it, as DocumentsFolder does.
     */
    open val rootDirectory: Boolean
        get() = false
}

package com.branelor.app.documents.provider.domain.models

/**
 * A file of the documents section: its name and extension apart, its size as the server words it
 * and the address it is read from.
 */
data class DocumentsFile(
    override val id: Long,
    val url: String,
    val fileName: String,
    val fileExtension: String,
    val fileSize: String,
    override val childFile: Boolean,
) : DocumentItem()

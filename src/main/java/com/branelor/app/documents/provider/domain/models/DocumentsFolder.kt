package com.branelor.app.documents.provider.domain.models

/**
 * A folder of the documents section with the number of entries it holds; a read folder carries
 * them in [items].
 */
class DocumentsFolder(
    override var id: Long,
    @JvmField val name: String,
    @JvmField val itemCount: Int,
    override val childFile: Boolean,
    override val rootDirectory: Boolean,
    val items: List<DocumentItem> = emptyList(),
) : DocumentItem()

package staffdata

import app.common.Resource
import app.common.resourceFlow
import com.branelor.app.documents.provider.domain.models.DocumentsFolder
import kotlinx.coroutines.flow.Flow

/**
 * Reads the folder [id] (0: the section's top) once it is collected: loading, then the folder or
 * the failure.
 */
class FolderQuery(private val repository: StaffRepository, private val id: Long) {
    /**
     * Nothing is read until the flow is collected; the id is fixed when this is built.
     */
    val flow: Flow<Resource<DocumentsFolder>> = resourceFlow { repository.loadFolder(id) }
}

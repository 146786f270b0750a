package app.classes

import app.common.resourceFlow

/**
 * The classes of the signed-in user, or of their ward [wardId]; none at all is an error.
 */
class ClassesFlowSource(classesRepository: ClassesRepository, wardId: String?) {
    val flow = resourceFlow {
        // An empty list is turned into an exception and is never returned.
        classesRepository.loadClasses(wardId).ifEmpty { throw IllegalStateException("no classes") }
    }
}

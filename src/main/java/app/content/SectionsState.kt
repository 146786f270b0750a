package app.content

import app.schools.dynamic.models.AlertItem

/**
 * The active school's sections; without a home section the combined feed is the default one.
 */
data class SectionsState(val isHomeEnabled: Boolean = true, val sections: List<AlertItem> = emptyList())

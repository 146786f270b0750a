package formdata

import model.FormDetails

/**
 * A form loaded from the server: its id (sent with the answers) and its details.
 */
data class FormEntry(@JvmField val id: Long, val details: FormDetails)

package app.forms

/**
 * One question of a questionnaire, as the question cards show it; the answer is kept on the item
 * (text, selected options or the scale's value) until the answers are saved.
 */
sealed class FormItem(
    @JvmField val id: Long,
    @JvmField val questionText: String,
    @JvmField val description: String,
    @JvmField val required: Boolean,
    @JvmField val options: List<ItemModel>
) {
    /** Whether the question holds an answer. */
    open fun isComplete(): Boolean = options.any { it.selected }

    /**
     * A free-text answer with its maxLength; it passes no options, so only its own isComplete
     * decides.
     */
    class TextItem(
        id: Long, questionText: String, description: String, required: Boolean,
        @JvmField val maxLength: Int,
        @JvmField var text: String
    ) : FormItem(id, questionText, description, required, emptyList()) {
        /**
         * Whitespace alone is no answer: "  " is incomplete.
         */
        override fun isComplete() = text.isNotBlank()
    }

    /** One option picked from a dropdown of radio buttons; [expanded] shows its options. */
    class SingleOptionQuestion(
        id: Long, questionText: String, description: String, required: Boolean, options: List<ItemModel>,
        @JvmField var expanded: Boolean = false
    ) : FormItem(id, questionText, description, required, options)

    /** Several options picked from a dropdown of check boxes. */
    class MultipleOptionQuestion(
        id: Long, questionText: String, description: String, required: Boolean, options: List<ItemModel>
    ) : FormItem(id, questionText, description, required, options)

    /** One option picked from radio buttons. */
    class SingleSelectionQuestion(
        id: Long, questionText: String, description: String, required: Boolean, options: List<ItemModel>
    ) : FormItem(id, questionText, description, required, options)

    /** Several options picked from check cards. */
    class MultipleSelectionQuestion(
        id: Long, questionText: String, description: String, required: Boolean, options: List<ItemModel>
    ) : FormItem(id, questionText, description, required, options)

    /** A value on a scale from [from] to [to]; null until one is picked. */
    class ScaleQuestion(
        id: Long, questionText: String, description: String, required: Boolean,
        @JvmField val from: Int,
        @JvmField val to: Int,
        @JvmField var value: Int? = null
    ) : FormItem(id, questionText, description, required, emptyList()) {
        /**
         * Any picked value counts, the lower end included; the value is not checked against from
         * and to here.
         */
        override fun isComplete() = value != null
    }
}

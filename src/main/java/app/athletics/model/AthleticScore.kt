package app.athletics.model

/**
 * A game of the athletics section: its teams and scores (shown only with teams and when the
 * scores are not hidden), or a description for an event without teams; a tap opens its items and
 * notes ([expanded]).
 */
data class AthleticScore(
    @JvmField val id: Long,
    @JvmField val title: String,
    @JvmField val date: String = "",
    @JvmField val time: String = "",
    @JvmField val homeTeam: String = "",
    @JvmField val awayTeam: String = "",
    @JvmField val homeScore: String = "",
    @JvmField val awayScore: String = "",
    @JvmField val hasTeams: Boolean = false,
    @JvmField val hideScores: Boolean = false,
    @JvmField val description: String = "",
    @JvmField val notes: String = "",
    @JvmField val items: List<AthleticScoreItem> = emptyList(),
) {
    /** Whether the row shows its items and notes. */
    @JvmField
    var expanded: Boolean = false
}

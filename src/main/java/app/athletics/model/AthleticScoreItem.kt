package app.athletics.model

/** One line of a game's details, e.g. a period's score or a player's result. */
data class AthleticScoreItem(@JvmField val text: String)

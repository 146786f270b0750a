package app.feed

/**
 * A row of a mixed feed (a news article or a live feed post); rows are told apart by [baseId].
 */
interface FeedItem {
    /**
     * Two rows with the same baseId count as one row, whatever their kind.
     */
    val baseId: Long
}

package app.live_feed

import app.binding.util.AssignmentDetailsViewModel

/**
 * The live feed screen's view model; its rows ask it to navigate (to the gallery).
 */
class LiveFeedViewModel : AssignmentDetailsViewModel()

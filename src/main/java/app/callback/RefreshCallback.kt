package app.callback

import android.view.View

/**
 * A binding's callback for one of its views: the pull-to-refresh action (a `() -> Unit`) or a
 * click. Either way it hands its source id back to the binding, which tells its callbacks apart by
 * that id.
 */
class RefreshCallback(@JvmField val listener: Listener, @JvmField val sourceId: Int) : () -> Unit, View.OnClickListener {

    /**
     * Implemented by the binding. sourceId tells it which view's callback fired.
     */
    interface Listener {
        fun _internalCallbackInvoke(sourceId: Int)
    }

    /**
     * The refresh action and a click make the same call, so the listener can tell them apart by
     * sourceId alone.
     */
    override fun invoke() {
        listener._internalCallbackInvoke(sourceId)
    }

    override fun onClick(view: View) {
        listener._internalCallbackInvoke(sourceId)
    }
}

package app.listeners;

import android.view.View;

/**
 * The bindings' click listener: forwards a click to its binding's {@link Listener} with the id the
 * binding gave it, so one binding can tell its click sources apart.
 */
public final class BindingClickListener implements View.OnClickListener {
    final Listener mListener;
    final int mSourceId;

    public BindingClickListener(Listener listener, int sourceId) {
        mListener = listener;
        mSourceId = sourceId;
    }

    @Override
    public void onClick(View callbackArg_0) {
        mListener.handleClickEvent(mSourceId, callbackArg_0);
    }

    public interface Listener {
        void handleClickEvent(int sourceId, View callbackArg_0);
    }
}

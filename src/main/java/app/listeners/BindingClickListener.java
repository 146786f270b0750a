package app.listeners;

import android.view.View;

/**
 * The click listener a binding sets on its views: it calls the binding back with the id it was
 * given, so one binding can tell its clickable views apart.
 */
public final class BindingClickListener implements View.OnClickListener {
    final Listener mListener;
    final int mSourceId;

    public BindingClickListener(Listener listener, int sourceId) {
        mListener = listener;
        mSourceId = sourceId;
    }

    @Override
    public void onClick(View v) {
        mListener.handleClickEvent(mSourceId, v);
    }

    public interface Listener {
        void handleClickEvent(int id, View v);
    }
}

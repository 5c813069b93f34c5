package unnamed;

import android.view.View;

/**
 * Forwards a click together with a fixed source id to one Listener, so a single callback method
 * can serve several views.
 */
public final class ClickListener implements android.view.View.OnClickListener {
    public interface Listener {
        void onItemClick(int position, View itemView);
    }

    final Listener listener;
    final int position;

    public ClickListener(Listener callback, int position) {
        this.listener = callback;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        listener.onItemClick(position, view);
    }
}

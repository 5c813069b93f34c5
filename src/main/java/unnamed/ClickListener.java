/*
 * Turns a view click into a Listener callback tagged with a fixed source id, so one listener can
 * tell several click sources apart.
 */
package unnamed;

import android.view.View;

public final class ClickListener implements android.view.View.OnClickListener {
    public interface Listener {
        void onItemClick(int sourceId, View itemView);
    }

    final Listener listener;
    final int sourceId;

    public ClickListener(Listener listener, int sourceId) {
        this.listener = listener;
        this.sourceId = sourceId;
    }

    @Override
    public void onClick(View view) {
        listener.onItemClick(sourceId, view);
    }
}

package unnamed;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

// Stand-in for indexablerv's IndexableAdapter (not served by any registry; the code names it
// unnamed.IndexableAdapter). me.yokeyword.indexablerv.IndexableLayout shows its items.
public abstract class IndexableAdapter<T extends IndexableEntity> {

    private List<T> items;
    private OnItemClickListener<T> onItemClickListener;
    private Runnable dataObserver;

    public abstract RecyclerView.ViewHolder createHeaderViewHolder(ViewGroup parent);

    public abstract RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent);

    public abstract void bindHeader(RecyclerView.ViewHolder holder, String index);

    public abstract void bindItem(RecyclerView.ViewHolder holder, T item);

    public void setItems(List<T> items) {
        this.items = items;
        if (dataObserver != null) dataObserver.run();
    }

    public List<T> getItems() {
        return items;
    }

    public void setOnItemClickListener(OnItemClickListener<T> listener) {
        onItemClickListener = listener;
    }

    public OnItemClickListener<T> getOnItemClickListener() {
        return onItemClickListener;
    }

    /** Called by IndexableLayout: run when the items change. */
    public void setDataObserver(Runnable observer) {
        dataObserver = observer;
    }

    public interface OnItemClickListener<T> {

        /**
         * originalPosition is the index in the list given to setItems, currentPosition the row in
         * the shown list.
         */
        void onItemClick(View v, int originalPosition, int currentPosition, T entity);
    }
}

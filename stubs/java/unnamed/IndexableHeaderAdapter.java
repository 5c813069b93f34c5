package unnamed;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import java.util.List;

// Stand-in for indexablerv's IndexableHeaderAdapter (not served by any registry; the code names it
// unnamed.IndexableHeaderAdapter). Its rows are shown above the indexed items.
public abstract class IndexableHeaderAdapter {

    private String index;
    private String indexName;
    private List datas;

    public IndexableHeaderAdapter(String index, String indexName, List datas) {
        this.index = index;
        this.indexName = indexName;
        this.datas = datas;
    }

    public abstract RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent);

    public abstract void onBindViewHolder(RecyclerView.ViewHolder holder, Object entity);

    public abstract int getItemCount();

    public List getDatas() {
        return datas;
    }
}

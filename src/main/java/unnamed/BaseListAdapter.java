/*
 * Base for ListView-style adapters over a list of M. Subclasses inherit the layout id and the item
 * list and override getView, which returns null here. setItems swaps in the caller's list and
 * triggers a redraw.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 普通列表适配器基类
 */
public class BaseListAdapter<M> extends BaseAdapter {
  protected int layoutId;
  protected List<M> items = new ArrayList<>();

  public BaseListAdapter(int layoutId) {
    this.layoutId = layoutId;
  }

  public void setItems(List<M> items) {
    // Keeps the caller's reference as given, so the caller's later changes show up after the next
    // notify. Null is allowed and counts as empty.
    this.items = items;
    notifyDataSetChanged();
  }

  @Override public int getCount() {
    return items == null ? 0 : items.size();
  }

  @Override public Object getItem(int position) {
    return items.get(position);
  }

  @Override public long getItemId(int position) {
    // Every row reports id 0.
    return 0;
  }

  @Override public View getView(int position, View convertView, ViewGroup parent) {
    return null;
  }
}

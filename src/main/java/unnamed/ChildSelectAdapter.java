/*
 * Single-choice list of labels with an optional parallel list of backing objects. selectedPosition
 * marks the highlighted row. Each bind packs the row's label, position, hasChild flag and backing
 * object into a Bundle on the row's holder, and the holder is kept as the row view's tag. A click
 * listener set from outside can read that tag to find the tapped row, then call
 * setSelectedPosition to move the highlight.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nordavel.realest.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ChildSelectAdapter extends BaseListAdapter<String> {
  /**
   * Backing objects, matched to items by index. When non-empty, the list must be at least as long
   * as items and hold Serializable elements or null, because getView casts each one and puts it
   * into the Bundle.
   */
  private List realItems = new ArrayList();
  /**
   * -1 means nothing is selected, so no row gets the accent color.
   */
  private int selectedPosition = -1;
  private View.OnClickListener itemClickListener;
  private boolean hasChild;

  public ChildSelectAdapter(int layoutId, boolean hasChild) {
    super(layoutId);
    this.hasChild = hasChild;
  }

  public void setSelectedPosition(int selectedPosition) {
    this.selectedPosition = selectedPosition;
    notifyDataSetChanged();
  }

  public int getSelectedPosition() {
    return selectedPosition;
  }

  public String getSelectedItem() {
    // Only the lower bound is checked, so the caller must keep the selection below the item count.
    return selectedPosition > -1 ? items.get(selectedPosition) : null;
  }

  public Object getSelectedRealItem() {
    // Unlike getSelectedItem, both bounds are checked here, so an empty or shorter backing list
    // yields null.
    return selectedPosition > -1 && selectedPosition < realItems.size() ? realItems.get(selectedPosition) : null;
  }

  public void setItemClickListener(View.OnClickListener itemClickListener) {
    this.itemClickListener = itemClickListener;
    notifyDataSetChanged();
  }

  public void setRealItems(List realItems) {
    // No redraw is triggered. Set this before setItems so the first bind already sees the backing
    // objects.
    this.realItems = realItems;
  }

  @Override public View getView(int position, View convertView, ViewGroup parent) {
    // 取当前项
    String item = items.get(position);

    // 获取/创建view和holder
    ChildHolder holder;
    if (convertView == null) {
      convertView = LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
      holder = new ChildHolder(convertView);
      convertView.setTag(holder);
    } else {
      holder = (ChildHolder) convertView.getTag();
    }

    // 构造args
    Bundle args = new Bundle();
    args.putString("item", item);
    args.putInt("position", position);
    args.putBoolean("has_child", hasChild);
    // When the backing list is empty, rows carry only the label, position and flag.
    if (!realItems.isEmpty()) {
      Serializable realItem = (Serializable) realItems.get(position);
      if (realItem != null) {
        args.putSerializable("real_item", realItem);
      }
    }
    // Args are rebuilt on every bind, so a recycled row never carries the previous row's data.
    holder.setArgs(args);

    // 绑定数据
    holder.label.setText(item);

    // 绑定事件
    if (itemClickListener != null) holder.rootView.setOnClickListener(itemClickListener);

    // 用户交互
    holder.label.setTextColor(position == selectedPosition ? holder.label.getResources().getColor(R.color.colorAccent) : holder.label.getResources().getColor(R.color.black));

    // 返回
    return convertView;
  }

  /**
   * Held as the row view's tag. rootView receives the click listener, and args describes the row
   * currently shown.
   */
  public class ChildHolder {
    View rootView;
    TextView label;
    Bundle args;

    ChildHolder(View rootView) {
      this.rootView = rootView;
      label = (TextView) rootView.findViewById(R.id.tv_item);
    }

    void setArgs(Bundle args) {
      this.args = args;
    }

    public Bundle getArgs() {
      return args;
    }
  }
}

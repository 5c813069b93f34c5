/*
 * Multi-choice filter options for the house list. Labels come from items, and each option's
 * checked state lives in a parallel list of FilterMoreModel, so the state survives scrolling and
 * rebinding. Checked rows get white text and the selected background. clearChecked and
 * getCheckedIndexes reset and read that shared state, and each row's holder carries a Bundle
 * describing the row for the click listener.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nordavel.realest.R;
import com.nordavel.realest.model.FilterMoreModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 房源列表更多筛选适配器
 */

public class FilterMoreAdapter extends BaseListAdapter<String> {
  private View.OnClickListener itemClickListener;
  /**
   * Matched to items by index. When non-empty, the list must be at least as long as items.
   */
  private List<FilterMoreModel> models = new ArrayList<>();
  private int selectedPosition = -1;

  public FilterMoreAdapter(int layoutId) {
    super(layoutId);
  }

  /**
   * Only the flags are cleared and the labels stay. The redraw then repaints every row as
   * unchecked.
   */
  public void clearChecked() {
    if (models != null) {
      for (int i = 0; i < models.size(); i++) {
        models.get(i).setIs_checked(false);
      }
    }
    notifyDataSetChanged();
  }

  /**
   * Returns checked positions as decimal strings in ascending order. For example, with options 0
   * and 2 checked it returns "0" and "2". The result is empty when none are checked or models is
   * null.
   */
  public List<String> getCheckedIndexes() {
    List<String> indexes = new ArrayList<>();
    if (models != null) {
      for (int i = 0; i < models.size(); i++) {
        if (models.get(i).isIs_checked()) {
          indexes.add(i + "");
        }
      }
    }
    return indexes;
  }

  public void setItemClickListener(View.OnClickListener itemClickListener) {
    this.itemClickListener = itemClickListener;
    notifyDataSetChanged();
  }

  public void setModels(List<FilterMoreModel> models) {
    // No redraw happens here. Call this before setItems, or notify afterwards, so rows pick up the
    // checked flags.
    this.models = models;
  }

  @Override public View getView(int position, View convertView, ViewGroup parent) {
    // 取当前项
    String item = items.get(position);
    FilterMoreModel real_item = null;
    // With no models, every row is drawn unchecked and its args lack "real_item".
    if (!models.isEmpty()) {
      real_item = models.get(position);
    }
    // 获取/创建view和holder
    FilterHolder holder;
    if (convertView == null) {
      convertView = LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
      holder = new FilterHolder(convertView);
      convertView.setTag(holder);
    } else {
      holder = (FilterHolder) convertView.getTag();
    }

    // 构造args
    Bundle args = new Bundle();
    args.putString("item", item);
    args.putInt("position", position);
    if (real_item != null) {
      args.putSerializable("real_item", real_item);
    }
    // Rebuilt on every bind, so a recycled row describes its current position.
    holder.setArgs(args);

    // 绑定数据
    holder.label.setText(item);

    // 绑定事件
    if (itemClickListener != null) holder.rootView.setOnClickListener(itemClickListener);

    // 用户交互
    holder.label.setTextColor(real_item != null && real_item.isIs_checked() ? holder.label.getResources().getColor(R.color.white) : holder.label.getResources().getColor(R.color.black));
    // Text color and background are both set on every bind, so a recycled row never keeps another
    // row's checked look.
    holder.rootView.setBackgroundResource(real_item != null && real_item.isIs_checked() ? R.drawable.bg_filter_item_selected : R.drawable.bg_filter_item_unselected);
    // 返回
    return convertView;
  }

  /**
   * Stored as the row view's tag. args holds the current row's label, position and model.
   */
  public class FilterHolder {
    View rootView;
    TextView label;
    Bundle args;

    FilterHolder(View rootView) {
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

/*
 * Shows a list of items in a RecyclerView, building every row from the same data-binding layout.
 * The caller sets layoutId through the constructor or the field, then fills the list with addItems
 * or replaceItems; both refresh the whole list. onCreateViewHolder inflates layoutId and wraps the
 * binding in a BindingViewHolder. onBindViewHolder then puts the item into binding variable 1 and
 * into the root's tag, and attaches the shared click listener when one is set.
 */
package unnamed;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * 列表Adapter基类
 */
public class BaseBindingAdapter<M> extends RecyclerView.Adapter {
  /**
   * Must be set before any row is created. The no-argument constructor leaves it 0, and
   * onCreateViewHolder inflates whatever is here.
   */
  protected int layoutId;
  /**
   * The adapter owns this list. addItems and replaceItems copy the elements in, so later changes
   * to the caller's list do not show here.
   */
  protected List<M> items = new ArrayList<>();
  protected View.OnClickListener clickListener;

  public BaseBindingAdapter() {
  }

  public BaseBindingAdapter(int layoutId) {
    this.layoutId = layoutId;
  }

  public void setOnItemClickListener(View.OnClickListener clickListener) {
    this.clickListener = clickListener;
  }

  /**
   * 增加项
   */
  public void addItems(List<M> items) {
    // items must not be null, because addAll throws on null.
    this.items.addAll(items);
    notifyDataSetChanged();
  }

  /**
   * 替换项
   */
  public void replaceItems(List<M> items) {
    this.items.clear();
    this.items.addAll(items);
    notifyDataSetChanged();
  }

  @Override public int getItemViewType(int position) {
    // Every row uses type 1, since LoadMoreAdapter reserves 2 for its footer.
    return 1;
  }

  @NonNull @Override public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
    ViewDataBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), layoutId, parent, false);
    return new BindingViewHolder(binding);
  }

  @Override public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
    // The position must lie inside items. The view type is not checked, so every holder must be a
    // BindingViewHolder.
    M model = items.get(position);
    BindingViewHolder bindingHolder = (BindingViewHolder) holder;
    // 变量1：当前项
    bindingHolder.binding.setVariable(1, model);
    // The model is the root view's tag so the shared click listener can tell which item was
    // clicked.
    bindingHolder.binding.getRoot().setTag(model);
    if (clickListener != null) bindingHolder.binding.getRoot().setOnClickListener(clickListener);
  }

  @Override public int getItemCount() {
    return items.size();
  }

  static class BindingViewHolder extends RecyclerView.ViewHolder {
    ViewDataBinding binding;

    BindingViewHolder(ViewDataBinding binding) {
      super(binding.getRoot());
      this.binding = binding;
      // Each holder gets its own ItemClickRouter as variable 2, set once at creation and not on
      // each bind.
      binding.setVariable(2, new ItemClickRouter());
    }
  }
}

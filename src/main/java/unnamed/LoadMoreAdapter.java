/*
 * RecyclerView adapter that adds one footer row showing a loading cell while more pages may exist.
 * hasMore drives both the extra count and the view type of the last position. addItems and
 * replaceItems set hasMore from each batch's size before passing the batch to the superclass, and
 * binding skips the footer.
 */
package unnamed;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.nordavel.realest.R;
import com.nordavel.realest.RealestateApp;

import java.util.List;

/**
 * 列表Adapter，自动在尾部追加加载更多项
 */
public class LoadMoreAdapter<M> extends BaseBindingAdapter<M> {
  /**
   * Starts true, so a fresh adapter shows the footer row before any data arrives.
   */
  protected boolean hasMore = true;
  protected boolean loadMoreEnabled = true;

  public LoadMoreAdapter(int layoutId) {
    super(layoutId);
  }

  public boolean getHasMore() {
    return hasMore;
  }

  /**
   * 当新数据不满一页时，通过该方法告知不要加载更多
   */
  public void setHasMore(boolean hasMore) {
    this.hasMore = hasMore;
    // Keeps loadMoreEnabled equal to hasMore, and the redraw happens through setLoadMoreEnabled.
    setLoadMoreEnabled(hasMore);
  }

  /**
   * 设置是否允许加载更多
   */
  public void setLoadMoreEnabled(boolean enabled) {
    loadMoreEnabled = enabled;
    notifyDataSetChanged();
  }

  /**
   * 增加数据
   */
  @Override public void addItems(List<M> items) {
    // A full page means more may follow. With pageSize 20, a batch of 20 keeps the footer, while a
    // batch of 7 or null drops it. The superclass still needs a non-null list.
    this.setHasMore(items != null && items.size() >= RealestateApp.pageSize);
    super.addItems(items);
  }

  /**
   * 替换数据
   */
  @Override public void replaceItems(List<M> items) {
    this.setHasMore(items != null && items.size() >= RealestateApp.pageSize);
    super.replaceItems(items);
  }

  /**
   * 数据总数在原基础上增加1
   */
  @Override public int getItemCount() {
    // For example, 20 items with hasMore give 21 rows, the last being the footer. 7 items with no
    // more pages give 7 rows.
    return super.getItemCount() + (hasMore ? 1 : 0);
  }

  /**
   * ViewType在原基础上增加2，即：
   * 1->1 [默认布局] - ItemViewType
   * 2->2 [加载状态布局] - LoadingViewType
   */
  @Override public int getItemViewType(int position) {
    if (hasMore) {
      // Only the last position is the footer. With 21 rows, position 20 is type 2 and positions 0
      // to 19 are type 1.
      return position == getItemCount() - 1 ? 2 : 1;
    } else {
      return 1;
    }
  }

  /**
   * 拦截LoadingViewType，创建加载状态布局，传统布局交给父类处理
   */
  @NonNull @Override public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
    if (viewType == 2) {
      ViewDataBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.cell_load_more, parent, false);
      return new LoadMoreHolder(binding);
    } else {
      return super.onCreateViewHolder(parent, viewType);
    }
  }

  /**
   * 拦截LoadingViewType，啥也不做
   */
  @Override public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
    // The footer has no item to bind, so the superclass never sees its position.
    if (getItemViewType(position) != 2) super.onBindViewHolder(holder, position);
  }

  /**
   * Holds only the binding of the loading cell; nothing is bound into it.
   */
  static class LoadMoreHolder extends RecyclerView.ViewHolder {
    ViewDataBinding binding;

    LoadMoreHolder(ViewDataBinding binding) {
      super(binding.getRoot());
      this.binding = binding;
    }
  }
}

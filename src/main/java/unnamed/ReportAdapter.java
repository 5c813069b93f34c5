/*
 * Report list with a load-more footer, where every report row also receives a fixed state value
 * given at construction. Rows are inflated from layoutId through data binding and wrapped in a
 * ReportHolder. After the inherited bind fills a row, the state is written into the row's binding
 * as variable 4.
 */
package unnamed;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.nordavel.realest.R;
import com.nordavel.realest.model.Report;

/**
 * 报告列表适配器，自动在尾部追加加载更多项
 */
public class ReportAdapter extends LoadMoreAdapter<Report> {
  /**
   * Same value for every row; nothing in the adapter changes it after construction.
   */
  private int state;

  public ReportAdapter(int layoutId, int state) {
    super(layoutId);
    this.state = state;
  }

  /**
   * 拦截LoadingViewType，创建加载状态布局，其余创建ReportHolder
   */
  @NonNull @Override public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
    if (viewType == 2) {
      ViewDataBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.cell_load_more, parent, false);
      return new LoadMoreHolder(binding);
    } else {
      ViewDataBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), layoutId, parent, false);
      return new ReportHolder(binding);
    }
  }

  /**
   * 绑定数据后再设置变量值（加载状态布局除外）
   */
  @Override public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
    // Runs first, so LoadMoreAdapter skips the footer and normal rows get their item before the
    // state is set.
    super.onBindViewHolder(holder, position);
    // The footer holder is a LoadMoreHolder, so only report rows get the state.
    if (holder instanceof ReportHolder) {
      ((ReportHolder) holder).setState(state);
    }
  }

  /**
   * Extends BindingViewHolder so the cast in BaseBindingAdapter.onBindViewHolder holds and variable 2
   * gets an ItemClickRouter.
   */
  static class ReportHolder extends BindingViewHolder {
    ReportHolder(ViewDataBinding binding) {
      super(binding);
    }

    void setState(int state) {
      // Writes the state into the row's layout through the binding inherited from
      // BindingViewHolder.
      binding.setVariable(4, state);
    }
  }
}

/*
 * Binds the project list rows, with the trailing load-more footer from LoadMoreAdapter. Each row
 * shows a cover image from the image base URL, the name, a price line with its number colored and
 * enlarged, the first house's layout and area, the first building type and a colored sales state
 * tag. Label text for building types and sales states comes from the app config lists. The project
 * is stored as the row view's tag so the shared click listener can tell which project was tapped.
 */
package unnamed;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.nordavel.realest.R;
import com.nordavel.realest.RealestateApp;
import com.nordavel.realest.model.House;
import com.nordavel.realest.model.Project;

import java.util.List;

/**
 * 楼盘列表适配器
 */
public class ProjectAdapter extends LoadMoreAdapter<Project> {
  /**
   * Read once from the app config when the adapter is built, so the config must be loaded first.
   * Building type ids and sales states are used as indexes into these lists.
   */
  private List<String> buildingTypes = RealestateApp.config.getBuilding_type();
  private List<String> saleStates = RealestateApp.config.getSale_state();

  public ProjectAdapter(int layoutId) {
    super(layoutId);
  }

  @NonNull @Override public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
    if (viewType == 2) {
      // 加载更多
      ViewDataBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.cell_load_more, parent, false);
      // Reuses the same footer holder as LoadMoreAdapter. Any other view type becomes a
      // ProjectHolder with a fixed layout, so layoutId is not used for rows here.
      return new LoadMoreAdapter.LoadMoreHolder(binding);
    } else {
      // 普通布局
      View convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_project, parent, false);
      return new ProjectHolder(convertView);
    }
  }

  @Override public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
    if (getItemViewType(position) != 2) {
      ProjectHolder projectHolder = (ProjectHolder) holder;
      Project project = items.get(position);
      // Set on every bind, so a recycled row's tag points to the project now shown.
      projectHolder.itemView.setTag(project);
      // The image path is appended to the base URL as is. On failure the default background is
      // shown.
      Glide.with(projectHolder.coverView.getContext()).load(RealestateApp.imageBaseUrl + project.getImage()).error(R.mipmap.ic_default_bg).into(projectHolder.coverView);
      projectHolder.nameView.setText(project.getProject_name());
      String priceText = "均价 " + project.getPrice() + "元/㎡";
      // The span runs from index 3, just after the three-character prefix, up to the first 元. For
      // example, price 12000 gives "均价 12000元/㎡" with 元 at index 8, so "12000" is colored and
      // sized.
      int index = priceText.indexOf("元");
      SpannableStringBuilder spanBuilder = new SpannableStringBuilder(priceText);
      ForegroundColorSpan colorSpan = new ForegroundColorSpan(projectHolder.itemView.getResources().getColor(R.color.colorAccent));
      spanBuilder.setSpan(colorSpan, 3, index, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
      // The second argument makes 18 a dip size, so the number scales with screen density.
      AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(18, true);
      spanBuilder.setSpan(sizeSpan, 3, index, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
      projectHolder.descView2.setText(spanBuilder);
      // Cleared first so a recycled row without houses shows no earlier layout or area text.
      projectHolder.descView3.setText(null);
      projectHolder.descView1.setText(null);
      if (project.getHouses() != null) {
        List<House> houseList = project.getHouses().getData();
        if (houseList != null && !houseList.isEmpty()) {
          House house = houseList.get(0);
          StringBuilder houseDesc = new StringBuilder();
          // For example, room 3, hall 2 and tags "A" and "B" give "户型 3房2厅 | A | B".
          houseDesc.append("户型 ").append(String.format("%d房%d厅", house.getRoom(), house.getHall()));
          List<String> tags = house.getTags();
          if (tags != null && !tags.isEmpty()) {
            for (String s : tags) {
              houseDesc.append(" | ").append(s);
            }
          }
          projectHolder.descView3.setText(houseDesc.toString());
          // Only the first house in the list is shown.
          projectHolder.descView1.setText("建面 " + house.getSquare() + "平米");
        }
      }
      List<Integer> buildingTypeIds = project.getBuilding_types();
      if (buildingTypeIds != null && !buildingTypeIds.isEmpty()) {
        projectHolder.buildingTypeView.setVisibility(View.VISIBLE);
        // Only the first building type id is shown, used as an index into the config's building
        // type list.
        projectHolder.buildingTypeView.setText(buildingTypes.get(buildingTypeIds.get(0)));
      } else {
        // Hidden explicitly, because a recycled row may have shown a type before.
        projectHolder.buildingTypeView.setVisibility(View.GONE);
      }
      // Negative or out-of-range states hide the tag instead of indexing the list.
      if (project.getSales_state() > -1 && project.getSales_state() < saleStates.size()) {
        projectHolder.salesStateView.setVisibility(View.VISIBLE);
        projectHolder.salesStateView.setText(saleStates.get(project.getSales_state()));
        // States 0, 1 and 2 get blue, accent and light gray text, each with a matching tag
        // background.
        switch (project.getSales_state()) {
          case 0:
            projectHolder.salesStateView.setTextColor(projectHolder.salesStateView.getResources().getColor(android.R.color.holo_blue_light));
            projectHolder.salesStateView.setBackgroundDrawable(projectHolder.salesStateView.getResources().getDrawable(R.drawable.bg_tag_blue));
            break;
          case 1:
            projectHolder.salesStateView.setTextColor(projectHolder.salesStateView.getResources().getColor(R.color.colorAccent));
            projectHolder.salesStateView.setBackgroundDrawable(projectHolder.salesStateView.getResources().getDrawable(R.drawable.bg_tag_red));
            break;
          case 2:
            projectHolder.salesStateView.setTextColor(projectHolder.salesStateView.getResources().getColor(R.color.gray_light));
            projectHolder.salesStateView.setBackgroundDrawable(projectHolder.salesStateView.getResources().getDrawable(R.drawable.bg_tag_gray));
            break;
        }
      } else {
        projectHolder.salesStateView.setVisibility(View.GONE);
      }
      // One listener is shared by all rows. Rows bound before it was set get none until they are
      // rebound.
      if (clickListener != null) projectHolder.itemView.setOnClickListener(clickListener);
    }
  }

  /**
   * Caches the row's child views so that binding does not repeat findViewById.
   */
  static class ProjectHolder extends RecyclerView.ViewHolder {
    LinearLayout tagsLayout;
    ImageView coverView;
    TextView nameView, buildingTypeView, salesStateView, descView1, descView2, descView3;

    public ProjectHolder(View convertView) {
      super(convertView);
      tagsLayout = (LinearLayout) convertView.findViewById(R.id.ll_tags);
      coverView = (ImageView) convertView.findViewById(R.id.iv_cover);
      nameView = (TextView) convertView.findViewById(R.id.tv_name);
      buildingTypeView = (TextView) convertView.findViewById(R.id.tv_building_type);
      salesStateView = (TextView) convertView.findViewById(R.id.tv_sales_state);
      descView1 = (TextView) convertView.findViewById(R.id.tv_desc_1);
      descView2 = (TextView) convertView.findViewById(R.id.tv_desc_2);
      descView3 = (TextView) convertView.findViewById(R.id.tv_desc_3);
    }
  }
}

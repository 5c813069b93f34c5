/*
 * Fills the city index list for IndexableAdapter. Header rows show an alphabet index string and
 * item rows show a City. bindHeader casts to the IndexHolder made by createHeaderViewHolder, and
 * bindItem casts to the CityHolder made by createItemViewHolder, so each create and bind pair must
 * stay in step.
 */
package unnamed;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nordavel.realest.R;
import com.nordavel.realest.model.City;

/**
 * 城市列表适配器
 */
public class CityIndexAdapter extends IndexableAdapter<City> {
  /**
   * A single inflater, made from the constructor's context, is reused for every header and item
   * view.
   */
  private LayoutInflater inflater;

  public CityIndexAdapter(Context context) {
    inflater = LayoutInflater.from(context);
  }

  @Override public RecyclerView.ViewHolder createHeaderViewHolder(ViewGroup parent) {
    View view = inflater.inflate(R.layout.item_alphabet_index, parent, false);
    return new IndexHolder(view);
  }

  @Override public RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent) {
    View view = inflater.inflate(R.layout.item_indexable_city, parent, false);
    return new CityHolder(view);
  }

  @Override public void bindHeader(RecyclerView.ViewHolder holder, String index) {
    IndexHolder indexHolder = (IndexHolder) holder;
    indexHolder.indexText.setText(index);
  }

  @Override public void bindItem(RecyclerView.ViewHolder holder, City city) {
    CityHolder cityHolder = (CityHolder) holder;
    // Each city row shows the city name, plus the numeric id in the second text view.
    cityHolder.nameText.setText(city.getCity());
    // Concatenating with an empty string turns the numeric city id into text. The result goes into
    // the view with id tv_mobile.
    cityHolder.mobileText.setText(city.getCity_id() + "");
  }

  class IndexHolder extends RecyclerView.ViewHolder {
    TextView indexText;

    public IndexHolder(View itemView) {
      super(itemView);
      indexText = (TextView) itemView.findViewById(R.id.tv_index);
    }
  }

  class CityHolder extends RecyclerView.ViewHolder {
    TextView nameText;
    TextView mobileText;

    public CityHolder(View itemView) {
      super(itemView);
      nameText = (TextView) itemView.findViewById(R.id.tv_name);
      mobileText = (TextView) itemView.findViewById(R.id.tv_mobile);
    }
  }
}

/*
 * Grid adapter that shows one city name per cell. When a cell view is recycled, its holder is
 * reused through the view tag. Item ids are the positions.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.nordavel.realest.R;

import java.util.List;

/**
 * 城市
 */

public class CityGridAdapter extends BaseAdapter{
	
	private Context context;
	private LayoutInflater inflater;
	/**
	 * Kept by reference and must not be null, since getCount reads its size directly.
	 */
	private List<String> cities;
	
	public CityGridAdapter(Context context, List<String> cities) {
		this.context = context;
		this.cities = cities;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return cities.size();
	}

	@Override
	public Object getItem(int position) {
		return cities.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View cv, ViewGroup parent) {
		CityGridHolder holder;
		if (cv == null) {
			// Only a new cell gets inflated here, and its holder is created once and stored as the
			// tag for later reuse.
			cv = inflater.inflate(R.layout.item_gridview_cyb_change_city, null);
			holder = new CityGridHolder(cv);
			cv.setTag(holder);
		}else {
			holder = (CityGridHolder) cv.getTag();
		}
		holder.cityText.setText(cities.get(position));
		return cv;
	}
	class CityGridHolder{
		private TextView cityText;
		public CityGridHolder(View view) {
			cityText = (TextView) view.findViewById(R.id.item_gridview_cyb_change_city_tv);
		}
	}


}

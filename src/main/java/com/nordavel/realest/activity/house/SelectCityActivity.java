/*
 * Lets the user pick a city and returns it with setResult(RESULT_OK) and finish, putting the
 * chosen City under "city" in the intent that started the screen. Cities come from the local
 * DBFlow City table and fill an indexed list. One header row sits on top, holding a grid of hot
 * cities, a locate button and a country option. Typing in the search box shows a second list of
 * cities whose names contain the text. Locating asks for location permission with code 2 and runs
 * a high-accuracy AMap fix. It then maps the fix's ad code through the District table to its
 * parent City, saves a Location and returns that city.
 */
package com.nordavel.realest.activity.house;

import android.Manifest;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.raizlabs.android.dbflow.sql.language.Select;
import com.nordavel.realest.R;
import com.nordavel.realest.model.City;
import com.nordavel.realest.model.City_Table;
import com.nordavel.realest.model.District;
import com.nordavel.realest.model.District_Table;
import com.nordavel.realest.model.Location;
import com.nordavel.realest.widget.QGridView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import me.yokeyword.indexablerv.IndexableLayout;

import unnamed.AppUtils;
import unnamed.BaseActivity;
import unnamed.BaseBindingAdapter;
import unnamed.CityGridAdapter;
import unnamed.CityIndexAdapter;
import unnamed.SelectCityPresenter;
import unnamed.IndexListBindingBase;
import unnamed.IndexableAdapter;
import unnamed.IndexableHeaderAdapter;
import unnamed.LogUtils;
import unnamed.ToastUtils;

/**
 * 选择城市
 */
public class SelectCityActivity extends BaseActivity<IndexListBindingBase, SelectCityPresenter>
        implements AMapLocationListener {

    private EditText searchEdit;
    private RecyclerView searchList;
    /**
     * The launching intent, reused as the result, so extras the caller passed come back along with
     * the answer.
     */
    private Intent resultIntent;
    private IndexableLayout indexableLayout;
    private CityIndexAdapter cityAdapter;
    private HeaderAdapter headerAdapter;
    private CityGridAdapter hotCityAdapter;
    /**
     * Rebuilt from hotCityNames on each header bind; a grid click looks up the name at the tapped
     * position in this list.
     */
    private List<String> hotCityList;
    /**
     * These names fill the header grid. A tap returns the stored City of that name under "city".
     */
    private String[] hotCityNames = {"东莞", "深圳", "广州", "温州", "郑州", "金华", "佛山", "上海", "苏州", "杭州", "长沙", "中山"};
    /**
     * Created on the first locate request and reused after that. onDestroy releases it only if it
     * was created.
     */
    private AMapLocationClient locationClient;
    private AMapLocationClientOption locationOption;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = (IndexListBindingBase) DataBindingUtil.setContentView(this, R.layout.activity_select_city);
        presenter = new SelectCityPresenter(binding);
        binding.setVariable(2, presenter);
        findViews();
        initAdapters();
        initListeners();
    }

    private List<City> queryCities() {
        return new Select().from(City.class).queryList();
    }

    private void initAdapters() {
        cityAdapter = new CityIndexAdapter(this);
        indexableLayout.setAdapter(cityAdapter);
        indexableLayout.setOverlayStyle_Center();
        // Loads every row of the City table in one query before the list is shown.
        cityAdapter.setItems(queryCities());
        indexableLayout.setCompareMode(0);
        List<String> headerDatas = new ArrayList<>();
        // A single empty entry gives the header adapter exactly one item. The header's content
        // comes from onBindViewHolder, not from this data.
        headerDatas.add("");
        // The header is registered under the index "↑", with a null index name.
        headerAdapter = new HeaderAdapter("↑", null, headerDatas);
        indexableLayout.addHeaderAdapter(headerAdapter);
    }

    private void findViews() {
        resultIntent = getIntent();
        indexableLayout = (IndexableLayout) findViewById(R.id.indexableLayout);
        indexableLayout.setLayoutManager(new LinearLayoutManager(this));
        searchEdit = (EditText) findViewById(R.id.edit_key_word);
        searchList = (RecyclerView) findViewById(R.id.my_list);
    }

    private void initListeners() {
        searchEdit.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Clearing the text hides the result list and the keyboard, leaving the indexed
                // list in view.
                if (TextUtils.isEmpty(s)) {
                    searchList.setVisibility(View.GONE);
                    AppUtils.hideKeyboard(searchEdit);
                } else {
                    searchList.setVisibility(View.VISIBLE);
                    // The adapter is built on the first non-empty text and then reused; later
                    // changes only replace its items.
                    BaseBindingAdapter adapter = (BaseBindingAdapter) searchList.getAdapter();
                    if (adapter == null) {
                        searchList.setLayoutManager(new LinearLayoutManager(
                                searchList.getContext(), LinearLayoutManager.VERTICAL, false));
                        adapter = new BaseBindingAdapter<>(R.layout.item_search_result);
                        adapter.setOnItemClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View view) {
                                // Relies on each result row's tag holding its City.
                                City city = (City) view.getTag();
                                resultIntent.putExtra("city", city);
                                setResult(RESULT_OK, resultIntent);
                                finish();
                            }
                        });
                        searchList.setAdapter(adapter);
                    }
                    // Runs on every text change. The text is wrapped in %, so it matches anywhere
                    // in the city name: typing ab queries LIKE '%ab%'.
                    List<City> cities = new Select().from(City.class)
                            .where(City_Table.city.like("%" + s.toString() + "%")).queryList();
                    adapter.replaceItems(cities);
                }
            }

        });
        cityAdapter.setOnItemClickListener(new IndexableAdapter.OnItemClickListener<City>() {

            @Override
            public void onItemClick(View v, int originalPosition, int currentPosition, City city) {
                // A negative original position marks a header or footer row. Only real list rows
                // return a city; other rows just show a toast with the name and position.
                if (originalPosition >= 0) {
                    resultIntent.putExtra("city", city);
                    setResult(RESULT_OK, resultIntent);
                    finish();
                } else {
                    ToastUtils.showToast("选中Header/Footer:" + city.getCity() + "  当前位置:" + currentPosition);
                }
            }

        });
    }

    private void checkLocationPermission() {
        if (AppUtils.hasPermissions(this,
                new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION})) {
            showLoading();
            startLocation();
        } else {
            AppUtils.requestPermissions(this,
                    new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION},
                    2);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Code 2 matches checkLocationPermission. If permission is denied, nothing starts and the
        // list stays open.
        if (requestCode == 2 && AppUtils.allPermissionsGranted(permissions, grantResults)) {
            startLocation();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (locationClient != null) {
            locationClient.onDestroy();
        }
    }

    private void startLocation() {
        if (locationClient == null) {
            locationClient = new AMapLocationClient(this);
        }
        if (locationOption == null) {
            locationOption = new AMapLocationClientOption();
        }
        // The listener and mode are applied again on each start, so a repeated tap restarts
        // location with Hight_Accuracy.
        locationClient.setLocationListener(this);
        locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        locationClient.setLocationOption(locationOption);
        locationClient.startLocation();
    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        // Runs on every callback, including a null or failed location.
        hideLoading();
        if (aMapLocation != null) {
            // LOCATION_SUCCESS is a successful fix. Any other code only logs the error and shows
            // a toast.
            if (aMapLocation.getErrorCode() == AMapLocation.LOCATION_SUCCESS) {
                Location location = new Location();
                location.setLatitude(aMapLocation.getLatitude());
                location.setLongitude(aMapLocation.getLongitude());
                location.setCity(aMapLocation.getCity());
                LogUtils.logInfo("devlog", "location city is>>>>>" + aMapLocation.getCity());
                LogUtils.logInfo("devlog", "location ad_code is>>>>>" + aMapLocation.getAdCode());
                try {
                    // The ad code string is parsed as an int to match dis_id. A null, empty or
                    // non-numeric code throws NumberFormatException, which the catch logs, and the
                    // screen stays open.
                    District dis = new Select().from(District.class)
                            .where(District_Table.dis_id.eq(Integer.parseInt(aMapLocation.getAdCode()))).querySingle();
                    if (dis != null) {
                        // The district's father_id is used as a city_id, so a district-level fix
                        // resolves to the city row it points to.
                        City myCity = new Select().from(City.class)
                                .where(City_Table.city_id.eq(dis.father_id)).querySingle();
                        if (myCity != null) {
                            // Stores the city id, not the district code, as a string: city_id 12
                            // becomes "12".
                            location.setAd_code(myCity.getCity_id() + "");
                            // Saved only when both lookups find a row. A fix whose district or
                            // city is missing from the tables is only dropped.
                            location.save();
                            returnCity(myCity);
                        }
                    }
                } catch (Exception e) {
                    LogUtils.logInfo("devlog", "locate exception>>>" + e.toString());
                }
            } else {
                LogUtils.logInfo("devlog", "location Error, ErrCode:" +
                        aMapLocation.getErrorCode() + ", errInfo:" + aMapLocation.getErrorInfo());
                ToastUtils.showToast("请检查定位设置是否打开");
            }
        }
        // Stops after the first callback, whether it succeeded or not, so each locate request
        // yields one result.
        locationClient.stopLocation();
    }

    private void returnCity(City city) {
        // A null city, such as a hot city name with no matching row, leaves the screen open with
        // no result.
        if (city != null) {
            resultIntent.putExtra("city", city);
            setResult(RESULT_OK, resultIntent);
            finish();
        }
    }

    class HeaderAdapter extends IndexableHeaderAdapter {

        HeaderAdapter(String index, String indexName, List datas) {
            super(index, indexName, datas);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
            View view = LayoutInflater.from(SelectCityActivity.this).inflate(
                    R.layout.head_indexable_city, parent, false);
            return new HeaderViewHolder(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, Object entity) {
            // Each bind rebuilds the hot-city list and adapter and attaches all three click
            // listeners again; the bound entity is not used.
            HeaderViewHolder myHolder = (HeaderViewHolder) holder;
            hotCityList = new ArrayList<>();
            hotCityList.addAll(Arrays.asList(hotCityNames));
            hotCityAdapter = new CityGridAdapter(SelectCityActivity.this, hotCityList);
            myHolder.gridView.setAdapter(hotCityAdapter);
            myHolder.gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                    // Exact name match; querySingle gives the first matching row, or null if there
                    // is none.
                    returnCity(new Select().from(City.class)
                            .where(City_Table.city.eq(hotCityList.get(position))).querySingle());
                }
            });
            myHolder.locateText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    checkLocationPermission();
                }
            });
            myHolder.countryText.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    // The country option returns city_id 0 and no City extra. Callers must check
                    // which of "city" or "city_id" is present.
                    resultIntent.putExtra("city_id", 0);
                    setResult(RESULT_OK, resultIntent);
                    finish();
                }

            });
        }

        class HeaderViewHolder extends RecyclerView.ViewHolder {

            GridView gridView;
            TextView locateText;
            TextView countryText;

            HeaderViewHolder(View itemView) {
                super(itemView);
                gridView = (QGridView) itemView.findViewById(R.id.item_header_city_gridview);
                locateText = (TextView) itemView.findViewById(R.id.item_header_city_dw);
                countryText = (TextView) itemView.findViewById(R.id.tv_country);
            }

        }

        @Override
        public int getItemCount() {
            // One header row, matching the single entry passed in initAdapters.
            return 1;
        }

    }

}

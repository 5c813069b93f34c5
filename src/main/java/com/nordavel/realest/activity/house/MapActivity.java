/*
 * Shows one location on a 2D AMap map. It reads MapParams from the intent, creates the MapView
 * with the saved state and zooms to level 18, then centres on the given coordinates and drops a
 * default marker there. The marker's info window opens only when a project name or address is
 * present, and a non-empty project name also replaces the screen title. The MapView is driven by
 * the activity lifecycle: onResume, onPause, onSaveInstanceState and onDestroy each forward to it
 * after calling the superclass.
 */
package com.nordavel.realest.activity.house;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MarkerOptions;
import com.nordavel.realest.R;
import com.nordavel.realest.model.MapParams;

import unnamed.BaseActivity;

public class MapActivity extends BaseActivity {

    private MapView mapView;
    private MapParams mapParams;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_map);
        parseIntent();
        initMap(savedInstanceState);
    }

    private void parseIntent() {
        // Null when the extra is absent; initMap and initTitle both check for that.
        mapParams = (MapParams) getIntent().getSerializableExtra("map");
    }

    private void initMap(Bundle savedInstanceState) {
        mapView = (MapView) findViewById(R.id.map);
        // The MapView gets its own onCreate with the saved bundle before the map is fetched, which
        // lets it restore what onSaveInstanceState stored.
        mapView.onCreate(savedInstanceState);
        AMap aMap = mapView.getMap();
        aMap.setMapType(AMap.MAP_TYPE_NORMAL);
        // The zoom is applied on every open, before the centring animation so it does not stop
        // it. Without map params, the camera keeps its default centre and only zooms.
        aMap.moveCamera(CameraUpdateFactory.zoomTo(18));
        if (mapParams != null) {
            LatLng latLng = new LatLng(mapParams.getLatitude(), mapParams.getLongitude());
            aMap.animateCamera(CameraUpdateFactory.changeLatLng(latLng));
            MarkerOptions markerOption = new MarkerOptions();
            markerOption.position(latLng);
            // Set to true by either a title or a snippet. With neither, the marker has no text, so
            // its info window is not opened.
            boolean showInfo = false;
            if (!TextUtils.isEmpty(mapParams.getProject_name())) {
                markerOption.title(mapParams.getProject_name());
                showInfo = true;
            }
            if (!TextUtils.isEmpty(mapParams.getAddress())) {
                markerOption.snippet(mapParams.getAddress());
                showInfo = true;
            }
            markerOption.icon(BitmapDescriptorFactory.defaultMarker());
            Marker marker = aMap.addMarker(markerOption);
            if (showInfo) {
                marker.showInfoWindow();
            }
        }
    }

    @Override
    public void initTitle() {
        super.initTitle();
        // With no params or an empty name, the title set by the superclass stays.
        if (mapParams != null && !TextUtils.isEmpty(mapParams.getProject_name())) {
            titleView.setText(mapParams.getProject_name());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
    }

}

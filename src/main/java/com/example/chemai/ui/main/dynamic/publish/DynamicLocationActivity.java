/*
 * Lets the user choose a place for a post from a list of map points of interest. loadData reads
 * any place chosen earlier from the intent, then starts one high-accuracy location fix. The fix's
 * listener stores the coordinates and runs searchPoi with the current search text. Each edit of
 * the search box runs searchPoi again. searchPoi queries points around the stored coordinates and
 * replaces the adapter's list when the answer arrives. Tapping a row returns that row's
 * MapNearbyInfo and finishes. The coordinates are shared state: 0,0 means no position is known,
 * and searchPoi does nothing until a fix or a passed-in place supplies real values.
 */
package com.example.chemai.ui.main.dynamic.publish;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.example.chemai.R;
import com.example.chemai.base.BaseMvpActivity;
import com.example.chemai.utils.IToast;
import com.example.chemai.widget.location.adapter.MapPoiAdapter;
import com.example.chemai.widget.location.entity.MapNearbyInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks the place of a post among the places around the user's location, or found by keyword. The
 * choice goes back to PublishActivity as "MapNearbyInfo" with result code INTENT_TYPE_LOCATION.
 */
public class DynamicLocationActivity extends BaseMvpActivity {
    private MapPoiAdapter mAdapter;
    private AMapLocationClient mLocationClient;
    /**
     * Both coordinates start at 0, and the pair 0,0 is read as no position known by searchPoi and
     * by the location listener.
     */
    private double mLatitude;
    private double mLongitude;
    /** Name of the place chosen before, shown checked. */
    private String mSelectName;

    @Override
    public void initPresenter() {
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.activity_dynamic_location_layout);
        setTitle("所在位置", true);
        RecyclerView rc = findViewById(R.id.dynamic_location_rc);
        rc.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new MapPoiAdapter(mContext);
        rc.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            MapNearbyInfo info = mAdapter.getData().get(position);
            // Returns the tapped row itself, with the coordinates, distance and checked state that
            // searchPoi filled in.
            setResult(PublishActivity.INTENT_TYPE_LOCATION, new Intent().putExtra("MapNearbyInfo", info));
            finish();
        });
        EditText search = findViewById(R.id.dynamic_location_search_edt);
        search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs on every change, so each keystroke starts a new search; because of the
                // trim, spaces alone count as an empty keyword and give the nearby list.
                searchPoi(s.toString().trim());
            }
        });
    }

    @Override
    public void loadData() {
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            mSelectName = extras.getString("selectAddressName");
            // Bundle.getDouble gives 0 for a missing key, so a missing place leaves the 0,0
            // no-position state.
            mLatitude = extras.getDouble("selectAddresslat");
            mLongitude = extras.getDouble("selectAddresslng");
        }
        mLocationClient = new AMapLocationClient(mContext);
        AMapLocationClientOption option = new AMapLocationClientOption();
        // Asks for a single fix, so the listener below is expected to run once for this
        // startLocation.
        option.setOnceLocation(true);
        option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        mLocationClient.setLocationOption(option);
        mLocationClient.setLocationListener(location -> {
            if (location != null && location.getErrorCode() == 0) {
                mLatitude = location.getLatitude();
                mLongitude = location.getLongitude();
            } else if (mLatitude == 0 && mLongitude == 0) {
                IToast.show("定位失败");
                return;
            }
            EditText search = findViewById(R.id.dynamic_location_search_edt);
            // Uses whatever has been typed by now, so text entered before the fix arrived is
            // searched once coordinates exist.
            searchPoi(search.getText().toString().trim());
        });
        mLocationClient.startLocation();
    }

    /** Nearby places (within 5 km) when keyword is empty, else matching places within 50 km. */
    private void searchPoi(String keyword) {
        // Searches are skipped until coordinates are known; text typed early is picked up later by
        // the location listener.
        if (mLatitude == 0 && mLongitude == 0) {
            return;
        }
        PoiSearch.Query query = new PoiSearch.Query(keyword, "", "");
        // Only the first page of up to 20 results is fetched; no further pages are ever requested.
        query.setPageSize(20);
        query.setPageNum(1);
        PoiSearch poiSearch = new PoiSearch(this, query);
        // Sets the radius in metres around the stored point. An empty keyword gives a 5000 m
        // nearby list, while a keyword such as park searches for matches within 50000 m.
        poiSearch.setBound(new PoiSearch.SearchBound(new LatLonPoint(mLatitude, mLongitude), keyword.isEmpty() ? 5000 : 50000));
        poiSearch.setOnPoiSearchListener(new PoiSearch.OnPoiSearchListener() {
            @Override
            public void onPoiSearched(PoiResult result, int code) {
                List<MapNearbyInfo> list = new ArrayList<>();
                if (result != null && result.getPois() != null) {
                    for (PoiItem item : result.getPois()) {
                        MapNearbyInfo info = new MapNearbyInfo(item.getTitle(), item.getSnippet());
                        info.setLatitude(item.getLatLonPoint().getLatitude());
                        info.setLongitude(item.getLatLonPoint().getLongitude());
                        info.setDestance(item.getDistance());
                        info.setPoi(item.getTitle());
                        // Marks the row whose title equals the name passed as selectAddressName,
                        // so the earlier choice shows checked; if no name was passed, no row is
                        // checked.
                        info.setChecked(item.getTitle().equals(mSelectName));
                        list.add(info);
                    }
                }
                // Replaces the whole list each time; a null result or a null POI list shows an
                // empty list.
                mAdapter.setList(list);
            }

            @Override
            public void onPoiItemSearched(PoiItem item, int code) {
            }
        });
        poiSearch.searchPOIAsyn();
    }

    @Override
    protected void onDestroy() {
        // The client is null only if loadData has not run; onDestroy releases the location client.
        if (mLocationClient != null) {
            mLocationClient.onDestroy();
        }
        super.onDestroy();
    }

    @Override
    public void showErrorMsg(String msg) {
    }

    @Override
    public void showErrorView(String msg) {
    }
}

/*
 * Shows a list of car brands passed in through the intent, with a side index bar and sticky
 * section headers, and returns the picked brand to the caller. initViews builds the layout
 * manager, the adapter and the header decoration, and links the index bar to the same layout
 * manager. loadData reads the list from the "car_brean_data" extra and hands it to the index bar,
 * the decoration and the adapter. Tapping a non-null item puts it back under the same extra key
 * with result code 10002 and closes the screen.
 */
package com.example.chemai.ui.firstlogin.carbrand;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.example.chemai.R;
import com.example.chemai.base.BaseMvpActivity;
import com.example.chemai.data.entity.CarBrandItemBean;
import com.example.chemai.widget.adapter.SelectCarBrandItemAdapter;
import com.example.chemai.widget.im.indexbar.CustomLinearLayoutManager;
import com.example.chemai.widget.im.indexbar.IndexBar;
import com.example.chemai.widget.im.indexlib.suspension.SuspensionDecoration;

import java.util.List;

public class CarBreandActivity extends BaseMvpActivity {

    @BindView(R.id.car_brand_rc)
    RecyclerView carBrandRc;
    @BindView(R.id.car_brand_indexbar)
    IndexBar carBrandIndexbar;

    private View leftMenu;
    private CustomLinearLayoutManager mManager;
    private SuspensionDecoration mDecoration;
    private SelectCarBrandItemAdapter mAdapter;

    /**
     * Brand list read from the intent extra in loadData; it stays null if the extra is missing,
     * and then the views keep whatever data they were built with.
     */
    private List<CarBrandItemBean> mCarBrandDataList;


    @Override
    public void initPresenter() {

    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.activity_car_brand_layout);
        // The close icon sits in a separately inflated title view, and a click anywhere on that
        // view finishes the screen without setting a result.
        leftMenu = LayoutInflater.from(mContext).inflate(R.layout.main_title_imageview_layout, null);
        ImageView imageView = leftMenu.findViewById(R.id.right_action);
        imageView.setImageResource(R.mipmap.icon_close_x);
        setLeftViewTitle("品牌", false, leftMenu);
        leftMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // The same manager is passed to the index bar below, which is how the bar reaches the
        // list.
        mManager = new CustomLinearLayoutManager(mContext);
        carBrandRc.setLayoutManager(mManager);
        mAdapter = new SelectCarBrandItemAdapter(mCarBrandDataList);

        mDecoration = new SuspensionDecoration(mContext, mCarBrandDataList);

        carBrandRc.addItemDecoration(mDecoration);

        carBrandRc.setAdapter(mAdapter);//设置适配器


//设置右侧触摸监听
        carBrandIndexbar.setPressedShowTextView(null)//设置HintTextView
                .setNeedRealIndex(false)//设置需要真实的索引
                .setLayoutManager(mManager);//设置RecyclerView的LayoutManager
        mAdapter.setOnItemClickListener(new SelectCarBrandItemAdapter.OnItemClickListener() {
                                            @Override
                                            public void onItemClick(int position, CarBrandItemBean data) {
                                                // Null rows are ignored, so the screen stays open
                                                // and no result is set.
                                                if (data != null) {
                                                    Intent intent = new Intent();
                                                    intent.putExtra("car_brean_data", data);
                                                    setResult(10002, intent);
                                                    finish();
                                                }
                                            }
                                        }
        );
    }

    @Override
    public void loadData() {
        // The extra is read as a Serializable and cast without a check, so a wrong element type
        // would only fail later when an item is used.
        mCarBrandDataList = (List<CarBrandItemBean>) getIntent().getSerializableExtra("car_brean_data");
        // Only a non-null list is pushed on, and the index bar, decoration and adapter all get the
        // same list instance, so the index, headers and rows stay in step.
        if (mCarBrandDataList != null) {
            carBrandIndexbar.setSourceDatas(mCarBrandDataList)//设置数据
                    .invalidate();
            mDecoration.setDatas(mCarBrandDataList);
            mAdapter.setDataSource(mCarBrandDataList);
        }

    }

    @Override
    public void showErrorMsg(String message) {

    }

    @Override
    public void showErrorView(String error) {

    }

}

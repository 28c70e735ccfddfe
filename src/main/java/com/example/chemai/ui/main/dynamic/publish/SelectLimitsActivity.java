/*
 * Lets the user choose one of two visibility options for a post and returns that choice to the
 * calling screen. The two rows act as a radio pair: tapping one stores its code, 1 or 2, in a
 * field and shows only that row's check image. The title-bar button puts the stored code into a
 * result intent and closes the screen.
 */
package com.example.chemai.ui.main.dynamic.publish;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.chemai.R;
import com.example.chemai.base.BaseMvpActivity;

public class SelectLimitsActivity extends BaseMvpActivity {
    private View leftMenu;


    /**
     * This is the choice code sent back to the caller: 1 for the first row and 2 for the second.
     * It starts at 1 to match the preselected row, so finishing without any tap returns 1.
     */
    private int mSelectLimits = 1;

    @Override
    public void initPresenter() {

    }

    @Override
    public void initViews(Bundle savedInstanceState) {

        setContentView(R.layout.activity_select_limits_layout);
        // The title-bar action is inflated by hand and passed to setTitle. The click listener is
        // set on the inflated root rather than on the text view, so a tap anywhere in that view
        // triggers it.
        leftMenu = LayoutInflater.from(mContext).inflate(R.layout.main_title_textview_layout, null);
        TextView view = leftMenu.findViewById(R.id.right_title);
        view.setText("完成");
        setTitle("动态权限", true, leftMenu);
        view.setTextColor(mContext.getResources().getColor(R.color.color_D12233));
        leftMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent();
                intent.putExtra("mSelectLimits", mSelectLimits);
                // Result code 10002 with the extra "mSelectLimits" is what the caller reads. It is
                // set before onBackPressed so the result is in place when the screen closes.
                setResult(10002, intent);
                SelectLimitsActivity.this.onBackPressed();
            }
        });

        RelativeLayout layout_all = findViewById(R.id.selelct_limits_all);
        RelativeLayout layout_Self = findViewById(R.id.selelct_limits_self);
        ImageView layout_Self_image = findViewById(R.id.selelct_limits_self_img);
        ImageView layout_all_image = findViewById(R.id.selelct_limits_all_img);
        // These initial check marks match the default value 1; the two click handlers below keep
        // the images and the field in step.
        layout_all_image.setVisibility(View.VISIBLE);
        layout_Self_image.setVisibility(View.GONE);

        layout_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mSelectLimits = 1;
                layout_all_image.setVisibility(View.VISIBLE);
                layout_Self_image.setVisibility(View.GONE);
            }
        });

        layout_Self.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mSelectLimits = 2;
                layout_all_image.setVisibility(View.GONE);
                layout_Self_image.setVisibility(View.VISIBLE);
            }
        });
    }


    @Override
    public void loadData() {

    }

    @Override
    public void showErrorView(String msg) {

    }

    @Override
    public void showErrorMsg(String msg) {

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    private enum ScrollDirection {
        SCROLL_UP, SCROLL_DOWN,
    }

}

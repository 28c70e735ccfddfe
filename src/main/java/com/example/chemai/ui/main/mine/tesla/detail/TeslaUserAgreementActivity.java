/*
 * Shows a user-agreement screen titled "用户协议" with a close icon in the title bar that finishes the
 * activity. The presenter, data-loading and error hooks required by BaseMvpActivity do nothing.
 */
package com.example.chemai.ui.main.mine.tesla.detail;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.example.chemai.R;
import com.example.chemai.base.BaseMvpActivity;

public class TeslaUserAgreementActivity extends BaseMvpActivity {
    @Override
    public void initPresenter() {

    }

    private View mTitleRightView;
    @Override
    public void showErrorView(String msg) {

    }

    @Override
    public void loadData() {

    }

    @Override
    public void initViews(Bundle bundle) {
        setContentView(R.layout.activity_tesla_user_agreement_layout);
        // Inflated with a null parent, then passed to setTitle as the title bar's right-side view.
        mTitleRightView = LayoutInflater.from(mContext).inflate(R.layout.main_title_imageview_layout, null);
        ImageView right_action = mTitleRightView.findViewById(R.id.right_action);
        right_action.setImageResource(R.mipmap.icon_close_x);
        setTitle("用户协议", false, mTitleRightView);
        right_action.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closing only finishes this activity; no result is set.
                finish();
            }
        });
    }

    @Override
    public void showErrorMsg(String msg) {

    }
}

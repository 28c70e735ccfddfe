/*
 * Makes one ImageView per entry of PAGE_COLORS, filled with that color, and shows them in the
 * pager, with the enter button shown only on the last page. Tapping it saves MINE_APP_GUIDE_VIEW
 * as true. It then opens MainActivity if the stored account reports isLogin, otherwise
 * LoginActivity, and closes the guide.
 */
package com.example.chemai.ui.main;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import com.example.chemai.R;
import com.example.chemai.base.BaseApplication;
import com.example.chemai.base.BaseMvpActivity;
import com.example.chemai.data.configconstant.SpConstants;
import com.example.chemai.ui.login.LoginActivity;
import com.example.chemai.utils.IntentUtils;
import com.example.chemai.utils.SPUtils;
import com.example.chemai.widget.adapter.GuideAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * First-run guide: a pager of pages; the last one's button marks the guide as seen and goes on as
 * WelcomeActivity would.
 */
public class GuideActivity extends BaseMvpActivity {
    /**
     * The page count follows this array's length and the enter button tracks its last index, so
     * adding a color adds a page and moves the button to it.
     */
    private static final int[] PAGE_COLORS = {R.color.guide_page_one, R.color.guide_page_two, R.color.guide_page_three};

    @Override
    public void initPresenter() {
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.activity_guide_layout);
        List<ImageView> pages = new ArrayList<>();
        for (int color : PAGE_COLORS) {
            ImageView page = new ImageView(this);
            page.setBackgroundColor(getResources().getColor(color));
            pages.add(page);
        }
        ViewPager pager = findViewById(R.id.guide_view_pager);
        View enter = findViewById(R.id.guide_enter_btn);
        pager.setAdapter(new GuideAdapter(pages));
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // With three colors only position 2 shows the button. This runs only on page
                // changes, so on first display the button keeps the layout's visibility.
                enter.setVisibility(position == PAGE_COLORS.length - 1 ? View.VISIBLE : View.GONE);
            }
        });
        enter.setOnClickListener(v -> enterApp());
    }

    private void enterApp() {
        SPUtils.put(BaseApplication.getContext(), SpConstants.MINE_APP_GUIDE_VIEW, true);
        if (BaseApplication.getInstance().getmAccountInfo().isLogin()) {
            IntentUtils.startActivity(mContext, MainActivity.class);
        } else {
            IntentUtils.startActivity(mContext, LoginActivity.class);
        }
        // Finished so that back from the next screen does not return to the guide.
        finish();
    }

    @Override
    public void loadData() {
    }

    @Override
    public void showErrorMsg(String msg) {
    }

    @Override
    public void showErrorView(String msg) {
    }
}

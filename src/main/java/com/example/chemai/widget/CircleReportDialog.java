/*
 * Shows a full-width report dialog that lists four fixed report reasons as tappable rows and
 * passes the chosen reason back to the caller. Callers configure it through Builder, call build(),
 * then start(). The platform runs onCreate when the dialog is first shown; it inflates the layout,
 * adds the reason rows and sizes the window, and start() then plays the entry animation. Tapping a
 * reason passes its label and id to the ReportItemClickListener and dismisses; the cancel button
 * only dismisses. The context must be an Activity, because both onCreate and start cast it.
 */
package com.example.chemai.widget;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.chemai.R;
import com.example.chemai.base.BaseApplication;
import com.example.chemai.data.entity.CircleReportBean;
import com.example.chemai.utils.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

public class CircleReportDialog extends Dialog {

    private Context context;
    private int duration;//动画执行的时间
    private String btnOneText, btnTowText;
    private TextView mCancelTv, mOnTopClickBtn, mOntowClickBtn, mOnOneClickBtn;

    private View dialogView;
    private LinearLayout mReportLayout;

    /**
     * Report reasons, filled in initView; each entry's id is later stored as the tag of its row.
     */
    private List<CircleReportBean> mList = new ArrayList<>();

    /**
     * Receives the tapped reason; it must be set on the Builder before any row is tapped, because
     * the row click calls it without a null check.
     */
    private ReportItemClickListener setReportClickListener;

    public CircleReportDialog(Builder builder) {
        super(builder.context, R.style.out_dialog);
        this.context = builder.context;
        this.duration = builder.duration;
        this.setReportClickListener = builder.setReportClickListener;
        this.btnOneText = builder.btnOneText;
        this.btnTowText = builder.btnTowText;
    }

    /**
     * Used by Builder.build(); the dialog is given the R.style.My_Dialog style.
     */
    public CircleReportDialog(Builder builder, int themeResId) {
        super(builder.context, R.style.My_Dialog);
        this.context = builder.context;
        this.duration = builder.duration;
        this.setReportClickListener = builder.setReportClickListener;
        this.btnOneText = builder.btnOneText;
        this.btnTowText = builder.btnTowText;

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView(context);

        Window w = getWindow();
        WindowManager.LayoutParams lp = w.getAttributes();
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        // Moves the window down by the display height minus the dialog view's current height.
        lp.y = ((Activity) context).getWindowManager().getDefaultDisplay().getHeight() - dialogView.getHeight();
        w.setAttributes(lp);
    }

    private void initView(final Context context) {
        dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_circle_report_layout, null);
        setContentView(dialogView);
        mCancelTv = dialogView.findViewById(R.id.dialog_cancel_btn);
        mOntowClickBtn = dialogView.findViewById(R.id.dialog_delete);
        mReportLayout = dialogView.findViewById(R.id.dialog_report_layout);

        mList.add(new CircleReportBean("色情低俗", "1"));
        mList.add(new CircleReportBean("违法违禁", "2"));
        mList.add(new CircleReportBean("赌博诈骗", "3"));
        mList.add(new CircleReportBean("其他问题", "4"));

        // Adds one 40dp-high, horizontally centred TextView per reason in list order, so rows
        // appear with ids 1, 2, 3, 4 from top to bottom.
        for (int i = 0; i < mList.size(); i++) {
            final TextView textView = new TextView(context);
            textView.setText(mList.get(i).getName());
            textView.setTag(mList.get(i).getId());
            textView.setHeight(ScreenUtils.dip2px(context, 40));
            textView.setGravity(Gravity.CENTER_HORIZONTAL);
            textView.setTextSize(15);
            textView.setTextColor(BaseApplication.getContext().getResources().getColor(R.color.color_E2E2E2));
            textView.setOnClickListener(new ClickProxy(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Reads the label and tag back from the row itself, so the last row passes
                    // ("其他问题", "4"); the listener runs before the dialog is dismissed.
                    setReportClickListener.onReportItemClickListener(textView.getText().toString(), textView.getTag().toString());
                    dismiss();
                }
            }));

            mReportLayout.addView(textView);
        }

        mCancelTv.setOnClickListener(new ClickProxy(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        }));

    }

    /**
     * Does nothing when the owning Activity is finishing; otherwise shows the dialog and animates
     * it in.
     */
    public void start() {
        if (((Activity) context).isFinishing())
            return;
        show();
        AnimatorSet animatorSet = new AnimatorSet();
        // The three animations run together: the view swings from 90° on the X axis and rises
        // 300px in duration ms, while the fade-in runs 1.5 times as long. At the default of 300
        // the fade takes 450 ms, and integer division rounds odd values down, so 301 gives 451.
        animatorSet.playTogether(ObjectAnimator.ofFloat(dialogView, "rotationX", 90, 0).setDuration(duration),
                ObjectAnimator.ofFloat(dialogView, "translationY", 300, 0).setDuration(duration),
                ObjectAnimator.ofFloat(dialogView, "alpha", 0, 1).setDuration(duration * 3 / 2));
        animatorSet.start();
    }

    public final static class Builder {
        private Context context;

        private int duration = 300;//默认为0.3s

        private String btnOneText;
        private String btnTowText;

        private ReportItemClickListener setReportClickListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setReportClickListener(ReportItemClickListener setReportClickListener) {
            this.setReportClickListener = setReportClickListener;
            return this;
        }

        public Builder setDuration(int duration) {
            this.duration = duration;
            return this;
        }

        public Builder setOneBtnText(String btnOneText) {
            this.btnOneText = btnOneText;
            return this;
        }

        public Builder setTowBtnText(String btnTowText) {
            this.btnTowText = btnTowText;
            return this;
        }

        /**
         * 使用构造器模式来创建CircleReportDialog.
         *
         * @return CircleReportDialog
         */
        public CircleReportDialog build() {
            return new CircleReportDialog(this, R.style.My_Dialog);
        }
    }

    /**
     * Callback for a tapped reason: paramStr is the row label and paramTag the reason id.
     */
    public interface ReportItemClickListener {
        void onReportItemClickListener(String paramStr, String paramTag);
    }
}

/*
 * Shows a card screen in one of two modes: the signed-in user's own card, filled from the account
 * held by BaseApplication, or a group's QR card, filled from intent extras. initViews sets the
 * layout and a title bar whose right icon opens the share board. loadData builds a rounded-corner
 * hierarchy and then picks the mode by whether the intent carries any extras at all. Both loaders
 * apply that hierarchy to the header image, so it must be built before either one runs.
 */
package com.example.chemai.ui.main.mine.card;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.example.chemai.R;
import com.example.chemai.base.BaseApplication;
import com.example.chemai.base.BaseMvpActivity;
import com.example.chemai.data.entity.AccountInfo;
import com.example.chemai.utils.ScreenUtils;
import com.example.chemai.utils.ShareUtils;
import com.example.chemai.utils.TextUtil;
import com.example.chemai.widget.CustomSimpleDraweeView;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.generic.RoundingParams;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.shareboard.ShareBoardConfig;

public class MyCardActivity extends BaseMvpActivity {

    @BindView(R.id.my_card_name_tv)
    TextView myCardNameTv;
    @BindView(R.id.my_card_info_detail_tv)
    TextView myCardInfoDetailTv;
    @BindView(R.id.my_card_qr_code_csd)
    CustomSimpleDraweeView myCardQrCodeCsd;
    @BindView(R.id.relativeLayout2)
    RelativeLayout relativeLayout2;
    @BindView(R.id.my_card_header_csd)
    CustomSimpleDraweeView myCardHeaderCsd;
    @BindView(R.id.my_card_qr_header_csd)
    CustomSimpleDraweeView myCardQrHeaderCsd;
    @BindView(R.id.my_card_car_icon1)
    CustomSimpleDraweeView myCardCarIcon1;
    @BindView(R.id.my_card_car_icon2)
    CustomSimpleDraweeView myCardCarIcon2;
    @BindView(R.id.my_card_car_icon3)
    CustomSimpleDraweeView myCardCarIcon3;
    @BindView(R.id.my_card_qr_trip)
    TextView myCardQrTrip;

    private AccountInfo mAccountInfo;

    private GenericDraweeHierarchy mHierarchy;

    private ShareAction mShareAction;
    private UMShareListener shareListener;
    private ShareBoardConfig mShareconfig;

    @Override
    public void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.activity_mycard_layout );
        View rightMenu = LayoutInflater.from(mContext).inflate(R.layout.main_title_imageview_layout, null);
        ImageView rightIcon = (ImageView) rightMenu.findViewById(R.id.right_action);
        rightIcon.setImageResource(R.mipmap.icon_menu);
        rightIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                shere();
            }
        });
        setTitle("我的名片",true,rightMenu);
        //友盟分享

        mShareAction = ShareUtils.initShareAction(mContext);

    }

    /**
     * The share action is normally made in initViews; it is built again here if still null, then
     * opened with the board config from ShareUtils.
     */
    private void shere(){
        if(mShareAction==null){
            mShareAction = ShareUtils.initShareAction(mContext);
        }
        mShareAction.open(ShareUtils.initShareConfig());
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void loadData() {
        RoundingParams roundingParams = new RoundingParams();
        // All four corners use the same 7 dp value converted to pixels, so the header is rounded
        // equally on every side.
        float rounding = ScreenUtils.dip2px(mContext,7);
        roundingParams.setCornersRadii(rounding,rounding,rounding,rounding);
        mHierarchy = new GenericDraweeHierarchyBuilder(getResources())
                .build();
        mHierarchy.setRoundingParams(roundingParams);
        Bundle bundle = getIntent().getExtras();
        // Any extras at all select group mode; a missing key then reaches loaderGroupData as null
        // rather than falling back to the personal card.
        if(bundle != null){
            //车友群邀请码
            String qrCode = bundle.getString("qrCode");
            String groupHeader = bundle.getString("groupHeader");
            String groupName = bundle.getString("groupName");
            loaderGroupData(qrCode,groupHeader,groupName);
            // The title is replaced after the group data loads, overriding the title set in
            // initViews.
            setTitle("群二维码",true);
        }else {
            loaderSelfData();
        }
    }

    /**
     * 加载个人名片数据
     */
    private void loaderSelfData() {
        mAccountInfo = BaseApplication.getInstance().getmAccountInfo();
        myCardQrCodeCsd.setImageURI(mAccountInfo.getQr_code());
        myCardHeaderCsd.setImageURI(mAccountInfo.getHead_url());
        myCardHeaderCsd.setHierarchy(mHierarchy);           //显示圆角
        myCardQrHeaderCsd.setImageURI(mAccountInfo.getHead_url());
        myCardNameTv.setText(mAccountInfo.getNickname());
        // Job and company are joined with a single space into one line.
        myCardInfoDetailTv.setText(mAccountInfo.getJob()+" "+mAccountInfo.getCompany());
        String carHeader = mAccountInfo.getCar_logo();

        if(!TextUtil.isEmpty(carHeader)) {
            // Only the first comma-separated logo is shown, so a value of a,b puts a in the first
            // icon; the length check matters because splitting a value made only of commas, such
            // as a single comma, returns an empty array.
            String[] carHeaderList = carHeader.split(",");
            if(carHeaderList.length>0){
                myCardCarIcon1.setImageUrl(carHeaderList[0]);
            }

        }
    }

    /**
     * 加载群数据
     */
    private void loaderGroupData(String qrCode, String groupHerder, String groupName) {
        // The account is still read in group mode because the QR header image shows the user's own
        // avatar rather than the group's.
        mAccountInfo = BaseApplication.getInstance().getmAccountInfo();
        myCardQrCodeCsd.setImageURI(qrCode);
        myCardHeaderCsd.setImageURI(groupHerder);
        myCardHeaderCsd.setHierarchy(mHierarchy);           //显示圆角
        myCardQrHeaderCsd.setImageURI(mAccountInfo.getHead_url());
        myCardNameTv.setText(groupName);
        // The detail line is hidden and the QR hint text becomes a scan-to-join prompt.
        myCardInfoDetailTv.setVisibility(View.GONE);
        myCardQrTrip.setText("扫描二维码，加入群聊");
    }


    @Override
    public void showErrorMsg(String errorMsg) {

    }

    @Override
    public void showErrorView(String msg) {

    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}

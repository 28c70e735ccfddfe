/*
 * Shows the signed-in user's profile, read from the account info held by BaseApplication, and lets
 * the user change each field. Name, car code, signature, job and company go out to an edit screen
 * for a result. Sex uses a dialog, industry uses IndustryActivity, and region uses a three-level
 * picker built from the region.json asset. Each change becomes a map from the presenter's
 * getUserInfoParams(type), gets field-specific keys, and is sent through updataUserInfo. On
 * success updateUserInfoSucces calls onResume again to redraw every field. loadData must fill the
 * region lists before the region row opens the picker.
 */
package com.example.chemai.ui.main.mine.userdetail;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.example.chemai.R;
import com.example.chemai.base.BaseApplication;
import com.example.chemai.base.BaseMvpActivity;
import com.example.chemai.data.entity.AccountInfo;
import com.example.chemai.data.entity.regionBean;
import com.example.chemai.utils.IToast;
import com.example.chemai.utils.IntentUtils;
import com.example.chemai.utils.ScreenUtils;
import com.example.chemai.utils.TextUtil;
import com.example.chemai.widget.ReadNativeJson;
import com.example.chemai.widget.im.image.picture.imageEngine.impl.GlideEngine;
import com.example.chemai.widget.im.rongim.IMManager;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.generic.RoundingParams;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 个人详细信息界面
 */

public class UserDetailInfoActivity extends BaseMvpActivity<HeaderDetailContract.presenter> implements HeaderDetailContract.View {

    @BindView(R.id.user_detail_header_cl)
    ConstraintLayout userDetailHeaderCl;
    @BindView(R.id.user_detail_header_csd)
    ImageView userDetailHeaderCsd;
    @BindView(R.id.user_detail_name_cl)
    ConstraintLayout userDetailNameCl;
    @BindView(R.id.user_detail_name_tv)
    TextView userDetailNameTv;
    @BindView(R.id.user_detail_car_code_cl)
    ConstraintLayout userDetailCarCodeCl;
    @BindView(R.id.user_detail_car_code_tv)
    TextView userDetailCarCodeTv;
    @BindView(R.id.user_detail_sex_cl)
    ConstraintLayout userDetailSexCl;
    @BindView(R.id.user_detail_sex_tv)
    TextView userDetailSexTv;
    @BindView(R.id.user_detail_sign_cl)
    ConstraintLayout userDetailSignCl;
    @BindView(R.id.user_detail_sign_tv)
    TextView userDetailSignTv;
    @BindView(R.id.user_detail_position_cl)
    ConstraintLayout userDetailPositionCl;
    @BindView(R.id.user_detail_position_tv)
    TextView userDetailPositionTv;
    @BindView(R.id.user_detail_company_cl)
    ConstraintLayout userDetailCompanyCl;
    @BindView(R.id.user_detail_company_tv)
    TextView userDetailCompanyTv;
    @BindView(R.id.user_detail_industry_cl)
    ConstraintLayout userDetailIndustryCl;
    @BindView(R.id.user_detail_industry_tv)
    TextView userDetailIndustryTv;
    @BindView(R.id.user_detail_region_cl)
    ConstraintLayout userDetailRegionCl;
    @BindView(R.id.user_detail_region_tv)
    TextView userDetailRegionTv;


    //修改名字
    public static final int UODATE_TYPE_NAME = 1001;
    /**
     * Trimmed name as displayed when its edit screen was opened. onActivityResult compares the
     * returned text with it to decide whether to submit. The car code, signature, job and company
     * fields below work the same way.
     */
    private String mNameStr;
    //修改车牌
    public static final int UODATE_TYPE_CODE = 1002;
    private String mCarCodeStr;
    //修改签名
    public static final int UODATE_TYPE_SIGN = 1003;
    private String mSignStr;
    //修改职位
    public static final int UODATE_TYPE_POSITION = 1004;
    private String mPositionStr;
    //修改公司
    public static final int UODATE_TYPE_COMPANY = 1005;
    private String mCompanyStr;
    //行业id
    public static final int UODATE_TYPE_INDUSTRY = 1006;

    private AccountInfo mAccountInfo;
    /**
     * Parsed region tree, or null if the asset could not be read. Its province, city and district
     * positions match the three option lists, so picker indices can be mapped back to ids.
     */
    private List<regionBean> nativeJson;
    /**
     * Parallel picker columns: mOptionsCity.get(i) holds the cities of province i, and
     * mOptionsDistrict.get(i).get(j) holds the districts of city j in province i.
     */
    private ArrayList<String> mOptionsProvince = new ArrayList<>();
    private ArrayList<ArrayList<String>> mOptionsCity = new ArrayList<>();
    private ArrayList<ArrayList<ArrayList<String>>> mOptionsDistrict = new ArrayList<>();
    private OptionsPickerView mOptionsPickerBuilder;
    private SexSelectDialog.Builder mSexDialog;
    /**
     * Starts true and is set true again when the header row is tapped. onResume reloads the avatar
     * only while it is true, so refreshes after text edits leave the image alone.
     */
    private boolean isUpdataHeader = true;

    @Override
    public void initPresenter() {
        mPresenter = new HeaderDetailPresenter();
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.activity_user_detail_layout);
        setTitle("个人资料", true);
    }

    @Override
    public void loadData() {
        // Each sex button passes the sex currently displayed and the chosen label to isEdited with
        // type 3. Picking the sex already shown therefore sends no request.
        mSexDialog = new SexSelectDialog.Builder(mContext);
        mSexDialog.setManClickLicener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isEdited(userDetailSexTv.getText().toString(), "男", 3);
            }
        })
                .setWomanLicener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        isEdited(userDetailSexTv.getText().toString(), "女", 3);
                    }
                });
        // If reading or parsing fails this is null, the option lists stay empty, and the picker
        // has nothing to show.
        nativeJson = getNativeJson();

        if (nativeJson != null) {

            for (int k = 0; k < nativeJson.size(); k++) {

                // Each province must have a non-null city list, since its size is read without a
                // check.
                List<regionBean.ChildrenIdsBeanX> children_ids = nativeJson.get(k).getChildren_ids();

                ArrayList<String> City_AreaList = new ArrayList<>();//该省的城市列表（第二级）
                ArrayList<ArrayList<String>> Province_AreaList = new ArrayList<>();//该省的所有地区数据（第三级）

                for (int c = 0; c < children_ids.size(); c++) {
                    City_AreaList.add(children_ids.get(c).getName());

                    List<regionBean.ChildrenIdsBeanX.ChildrenIdsBean> children_ids1 = children_ids.get(c).getChildren_ids();

                    ArrayList<String> City_AreaList_item = new ArrayList<>();//该城市的所有地区列表
                    // A city whose district list is null or empty gets the single blank entry. Its
                    // region text then ends with a space, as in "Province City ".
                    if (children_ids1 != null && children_ids1.size() != 0) {
                        for (int d = 0; d < children_ids1.size(); d++) {
                            City_AreaList_item.add(children_ids1.get(d).getName());
                        }
                    } else {
                        //没有下级地区时放一个空项，保持三级对应
                        City_AreaList_item.add("");
                    }
                    Province_AreaList.add(City_AreaList_item);
                }
                // The three adds run once per province in the same order, which keeps index i
                // aligned across nativeJson and all three lists.
                mOptionsDistrict.add(Province_AreaList);
                mOptionsCity.add(City_AreaList);
                mOptionsProvince.add(nativeJson.get(k).getName());
            }
        }
        // Only the picker's look and default selection are set here; the data lists are attached
        // each time the region row is tapped.
        initPicker();
    }

    private void initPicker() {
        OnOptionsSelectListener listener = new OnOptionsSelectListener() {
            private String mProvince;
            private String mCity;
            private String mDistrict;

            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                // The indices select into the parallel lists. For example, (2, 0, 1) gives the
                // third province, its first city, and that city's second district.
                mProvince = mOptionsProvince.get(options1);

                mCity = mOptionsCity.get(options1).get(options2);

                mDistrict = mOptionsDistrict.get(options1).get(options2).get(options3);

                userDetailRegionTv.getText().toString();

                userDetailRegionTv.setText(mProvince + " " + mCity + " " + mDistrict);

                // Type 9 region update. The ids are read from nativeJson at the same indices as
                // the names shown, which relies on the alignment kept in loadData.
                HashMap<String, Object> params = mPresenter.getUserInfoParams(9);
                params.put("province_id", nativeJson.get(options1).getId());
                params.put("city_id", nativeJson.get(options1).getChildren_ids().get(options2).getId());
                List<regionBean.ChildrenIdsBeanX.ChildrenIdsBean> districts = nativeJson.get(options1).getChildren_ids().get(options2).getChildren_ids();
                // The blank placeholder district has no matching entry in the source list. With
                // districts null and options3 = 0, for instance, only province_id and city_id are
                // sent and region_id is left out.
                if (districts != null && options3 < districts.size()) {
                    regionBean.ChildrenIdsBeanX.ChildrenIdsBean childrenIdsBean = districts.get(options3);
                    params.put("region_id", childrenIdsBean.getId());
                }
                // The request is sent on every confirm, with no comparison against the region
                // shown before.
                mPresenter.updataUserInfo(params);
            }
        };
        OptionsPickerBuilder optionsPickerBuilder = new OptionsPickerBuilder(mContext, listener);

        optionsPickerBuilder.setBgColor(getResources().getColor(R.color.deputy_color))
                .setCancelColor(getResources().getColor(R.color.color_E2E2E2))
                .setSubmitColor(getResources().getColor(R.color.color_E2E2E2))
                .setTextColorCenter(getResources().getColor(R.color.color_E2E2E2))
                .setTitleColor(getResources().getColor(R.color.color_E2E2E2))
                .setTitleBgColor(getResources().getColor(R.color.deputy_color))
                .setDividerColor(getResources().getColor(R.color.deputy_color));

        mOptionsPickerBuilder = optionsPickerBuilder.build();
        // Opens on the first province, its first city and that city's first district.
        mOptionsPickerBuilder.setSelectOptions(0, 0, 0);//设置默认选中项
    }


    /**
     * Reads region.json from assets as a string and lets Gson turn it into a list of regionBean.
     * It returns null when an IOException is raised.
     */
    private List<regionBean> getNativeJson() {
        List<regionBean> regionBeanList = null;
        try {
            InputStream inputStream = getAssets().open("region.json");
            String json = ReadNativeJson.convertStraemToString(inputStream);
            regionBeanList = new Gson().fromJson(json, new TypeToken<List<regionBean>>() {
            }.getType());
        } catch (IOException e) {
            e.printStackTrace();
        }
        return regionBeanList;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-read on every resume, including the direct call from updateUserInfoSucces, so the
        // views always reflect the current account object.
        mAccountInfo = BaseApplication.getInstance().getmAccountInfo();
        //圆角背景
        RoundingParams roundingParams1 = new RoundingParams();
        roundingParams1.setCornersRadius(ScreenUtils.dip2px(mContext, 7));
        final GenericDraweeHierarchy hierarchy = new GenericDraweeHierarchyBuilder(getResources())
                .build();
        hierarchy.setRoundingParams(roundingParams1);
        if (isUpdataHeader) {
            // Loads the avatar with a 6f corner radius. On failure it puts the default header icon
            // in the view. Returning false from both callbacks leaves Glide's normal handling in
            // place.
            GlideEngine.loadCornerImage(userDetailHeaderCsd, mAccountInfo.getHead_url(), new RequestListener() {
                @Override
                public boolean onLoadFailed(GlideException e, Object model, Target target, boolean isFirstResource) {
                    userDetailHeaderCsd.setImageDrawable(getResources().getDrawable(R.mipmap.icon_user_header));
                    return false;
                }

                @Override
                public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {

                    return false;
                }
            }, 6f);
            // Cleared so that later resumes skip the avatar until the header row is tapped again.
            isUpdataHeader = false;
        }
        userDetailNameTv.setText(mAccountInfo.getNickname());
        // A sex of 1 shows 男; any other value, including 0, shows 女.
        userDetailSexTv.setText(mAccountInfo.getSex() == 1 ? "男" : "女");
        userDetailCarCodeTv.setText(mAccountInfo.getCar_code());
        userDetailSignTv.setText(mAccountInfo.getPerson_sign());
        userDetailPositionTv.setText(mAccountInfo.getJob());
        userDetailCompanyTv.setText(mAccountInfo.getCompany());
        // An empty industry or address shows the 请选择 prompt instead of blank text.
        userDetailIndustryTv.setText(TextUtil.isEmpty(mAccountInfo.getIndustry()) ? "请选择" : mAccountInfo.getIndustry());
        userDetailRegionTv.setText(TextUtil.isEmpty(mAccountInfo.getAddress()) ? "请选择" : mAccountInfo.getAddress());
        String username = mAccountInfo.getNickname();
        // The IM user cache is refreshed only when a nickname exists and the head URL is
        // non-empty, because the URL is parsed into a Uri.
        if (username != null && !TextUtil.isEmpty(mAccountInfo.getHead_url())) {
            IMManager.getInstance().updateUserInfoCache(mAccountInfo.getRid(), username, Uri.parse(mAccountInfo.getHead_url()));
        }
    }

    @Override
    public void showErrorView(String error) {

    }

    @Override
    public void showErrorMsg(String msg) {
        IToast.show(msg);
    }

    @Override
    public void changeCarPhotoSuccess() {

    }

    @Override
    public void uploadSucces(String msg) {

    }

    @Override
    public void changeGroupHeaderSucces() {

    }

    @Override
    public void updateUserInfoSucces(String msg) {
        // Calls onResume directly to redraw the fields from account info. The avatar is not
        // reloaded unless isUpdataHeader is set.
        onResume();
        IToast.show(msg);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Dispatches on resultCode, not requestCode, so the called screen must finish with the
        // matching UODATE_TYPE code. For these codes data must be non-null, since its extras are
        // read directly. Any other result code, including a cancel, falls through and does
        // nothing.
        switch (resultCode) {
            case UODATE_TYPE_NAME:
                // Compares against the snapshot taken when the row was tapped. The numbers 2 and 4
                // through 7 are the update types that isEdited maps to field keys.
                isEdited(mNameStr, data.getStringExtra("edittext"), 2);
                break;
            case UODATE_TYPE_CODE:
                isEdited(mCarCodeStr, data.getStringExtra("edittext"), 4);
                break;
            case UODATE_TYPE_SIGN:
                isEdited(mSignStr, data.getStringExtra("edittext"), 5);
                break;
            case UODATE_TYPE_POSITION:
                isEdited(mPositionStr, data.getStringExtra("edittext"), 6);
                break;
            case UODATE_TYPE_COMPANY:
                isEdited(mCompanyStr, data.getStringExtra("edittext"), 7);
                break;
            case UODATE_TYPE_INDUSTRY:
                String industry_select_new = data.getStringExtra("select_text");
                // A missing id comes through as -1 and is sent as is.
                int industry_first_id = data.getIntExtra("industry_first_id", -1);
                int industry_second_id = data.getIntExtra("industry_second_id", -1);

                // The industry label is updated at once and the request is sent without comparing
                // it to the previous choice.
                userDetailIndustryTv.setText(industry_select_new);
                HashMap<String, Object> params = mPresenter.getUserInfoParams(8);
                params.put("industry_first_id", industry_first_id);
                params.put("industry_second_id", industry_second_id);
                mPresenter.updataUserInfo(params);
                break;
        }
    }

    /**
     * 是否去保存了 有改变值才提交更新
     *
     * @param oldStr
     * @param newStr
     * @param type
     */
    private void isEdited(String oldStr, String newStr, int type) {
        // oldStr must be non-null because equals is called on it. When the old and new values are
        // equal, no request is made.
        if (!oldStr.equals(newStr)) {
            HashMap<String, Object> params = mPresenter.getUserInfoParams(type);
            switch (type) {
                case 2:
                    params.put("nickname", newStr);
                    break;
                case 3:
                    // Maps the label back to the code read in onResume: 男 sends "1", 女 sends "2".
                    params.put("sex", newStr.equals("男") ? "1" : "2");
                    break;
                case 4:
                    params.put("car_code", newStr);
                    break;
                case 5:
                    params.put("person_sign", newStr);
                    break;
                case 6:
                    params.put("job", newStr);
                    break;
                case 7:
                    params.put("company", newStr);
                    break;
                case 9:
                    params.put("region", newStr);
                    break;
            }
            mPresenter.updataUserInfo(params);
        }
    }

    @OnClick({R.id.user_detail_header_cl, R.id.user_detail_name_cl, R.id.user_detail_car_code_cl, R.id.user_detail_sex_cl, R.id.user_detail_sign_cl,
            R.id.user_detail_position_cl, R.id.user_detail_company_cl, R.id.user_detail_industry_cl, R.id.user_detail_region_cl})
    public void onViewClicked(View view) {
        // One bundle is shared by all the cases. The header case replaces it with a fresh one
        // before use.
        Bundle bundle = new Bundle();
        switch (view.getId()) {
            case R.id.user_detail_header_cl:
                // Set so that returning from the header screen makes onResume reload the avatar.
                isUpdataHeader = true;
                bundle = new Bundle();
                bundle.putInt("type", 10001);
                IntentUtils.startActivity(mContext, HeaderDetailActivity.class, bundle);
                break;
            case R.id.user_detail_name_cl:
                // The trimmed text is both the value the edit screen starts with and the baseline
                // that its result is compared against.
                mNameStr = userDetailNameTv.getText().toString().trim();
                bundle.putString("text", mNameStr);
                bundle.putInt("type", UODATE_TYPE_NAME);
                bundle.putString("title", "昵称");
                IntentUtils.startActivityForResult(mContext, UpdateEditActivity.class, bundle, UODATE_TYPE_NAME);
                break;
            case R.id.user_detail_car_code_cl:
                mCarCodeStr = userDetailCarCodeTv.getText().toString().trim();
                bundle.putString("text", mCarCodeStr);
                bundle.putInt("type", UODATE_TYPE_CODE);
                bundle.putString("title", "车脉号");
                IntentUtils.startActivityForResult(mContext, UpdateEditActivity.class, bundle, UODATE_TYPE_CODE);
                break;
            case R.id.user_detail_sex_cl:
                // Builds a new dialog from the prepared builder on every tap, using the listeners
                // set in loadData.
                mSexDialog.build().start();
                break;
            case R.id.user_detail_sign_cl:
                mSignStr = userDetailSignTv.getText().toString().trim();
                bundle.putString("text", mSignStr);
                bundle.putInt("type", 1003);
                bundle.putString("title", "个性签名");
                IntentUtils.startActivityForResult(mContext, UpdateEditActivity.class, bundle, UODATE_TYPE_SIGN);
                break;
            case R.id.user_detail_position_cl:
                mPositionStr = userDetailPositionTv.getText().toString().trim();
                bundle.putString("text", mPositionStr);
                bundle.putInt("type", 1004);
                bundle.putString("title", "职位");
                IntentUtils.startActivityForResult(mContext, UpdateEditActivity.class, bundle, UODATE_TYPE_POSITION);
                break;
            case R.id.user_detail_company_cl:
                mCompanyStr = userDetailCompanyTv.getText().toString().trim();
                bundle.putString("text", mCompanyStr);
                bundle.putInt("type", 1005);
                bundle.putString("title", "公司");
                IntentUtils.startActivityForResult(mContext, UpdateEditActivity.class, bundle, UODATE_TYPE_COMPANY);
                break;
            case R.id.user_detail_industry_cl:
                mAccountInfo.getIndustry_str();
                // Passes the current industry text and both ids to the selection screen, which
                // returns its choice under the same keys.
                bundle.putString("select_text", mAccountInfo.getIndustry());
                bundle.putInt("industry_first_id", mAccountInfo.getIndustry_first_id());
                bundle.putInt("industry_second_id", mAccountInfo.getIndustry_second_id());
                bundle.putInt("type", 1006);
                bundle.putString("title", "选择行业");
                IntentUtils.startActivityForResult(mContext, IndustryActivity.class, bundle, UODATE_TYPE_INDUSTRY);
                break;
            case R.id.user_detail_region_cl:
                // Attaches the lists each time before showing. If region.json failed to load, they
                // are empty here.
                mOptionsPickerBuilder.setPicker(mOptionsProvince, mOptionsCity, mOptionsDistrict);
                mOptionsPickerBuilder.setTitleText("选择地区");
                mOptionsPickerBuilder.show();
                break;
            default:
                break;
        }
    }
}

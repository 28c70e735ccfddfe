/*
 * Shows the user's exclusive car-club groups for one garage, and lets the user join groups or set
 * up to two home provinces. The activity loads the list through CarclubPresenter, and the
 * presenter's callbacks arrive in the View methods here. Every successful join or address change
 * calls getCarClubList again. getNewCarClubSuccess then resets the address labels from the
 * presenter's stored addresses and, if a join is pending, opens the group conversation. Province
 * names and ids come from a bundled region.json asset and feed one picker that both address slots
 * share.
 */
package com.example.chemai.ui.main.mine.carclub;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.example.chemai.R;
import com.example.chemai.base.BaseApplication;
import com.example.chemai.base.BaseMvpActivity;
import com.example.chemai.data.entity.CarClubItemBean;
import com.example.chemai.data.entity.CarClubItemNewBean;
import com.example.chemai.data.entity.regionBean;
import com.example.chemai.ui.main.mine.carclub.adapter.CarClubAdapter;
import com.example.chemai.ui.main.mine.carclub.adapter.CarClubNewAdapter;
import com.example.chemai.utils.AppUtil;
import com.example.chemai.utils.IToast;
import com.example.chemai.utils.TextUtil;
import com.example.chemai.widget.ReadNativeJson;
import com.example.chemai.widget.SettingPermanentDialog;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 车友会主页
 */
public class CarClubActivity extends BaseMvpActivity<CarclubPresenter> implements CarclubContract.View {
    private RecyclerView mClubRc;
    private CarClubAdapter mCarClubAdapter;
    /**
     * Garage id from the launching intent, sent as garage_id on every list request.
     */
    private String mCar_id;
    private boolean mBackType;

    @Override
    public void initPresenter() {
        mPresenter = new CarclubPresenter();
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.activity_car_club_layout);
        setTitle("专属车友会", true);
        mClubRc = (RecyclerView) findViewById(R.id.car_club_list_rc);
        mClubRc.setLayoutManager(new LinearLayoutManager(this));
        // Overlay that holds the address-selection panel. It is hidden at start, shown by a row's
        // update button, and closes when the overlay itself is tapped.
        mViewDialogView = findViewById(R.id.car_club_dialog_layout);
        mViewDialogView.setVisibility(View.GONE);
        mViewDialogView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mViewDialogView.setVisibility(View.GONE);
            }
        });
        mOneText = findViewById(R.id.setting_permanent_content_one_text);
        mOneText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        mTowText = findViewById(R.id.setting_permanent_content_tow_text);
        TextView oneBtn = findViewById(R.id.setting_permanent_select_one_btn);
        TextView towBtn = findViewById(R.id.setting_permanent_select_tow_btn);
        TextView cacelBtn = findViewById(R.id.setting_permanent_select_cacel_btn);
        // Giving the inner panel its own click listener makes it take the taps, so a tap inside
        // the panel doesn't reach the overlay's listener and close it.
        View childView = findViewById(R.id.car_club_dialog_child_layout);
        childView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        cacelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mViewDialogView.setVisibility(View.GONE);
            }
        });
        TextView confirmBtn = findViewById(R.id.setting_permanent_select_confirm_btn);
        confirmBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Builds province_id from the two slots and skips any slot still showing the
                // placeholder text that setAddressData writes. Slot ids 11 and 31 give "11,31",
                // only the second slot gives "31", and neither slot leaves mIds null, which is
                // still sent.
                String mOneStrText = mOneText.getText().toString();
                String mTowStrText = mTowText.getText().toString();
                String mIds = null;
                if (!TextUtil.isEmpty(mOneStrText) && !mOneStrText.equals("未选择")){
                    mIds = mOneCityId + "";
                }
                if (!TextUtil.isEmpty(mTowStrText) && !mTowStrText.equals("未选择")){
                    if (TextUtil.isEmpty(mIds)){
                        mIds = mTowCityId + "";
                    }else {
                        mIds = mIds + ","+ mTowCityId;
                    }
                }
                HashMap<String, Object> hashMap = mPresenter.getParams();
                hashMap.put("user_uuid",mAccountInfo.getUuid());
                hashMap.put("province_id",mIds);
                // The panel closes at once. The labels are then refreshed through
                // setAddressSuccess and getCarClubList, or reset in showErrorMsg if the request
                // fails.
                mPresenter.setAddress(hashMap);
                mViewDialogView.setVisibility(View.GONE);

            }
        });
        oneBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // isOne tells the shared picker's listener which slot gets the chosen province.
                isOne = true;
                openPicker();
            }
        });
        towBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isOne = false;
                openPicker();
            }
        });
        mCarClubNewAdapter = new CarClubNewAdapter();
        mClubRc.setAdapter(mCarClubNewAdapter);
        // Both the join button and the update button of a row report through the listener below.
        mCarClubNewAdapter.addChildClickViewIds(R.id.adapter_car_club_btn,R.id.adapter_car_club_updata_btn);
        mCarClubNewAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            private SettingPermanentDialog.Builder mSettingPermanentDialog;

            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                int id = view.getId();
                switch (id){
                    case R.id.adapter_car_club_btn:
                        if (AppUtil.isFastClick()) {
                            return;
                        }
                        // The clicked row and its button type are kept in fields because the
                        // follow-up happens in getNewCarClubSuccess, after the asynchronous join
                        // and refresh.
                        mClickTotalGroupBean = (CarClubItemNewBean.TotalGroupBean) adapter.getData().get(position);
                        mClickButton_type = mClickTotalGroupBean.getButton_type();
                        // Type 3 opens the group chat at once. Type 5 enters the group through
                        // addCarClub, and types 1 and 4 go through addMy; after either request
                        // succeeds the list reloads, and only types 4 and 5 then open the chat.
                        // Any other type does nothing.
                        switch (mClickButton_type){
                            case 3: // 聊天室
                                RongIM.getInstance().startConversation(mContext, Conversation.ConversationType.GROUP,""+mClickTotalGroupBean.getGroup_id(),mClickTotalGroupBean.getGroup_name(),null);
                                break;
                            case 5:
                                mClickInGroupBtn = true;
                                HashMap<String, Object> hashMap = mPresenter.getParams();
                                hashMap.put("group_member_uuids", mAccountInfo.getUuid());
                                hashMap.put("group_uuid", mClickTotalGroupBean.getGroup_uuid());
                                mPresenter.addCarClub(hashMap);
                                break;
                            case 1:
                            case 4:
                                mClickInGroupBtn = true;//列表刷新后按按钮类型决定是否进入群聊
                                addMy(mClickTotalGroupBean.getGroup_id()+"");
                                break;
                        }
                        break;
                    case R.id.adapter_car_club_updata_btn:
                        mViewDialogView.setVisibility(View.VISIBLE);
                        break;
                }
            }
        });
        // Fills mOptionsCity and mOptionsCityId as parallel lists, so picker index options1 finds
        // both a name and its id. If the asset can't be read, both lists stay empty.
        List<regionBean> regionBeans = getNativeJson();
        if (regionBeans != null) {
            for (int i = 0; i < regionBeans.size(); i++) {
                regionBeans.get(i).getChildren_ids();
                mOptionsCity.add(regionBeans.get(i).getName());
                mOptionsCityId.add(regionBeans.get(i).getId());
            }
        }
        // Built after the lists are filled, and must exist before openPicker runs, because
        // openPicker calls mOptionsPickerBuilder directly.
        initPicker();
    }
    /**
     * Set when a join request is sent and cleared by the next list refresh or error, so a chat
     * opens only on the refresh that follows a join.
     */
    private boolean mClickInGroupBtn = false;
    private int mClickButton_type;
    private CarClubItemNewBean.TotalGroupBean mClickTotalGroupBean;

    /**
     * Sends the user's uuid and the group id to the presenter's addMy. Success arrives in
     * addMySuccess, which reloads the list.
     */
    private void addMy(String group_id) {
        HashMap<String, Object> hashMap = mPresenter.getParams();
        hashMap.put("user_uuid",mAccountInfo.getUuid());
        hashMap.put("group_id",group_id);
        mPresenter.addMy(hashMap);
    }

    @Override
    public void loadData() {
        // Without extras no request is made and the list stays empty.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            mCar_id = bundle.getString("car_id");
            mBackType = bundle.getBoolean("car_jump_type");
            getCarClubList();
        }
    }

    /**
     * Every refresh goes through here, and the response ends in getNewCarClubSuccess.
     */
    private void getCarClubList() {
        HashMap<String, Object> hashMap = mPresenter.getParams();
        hashMap.put("user_uuid", mAccountInfo.getUuid());
        hashMap.put("garage_id", mCar_id);
        mPresenter.getNewCarClubList(hashMap);
    }
    private OptionsPickerView mOptionsPickerBuilder;
    ArrayList<String> mOptionsCity = new ArrayList<>();
    ArrayList<Integer> mOptionsCityId = new ArrayList<>();

    /**
     * Reloads the province names each time before showing the picker. The selection is handled by
     * the listener built in initPicker.
     */
    private void openPicker() {
        //条件选择器
        mOptionsPickerBuilder.setPicker(mOptionsCity);
        mOptionsPickerBuilder.setTitleText("选择地区");
        mOptionsPickerBuilder.show();
    }
    /**
     * Province ids for the two address slots; 0 means no province, as set by setAddressData.
     */
    private int mOneCityId,mTowCityId;
    private TextView mOneText,mTowText;
    private boolean isOne;
    //条件选择器初始化
    private void initPicker() {
        mOptionsPickerBuilder = new OptionsPickerBuilder(mContext, new OnOptionsSelectListener() {
            String cityName;
            String mProvince;
            String mCity;
            String mDistrict;
            private int cityId;

            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                // Only the first column is filled by openPicker, so options1 alone picks the entry
                // in both parallel lists.
                cityName = mOptionsCity.get(options1);
                cityId = mOptionsCityId.get(options1);
                if (isOne){
                    mOneText.setText(cityName);
                    mOneCityId = cityId;
                }else {
                    mTowText.setText(cityName);
                    mTowCityId = cityId;
                }

            }
        })
                .setBgColor(BaseApplication.getContext().getResources().getColor(R.color.deputy_color))
                .setCancelColor(BaseApplication.getContext().getResources().getColor(R.color.color_E2E2E2))
                .setSubmitColor(BaseApplication.getContext().getResources().getColor(R.color.color_E2E2E2))
                .setTextColorCenter(BaseApplication.getContext().getResources().getColor(R.color.color_E2E2E2))
                .setTitleColor(BaseApplication.getContext().getResources().getColor(R.color.color_E2E2E2))
                .setTitleBgColor(BaseApplication.getContext().getResources().getColor(R.color.deputy_color))
                .setDividerColor(BaseApplication.getContext().getResources().getColor(R.color.deputy_color))
                .build();
        // Starts the picker on the first province.
        mOptionsPickerBuilder.setSelectOptions(0, 0, 0);
    }
    private RelativeLayout mViewDialogView;

    /**
     * Reads region.json from assets and parses it with Gson into region beans. Returns null when
     * the asset can't be opened or read.
     */
    private List<regionBean> getNativeJson() {
        List<regionBean> list = null;
        try {
            String jsonStart = ReadNativeJson.convertStraemToString(BaseApplication.getContext().getAssets().open("region" + ".json"));
            Gson gson = new Gson();
            list = gson.fromJson(jsonStart, new TypeToken<List<regionBean>>() {
            }.getType());
        } catch (IOException e) {
            e.printStackTrace();
        }
        return list;
    }

    @Override
    public void showErrorView(String msg) {

    }

    @Override
    public void showErrorMsg(String msg) {
        // Clearing the flag stops a later refresh from opening a chat after a failed join.
        // setAddressData drops any unsaved picker choices by restoring the labels from the
        // presenter's stored addresses.
        mClickInGroupBtn = false;
        setAddressData();
        IToast.show(msg);

        setAddressData();
    }

    @Override
    public void getCarClubListSucces(List<CarClubItemBean> list) {
        mCarClubAdapter.setList(list);
    }

    @Override
    public void addCarClubSucces() {
        getCarClubList();
    }

    private CarClubNewAdapter mCarClubNewAdapter;

    @Override
    public void getNewCarClubSuccess(List<CarClubItemNewBean.TotalGroupBean> data) {
        // Row order and header rows come from the presenter. setAddressData then shows the
        // addresses that arrived with this response.
        mCarClubNewAdapter.setList(data);
        setAddressData();
        if (mClickInGroupBtn){
            mClickInGroupBtn = false;
            // A type 1 join ends here with only the refreshed list. Types 4 and 5 open the clicked
            // group's chat.
            if (mClickButton_type == 4 || mClickButton_type == 5){
                RongIM.getInstance().startConversation(mContext, Conversation.ConversationType.GROUP,""+mClickTotalGroupBean.getGroup_id(),mClickTotalGroupBean.getGroup_name(),null);
            }
        }
    }

    /**
     * Resets both slots to the placeholder text and id 0, then fills slot one from the first
     * stored address and slot two from the second; any further entries are ignored. With one
     * address stored, slot two stays on the placeholder.
     */
    private void setAddressData() {
        List<CarClubItemNewBean.Often_address> often_addresses = mPresenter.getOfenAddress();

        mOneText.setText("未选择");
        mTowText.setText("未选择");
        mOneCityId = 0;
        mTowCityId = 0;

        if (often_addresses.size() > 0) {
            for (int i = 0; i < often_addresses.size(); i++) {
                if (i == 0) {
                    mOneText.setText(often_addresses.get(i).getProvince_name());
                    mOneCityId = often_addresses.get(i).getProvince_id();
                } else if (i == 1) {
                    mTowText.setText(often_addresses.get(1).getProvince_name());
                    mTowCityId = often_addresses.get(1).getProvince_id();
                }

            }

        }
    }

    @Override
    public void addMySuccess() {
        getCarClubList();
    }

    /**
     * Reloading the list also refreshes the presenter's stored addresses, which setAddressData
     * reads.
     */
    @Override
    public void setAddressSuccess() {
        getCarClubList();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}

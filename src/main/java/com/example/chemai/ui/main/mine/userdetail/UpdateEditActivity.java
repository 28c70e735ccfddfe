/*
 * Lets the user edit one text value chosen by the "type" extra and hands it back to the caller as
 * the activity result, with the type as the result code and the text under "edittext". initViews
 * sets the layout and adds a "保存" action to the title bar; its click handler checks the field that
 * matches mType and then finishes. loadData reads the extras, decides which of the three edit
 * fields is shown, fills it, sets its length limit and locks it when "isEdit" is true. loadData
 * uses ivLeftTitle, which only initViews assigns, so initViews has to run first.
 */
package com.example.chemai.ui.main.mine.userdetail;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.example.chemai.R;
import com.example.chemai.base.BaseMvpActivity;
import com.example.chemai.utils.IToast;
import com.example.chemai.utils.TextUtil;

/**
 * @类名: 修改个人信息
 */
public class UpdateEditActivity extends BaseMvpActivity {
    /**
     * Kind of value being edited, read from the "type" extra in loadData. It picks the field, the
     * length limit and the check on save, and is sent back as the result code. It stays 0 when no
     * extras are passed.
     */
    private int mType;
    /**
     * Holds the "保存" text view from the custom title bar. loadData shows or hides it, and its
     * click listener submits the edit.
     */
    private TextView ivLeftTitle;
    @BindView(R.id.user_detail_update_title_tv)
    TextView userDetailUpdateTitleTv;
    @BindView(R.id.user_detail_car_code_hint)
    TextView user_detail_car_code_hint;
    @BindView(R.id.user_detail_update_info_edit)
    EditText userDetailUpdateInfoEdit;
    @BindView(R.id.user_detail_update_car_edit)
    EditText userDetailUpdateCarEdit;
    @BindView(R.id.updata_group_notic_layout)
    LinearLayout updataGroupNoticLayout;
    @BindView(R.id.user_detail_update_info_layout)
    LinearLayout updataDetailUpdataInfoLayout;
    @BindView(R.id.updata_group_notic_edit)
    EditText UpdateGroupNoticEdit;
    /**
     * Limit applied to the info field through an InputFilter in loadData. It stays 20 unless mType
     * picks another value, e.g. 1004 gives 7.
     */
    private int maxLength = 20; // 默认

    @Override
    public void initPresenter() {

    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.activity_update_edit_layout);
        // Inflated with no parent, so it is a detached view that setTitle then places into the
        // title bar.
        View view = LayoutInflater.from(mContext).inflate(R.layout.main_title_textview_layout, null);
        TextView mRightText;
        mRightText = view.findViewById(R.id.right_title);
        mRightText.setText("保存");
        ivLeftTitle = mRightText;
        ivLeftTitle.setTextColor(getResources().getColor(R.color.color_D12233));
        setTitle("设置昵称", true, view);

        // 监听点击
        ivLeftTitle.setOnClickListener(new View.OnClickListener() {
            private String mEditText;
            @Override
            public void onClick(View v) {
                // The field read depends on mType: the car field for 1002, the notice field for
                // 20001, and the info field for every other type.
                if (mType == 1002){
                    mEditText = userDetailUpdateCarEdit.getText().toString().trim();
                    // Length is counted after trim, so " abc12345 " counts as 8 and passes. A
                    // failure shows a toast and keeps the screen open.
                    if(mEditText.length() < 8 || mEditText.length() > 12){
                        IToast.show("车脉号格式错误，请修改");
                        return;
                    }
                }else if (mType == 20001){
                    mEditText = UpdateGroupNoticEdit.getText().toString().trim();
                }else {
                    mEditText = userDetailUpdateInfoEdit.getText().toString().trim();
                }
                // 类型 20003 允许提交空内容
                if(TextUtil.isEmpty(mEditText) && mType != 20003){
                    IToast.show("请输入");
                }else{
                    Intent intent = new Intent();
                    intent.putExtra("edittext", mEditText);
                    // The result code is mType rather than RESULT_OK, so the caller tells which
                    // value came back by the code, e.g. 1003 for the field limited to 30
                    // characters.
                    setResult(mType, intent);
                    finish();
                }
            }
        });
    }

    @Override
    public void loadData() {
        Bundle extras = getIntent().getExtras();
        // With no extras nothing below runs: mType stays 0 and the fields keep their layout
        // defaults.
        if (extras != null) {
            mType = extras.getInt("type"); // 获取Type，以区分
            String title = extras.getString("title");
            String text = extras.getString("text");
            boolean isEdit = extras.getBoolean("isEdit", false);
            // When isEdit is true the screen is read-only: the save action is hidden and the info
            // field takes no focus or clicks. The else branch sets each of these back explicitly.
            if (isEdit) {
                ivLeftTitle.setVisibility(View.GONE);
                ivLeftTitle.setClickable(false);
                userDetailUpdateInfoEdit.setEnabled(false);
                userDetailUpdateInfoEdit.setFocusable(false);
                userDetailUpdateInfoEdit.setFocusableInTouchMode(false);
                userDetailUpdateInfoEdit.setClickable(false);
            } else {
                ivLeftTitle.setVisibility(View.VISIBLE);
                ivLeftTitle.setClickable(true);
                userDetailUpdateInfoEdit.setEnabled(true);
                userDetailUpdateInfoEdit.setFocusable(true);
                userDetailUpdateInfoEdit.setFocusableInTouchMode(true);
                userDetailUpdateInfoEdit.setClickable(true);
            }
            setTitle(title,true);
            // The title string, not mType, chooses the car-code layout. It shows the separate car
            // field and its hint, and that field gets no length filter here.
            if(title.equals("车脉号")){
                userDetailUpdateInfoEdit.setVisibility(View.GONE);
                userDetailUpdateCarEdit.setVisibility(View.VISIBLE);
                userDetailUpdateCarEdit.setText(text);
                user_detail_car_code_hint.setVisibility(View.VISIBLE);
                userDetailUpdateCarEdit.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        // Only the first character is checked. When the field holds exactly one
                        // character and it is a digit or an underscore, the text is cleared and a
                        // toast asks for a letter first. For example, typing "7" empties the
                        // field, while typing "a7" keeps both characters.
                        if(s.toString().length() == 1){
                            if("1234567890_".contains(s.toString())){
                                s.clear();
                                IToast.show("车脉号请以字母开头！");
                            }
                        }
                    }
                });
                userDetailUpdateTitleTv.setText(title);
                userDetailUpdateInfoEdit.setText(text);
            }else {
                // Type 20001 shows the notice layout and hides the info layout and its title. Its
                // read-only handling matches the one above but applies to the notice field, and it
                // also blanks that field's hint.
                if(mType == 20001){
                    maxLength = 600;
                    updataDetailUpdataInfoLayout.setVisibility(View.GONE);
                    userDetailUpdateTitleTv.setVisibility(View.GONE);
                    updataGroupNoticLayout.setVisibility(View.VISIBLE);
                    if (isEdit) {
                        ivLeftTitle.setVisibility(View.GONE);
                        ivLeftTitle.setClickable(false);
                        UpdateGroupNoticEdit.setEnabled(false);
                        UpdateGroupNoticEdit.setFocusable(false);
                        UpdateGroupNoticEdit.setFocusableInTouchMode(false);
                        UpdateGroupNoticEdit.setClickable(false);
                        UpdateGroupNoticEdit.setHint("");
                    } else {
                        ivLeftTitle.setVisibility(View.VISIBLE);
                        ivLeftTitle.setClickable(true);
                        UpdateGroupNoticEdit.setEnabled(true);
                        UpdateGroupNoticEdit.setFocusable(true);
                        UpdateGroupNoticEdit.setFocusableInTouchMode(true);
                        UpdateGroupNoticEdit.setClickable(true);

                    }
                    UpdateGroupNoticEdit.setText(text);
                }else{
                    userDetailUpdateInfoEdit.setVisibility(View.VISIBLE);
                    userDetailUpdateCarEdit.setVisibility(View.GONE);
                    userDetailUpdateTitleTv.setText(title);
                    // A type with no case here, including 0, keeps the default limit of 20.
                    if(mType == 1003){
                        maxLength = 30;
                    }else if(mType == 1004){
                        maxLength = 7;
                    }else if(mType == 1005){
                        maxLength = 20;
                    }else if(mType == 1001){
                        maxLength = 10;
                    }else if(mType == 20002){
                        maxLength = 10;
                    }else if(mType == 20003){
                        maxLength = 10;
                    }
                    // This replaces any filters already on the field, so the single length filter
                    // set here is the only one left.
                    userDetailUpdateInfoEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
                    userDetailUpdateTitleTv.setText(title);
                    userDetailUpdateInfoEdit.setText(text);
                }
            }
        }
    }

    @Override
    public void showErrorMsg(String msg) {

    }

    @Override
    public void showErrorView(String msg) {

    }
}

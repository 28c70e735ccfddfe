/*
 * Adapter for the report popup's rows: each ReportPopMenuAction's item type picks one of three
 * registered layouts, and convert() writes the action name into the title view for every type.
 */
package com.example.chemai.widget.reportmenu;

import android.content.Context;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.example.chemai.R;

public class ReportPopMenuAdapter extends BaseMultiItemQuickAdapter<ReportPopMenuAction, BaseViewHolder> {

    private final int TYPE_TITLE_BACK = 1; // 标题行样式
    private final int TYPE_MUNT_BTN = 2;

    private final int TYPE_MENU_AROORY = 3;

    Context mContext;

    public ReportPopMenuAdapter(Context context) {
        this.mContext = context;

        addItemType(TYPE_TITLE_BACK, R.layout.item_repot_menu_title);
        addItemType(TYPE_MUNT_BTN, R.layout.item_repot_menu_text);
        // Types 2 and 3 share one layout; the view id used in convert() must exist in every
        // registered layout.
        addItemType(TYPE_MENU_AROORY, R.layout.item_repot_menu_text);
    }

    @Override
    protected void convert(BaseViewHolder helper, ReportPopMenuAction item) {
        helper.setText(R.id.item_repot_menu_title, item.getActionName());
    }
}

/*
 * Lets the user pick one industry from a two-level list and returns the choice to the caller. The
 * list is built from an industry.json asset parsed with Gson into IndustryBean objects, each
 * turned into a FirstNode holding SecondNode children and shown in a RecyclerView through
 * NodeTreeAdapter. Selection state lives in three fields, the first-level id, second-level id and
 * display text, which are seeded from the launching intent, updated when a child is tapped, and
 * sent back through setResult when Save is pressed. The caller's "type" extra is reused as the
 * result code.
 */
package com.example.chemai.ui.main.mine.userdetail;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.entity.node.BaseNode;
import com.example.chemai.R;
import com.example.chemai.base.BaseMvpActivity;
import com.example.chemai.data.entity.ChildrenIdsBean;
import com.example.chemai.data.entity.IndustryBean;
import com.example.chemai.utils.IToast;
import com.example.chemai.utils.LogUtils;
import com.example.chemai.utils.TextUtil;
import com.example.chemai.widget.adapter.FirstNode;
import com.example.chemai.widget.adapter.NodeTreeAdapter;
import com.example.chemai.widget.adapter.SecondNode;
import com.example.chemai.widget.adapter.SecondProvider;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class IndustryActivity extends BaseMvpActivity<HeaderDetailContract.presenter> implements HeaderDetailContract.View {
    @BindView(R.id.industry_rc)
    RecyclerView industryRc;
    private NodeTreeAdapter adapter;
    /**
     * The current first-level nodes; the selection listener walks and re-sets this same list, so
     * it must be assigned before any child can be tapped.
     */
    private List<BaseNode> mEntity;
    private List<IndustryBean> mIndustry;
    /**
     * Display text of the current pick, such as "parent child"; an empty value means nothing is
     * selected and makes Save show a prompt instead of returning.
     */
    private String mSelectStr;
    /**
     * An id of -1 means no selection; mType is the result code handed back through setResult.
     */
    private int mfirstId = -1, mSecondId = -1, mType;

    @Override
    public void initPresenter() {
        mPresenter = new HeaderDetailPresenter();
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.activity_industry_layout);
        View mainTitle = LayoutInflater.from(mContext).inflate(R.layout.main_title_textview_layout, null);
        TextView mTextView = mainTitle.findViewById(R.id.right_title);
        mTextView.setText("保存");
        mTextView.setTextColor(getResources().getColor(R.color.color_D12233));
        mTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The extras use the same keys this screen reads at start, so a caller can pass a
                // returned result back in to preselect the same item.
                if (!TextUtil.isEmpty(mSelectStr)) {
                    Intent intent = new Intent();
                    intent.putExtra("select_text", mSelectStr);
                    intent.putExtra("industry_first_id", mfirstId);
                    intent.putExtra("industry_second_id", mSecondId);
                    // mType comes from the launching intent's "type" extra, so the caller can tell
                    // which field this result is meant for.
                    setResult(mType, intent);
                    finish();
                } else {
                    IToast.show("请选择");
                }

            }
        });
        setTitle("选择行业", true, mainTitle);
        final GridLayoutManager gm = new GridLayoutManager(this, 1);
        industryRc.setLayoutManager(gm);
        // When a child is tapped, its ids become the selection and every node is given the new
        // ids, so each node can compare them with its own id; the list is then set again to
        // redraw.
        adapter = new NodeTreeAdapter(new SecondProvider.ChildrenSelectListener() {
            @Override
            public void childrenSelect(BaseNode baseNode) {
                SecondNode secondNode = (SecondNode) baseNode;
                mfirstId = secondNode.getFirstId();
                mSecondId = secondNode.getSecondId();
                mSelectStr = secondNode.getTitle();
                LogUtils.i("childrenSelect:" + secondNode.getTitle());
                // The display text starts as the child title alone and gains the parent title as a
                // prefix when the loop reaches the parent whose id equals the child's first id,
                // e.g. parent "A" and child "B" give "A B".
                for (BaseNode node : mEntity) {
                    FirstNode e = (FirstNode) node;
                    if (mfirstId == e.getFirstId()) {
                        mSelectStr = e.getTitle() + " " + secondNode.getTitle();
                    }
                    e.setSelectFirstId(mfirstId);
                    for (BaseNode baseNode1 : e.getChildNode()) {
                        SecondNode secondNode1 = (SecondNode) baseNode1;
                        secondNode1.setSelectSecondId(mSecondId);
                    }
                }
                adapter.setList(mEntity);
            }
        });
        industryRc.setAdapter(adapter);
        Intent intent = getIntent();
        if (null != intent) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                mSelectStr = bundle.getString("select_text");
                mType = bundle.getInt("type");
                // Ids are read only when text was passed; otherwise both are forced to -1, so a
                // caller that sends ids without text gets no preselection.
                if (!TextUtil.isEmpty(mSelectStr)) {
                    mfirstId = bundle.getInt("industry_first_id");
                    mSecondId = bundle.getInt("industry_second_id");
                } else {
                    mfirstId = -1;
                    mSecondId = -1;
                }
            }
            // The tree is built only after the ids are known, because getEntity copies the current
            // selection into every new node and expands the selected parent.
            mEntity = getEntity();
            adapter.setList(mEntity);
        }

    }

    private List<BaseNode> getEntity() {
        // 创建一级目录的数据
        List<BaseNode> data = new ArrayList<>();
        List<IndustryBean> dataBills = readLocalityJson();
        for (int i = 0; i < dataBills.size(); i++) {
            List<BaseNode> mList = new ArrayList<>();
            List<ChildrenIdsBean> childrenIdsBeans = dataBills.get(i).getChildren_ids();
            IndustryBean industryBean = dataBills.get(i);
            for (int j = 0; j < childrenIdsBeans.size(); j++) {
                // Each child node receives the current second-level id plus its parent's id, which
                // the selection listener later uses to find the parent title.
                mList.add(new SecondNode(null, childrenIdsBeans.get(j).getName(), childrenIdsBeans.get(j).getId(), mSecondId, industryBean.getId()));
            }
            FirstNode firstNode = new FirstNode(mList, industryBean.getName(), industryBean.getId(), mfirstId);
            // Only the parent of the preselected item starts expanded, and only when there is
            // selected text.
            if (!TextUtil.isEmpty(mSelectStr)) {
                if (mfirstId == firstNode.getFirstId()) {
                    firstNode.setExpanded(true);
                }
            }
            data.add(firstNode);
        }
        return data;
    }

    //读取json文件
    private List<IndustryBean> readLocalityJson() {
        // Reads the whole asset and parses it with Gson; the TypeToken keeps the List element
        // type, which a plain List.class would lose at runtime. The parsed list is kept in
        // mIndustry as well as returned.
        try {
            InputStream inputStream = getAssets().open("industry.json");
            String result = convertStraemToString(inputStream);
            Gson gson = new Gson();
            Type type = new TypeToken<List<IndustryBean>>() {
            }.getType();
            mIndustry = gson.fromJson(result, type);
        } catch (IOException e) {
            e.printStackTrace();
        }
        LogUtils.i("industryBean" + mIndustry.toString());
        return mIndustry;
    }

    //输入流转换成字符串
    private String convertStraemToString(InputStream inputStream) {
        BufferedReader reader = new BufferedReader(new InputStreamReader(
                inputStream));
        StringBuilder sb = new StringBuilder();
        String line = "";
        try {
            // Lines are concatenated without separators, so line breaks are dropped; JSON parses
            // the same without them.
            while ((line = reader.readLine()) != null) {
                sb.append(line);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // The stream and the reader are closed here whether or not reading succeeded.
            try {
                inputStream.close();
                reader.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return sb.toString();
    }

    @Override
    public void loadData() {
        // The request carries only the current time in milliseconds; the list on screen comes from
        // the local asset, not from this request.
        HashMap<String, Object> params = new HashMap<>();
        params.put("timestamp", System.currentTimeMillis());
        mPresenter.getIndustryDetial(params);
    }

    @Override
    public void showErrorMsg(String msg) {

    }

    @Override
    public void updateUserInfoSucces(String msg) {

    }

    @Override
    public void uploadSucces(String url) {

    }

    @Override
    public void showErrorView(String errorText) {

    }

    @Override
    public void changeCarPhotoSuccess() {

    }

    @Override
    public void changeGroupHeaderSucces() {

    }
}

package com.example.chemai.ui.main.mine.mydynamic.messagelist;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.example.chemai.R;
import com.example.chemai.base.BaseApplication;
import com.example.chemai.base.BaseMvpActivity;
import com.example.chemai.data.configconstant.SpConstants;
import com.example.chemai.data.entity.CircelDetailBean;
import com.example.chemai.data.entity.CircelMessageItemBean;
import com.example.chemai.data.entity.MyCircelBean;
import com.example.chemai.data.event.EventRefreshNewCircelMessageBean;
import com.example.chemai.ui.im.frienddetail.FriendDetailActivity;
import com.example.chemai.ui.main.dynamic.detail.DynamicDetailActivity;
import com.example.chemai.ui.main.mine.mydynamic.MyDynamicContract;
import com.example.chemai.ui.main.mine.mydynamic.MyDynamicPresenter;
import com.example.chemai.ui.main.mine.mydynamic.adapter.MessageAdapter;
import com.example.chemai.utils.IToast;
import com.example.chemai.utils.IntentUtils;
import com.example.chemai.utils.SPUtils;
import com.example.chemai.widget.ClearCircelMessageDialog;
import com.example.chemai.widget.DialogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * describe:消息列表
 */
public class MessageListActivity extends BaseMvpActivity<MyDynamicPresenter> implements MyDynamicContract.View {
    private MessageAdapter mMessageAdapter;
    private RecyclerView messgeRc;
    private int page = 1;
    private boolean isMore;
    private ClearCircelMessageDialog.Builder mClearDialog;
    private String mSelectCircelId;
    @Override
    public void initPresenter() {
        mPresenter = new MyDynamicPresenter();
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.activity_my_circel_messagelist_layout);
        SPUtils.put(mContext,SpConstants.NEW_CIRCEL_UNREADER+""+ BaseApplication.getInstance().getmAccountInfo().getUuid(),0);
        View titleLayout = LayoutInflater.from(mContext).inflate(R.layout.main_title_textview_layout, null);//自定义标题布局
        TextView mTitleTv = titleLayout.findViewById(R.id.right_title);
        mTitleTv.setText("清空");
        setTitle("动态消息",true,titleLayout);
        titleLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mClearDialog.build().start();
            }
        });
        mClearDialog = new ClearCircelMessageDialog.Builder(this).setDeleteClickLicener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mMessageAdapter!=null&&mMessageAdapter.getData().size()>0){
                    HashMap<String, Object> map = mPresenter.getParams();
                    map.put("user_uuid",mAccountInfo.getUuid());
                    mPresenter.clearMessageList(map);
                }
            }
        });
        messgeRc= findViewById(R.id.mycricel_detail_message_rc);
        messgeRc.setLayoutManager(new LinearLayoutManager(this));
        mMessageAdapter= new MessageAdapter(this);
        messgeRc.setAdapter(mMessageAdapter);
        mMessageAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> baseQuickAdapter, View view, int i) {
                CircelMessageItemBean bean = mMessageAdapter.getData().get(i);
                if(bean!=null){
                    mSelectCircelId =""+ bean.getDynamic_id();
                    HashMap<String, Object> map =new HashMap<>();
                    map.put("user_uuid",mAccountInfo.getUuid());
                    map.put("dynamic_id",mSelectCircelId);
                    mPresenter.getCircelDetail(map);
                }
            }
        });
        mMessageAdapter.addChildClickViewIds(R.id.message_cricel_iv_photo);
        mMessageAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                CircelMessageItemBean bean = mMessageAdapter.getData().get(position);
                if(view.getId()==R.id.message_cricel_iv_photo){
                    Bundle bundle = new Bundle();
                    bundle.putString("circel_UserId",bean.getSender_uuid());
                    bundle.putInt("pagetype",4);
                    IntentUtils.startActivity(mContext,FriendDetailActivity.class,bundle);
                }
            }
        });
        mMessageAdapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                isMore =true;
                HashMap<String, Object> map = mPresenter.getParams();
                map.put("user_uuid",mAccountInfo.getUuid());
                map.put("page",++page);
                mPresenter.getMessageList(map);
            }
        });
    }
    @Override
    public void loadData() {
        HashMap<String, Object> map = mPresenter.getParams();
        map.put("user_uuid",mAccountInfo.getUuid());
        map.put("page",page);
        mPresenter.getMessageList(map);
    }
    @Override
    public void getMessageListSuccess(List<CircelMessageItemBean> resp) {
        //存在未读消息时清除未读
        int i = 0;
        Iterator<CircelMessageItemBean> iterator = resp.iterator();
        while (iterator.hasNext()) {
            if (iterator.next().getIs_read() == 0) {
                i = 1;
                break;
            }
        }
        if(i!=0){
            HashMap<String, Object> params = mPresenter.getParams();
            params.put("user_uuid",mAccountInfo.getUuid());
            mPresenter.clearMessageUnReader(params);
        }
        if(isMore){
            mMessageAdapter.getLoadMoreModule().loadMoreComplete();
            if (resp.size() < 10) {
                mMessageAdapter.getLoadMoreModule().loadMoreEnd();
            }
            mMessageAdapter.addData(resp);
        }else{
            mMessageAdapter.setList(resp);
        }
        isMore=false;


    }

    @Override
    public void clearMessageSuccess() {
        //清空成功
        List list = new ArrayList();
        mMessageAdapter.setList(list);

    }

    @Override
    public void showErrorMsg(String msg) {
        IToast.show(msg);
        if(isMore){
            page--;
            mMessageAdapter.getLoadMoreModule().loadMoreFail();
            isMore =false;
        }

    }

    @Override
    public void clearMessageUnReaderSuccess() {
        //清空未读
        EventBus.getDefault().post(new EventRefreshNewCircelMessageBean(true));
        SPUtils.put(mContext,SpConstants.NEW_CIRCEL_UNREADER+""+ BaseApplication.getInstance().getmAccountInfo().getUuid(),0);
    }
    @Override
    public void getCircelDetailSuccess(CircelDetailBean resp) {
        Bundle bundle = new Bundle();
        bundle.putString("circelId",mSelectCircelId);
        bundle.putString("circelId_user_id",resp.getUser_uuid());
        IntentUtils.startActivity(mContext, DynamicDetailActivity.class,bundle);
    }

    @Override
    public void getCircelDetailNullFaild() {
        DialogUtil.confirm(mContext,"该内容已不可见");
    }


    @Override
    public void getMyCricelSuccess(List<MyCircelBean> resp) {

    }

    @Override
    public void setLikeSuccess() {

    }
    @Override
    public void showErrorView(String msg) {

    }
}

/*
 * Keeps one greenDAO database per user, with the file named from the user's rid, and hands out a
 * session over it that is built once and then reused. getDaoSession picks the rid and calls
 * getDaoMaster, which opens the file through DBHelper. The helper, master, session and current id
 * are static and shared by all instances. init must supply the Context before the first open.
 */
package com.example.chemai.data.dbmanager;

import android.content.Context;

import com.example.chemai.base.BaseApplication;
import com.example.chemai.data.entity.AccountInfo;
import com.example.chemai.data.entity.db.DaoMaster;
import com.example.chemai.data.entity.db.DaoSession;
import com.example.chemai.utils.IToast;
import com.example.chemai.utils.LogUtils;
import com.example.chemai.utils.TextUtil;
import com.example.chemai.widget.im.rongim.IMManager;

import io.rong.imlib.RongIMClient;

import org.greenrobot.greendao.query.QueryBuilder;

/**
 * 数据库操作管理类
 */
public class DaoManager {
    String TAG = DaoManager.class.getName();
    //定义一个需要使用的Context
    private Context mContext;
    //定义一个总的DaoMaster以及DaoSession，分包Dao管理，每个对象都有对应的Dao文件

    private static DaoMaster mDaoMaster;
    private static DaoSession mDaoSession;
    private boolean isOutLogin;


    //数据库的名字
    private static String DB_NAME = "Chemai_user_%s.db";

    /**
     * Stores the Context that DBHelper needs and returns this, so calls can be chained.
     */
    public DaoManager init(Context c) {
        this.mContext = c;
        return this;
    }

    /**
     * 单例对象
     */
    private static volatile DaoManager mDaoManager = null;
    private static String currentUserId = "";
    private static DBHelper mHelper;


    public DaoMaster getDaoMaster(String id) {
        // 用户切换时丢弃旧的数据库
        if (null != currentUserId && !currentUserId.equals(id)) {
            mHelper = null;
            mDaoMaster = null;
        }
        // Reached on first use or after a user switch; currentUserId changes only here, so a later
        // call with the same id reuses the open database.
        if (null == mDaoMaster) {
            currentUserId = id;
            LogUtils.i(TAG, "currentUserId:" + currentUserId);
            mHelper = new DBHelper(mContext, String.format(DB_NAME, currentUserId));
            mDaoMaster = new DaoMaster(mHelper.getWritableDatabase());
        }
        return mDaoMaster;
    }

    public DaoSession getDaoSession() {
//        1.缓存中有rid
//        2.缓存中没有rid且融云已连接，就拿融云rid作为数据库账号
        if (TextUtil.isEmpty(BaseApplication.getInstance().getmAccountInfo().getRid())) {
            if (IMManager.getInstance().getConnectStatus() == RongIMClient.ConnectionStatusListener.ConnectionStatus.CONNECTED) {
                String currentId = IMManager.getInstance().getCurrentId();
                AccountInfo accountInfo = BaseApplication.getInstance().getmAccountInfo();
                accountInfo.setRid(currentId);
                BaseApplication.getInstance().setmAccountInfo(accountInfo);
            }
        }
        // The cached rid wins over the IM id when both are set.
        if (null == mDaoSession) {
            LogUtils.i(TAG, "1");
            if (null == mDaoMaster) {
                LogUtils.i(TAG, "4");
                String mNativeRid = BaseApplication.getInstance().getmAccountInfo().getRid();
                LogUtils.i(TAG, "mNativeRid:" + mNativeRid);
                String mRongRid = IMManager.getInstance().getCurrentId();
                LogUtils.i(TAG, "mRongRid:" + mRongRid);
                if (!TextUtil.isEmpty(mNativeRid)) {
                    mDaoMaster = getDaoMaster(mNativeRid);
                } else if (!TextUtil.isEmpty(mRongRid)) {
                    mDaoMaster = getDaoMaster(mRongRid);
                } else {
                    LogUtils.i(TAG, "--------------------------用户RId为空了-------------------------");
                    IToast.show("获取用户信息失败，请重新登录");
                }

            }
            LogUtils.i(TAG, "2");
            mDaoSession = mDaoMaster.newSession();
            LogUtils.i(TAG, "3");
        }
        return mDaoSession;
    }


    /**
     * 获取单例
     */

    public static DaoManager getInstance() {
        if (null == mDaoManager) {
            mDaoManager = new DaoManager();
            // Clears any session still held in the static field, so a new instance starts without
            // one.
            mDaoManager.closeDaoSession();//先置空
        }
        return mDaoManager;
    }

    /**
     * Switches greenDAO's logging of built SQL and its bound values together; both flags are
     * static, so every query builder is affected.
     */
    public void setDebug(boolean flag) {
        QueryBuilder.LOG_SQL = flag;
        QueryBuilder.LOG_VALUES = flag;
    }


    // 关闭数据库
    public void closeDataBase() {
        LogUtils.i("----------------------关闭数据库------------------------");
        closeHelper();
        closeDaoSession();
    }

    // 关闭Session
    public void closeDaoSession() {
        if (null != mDaoSession) {
            mDaoSession.clear();
            mDaoSession = null;
        }
    }

    public void closeHelper() {
        if (mHelper != null) {
            mHelper.close();
            mHelper = null;
        }
        // Cleared even when no helper was open, so the next getDaoSession builds a new master.
        mDaoMaster = null;
    }



}

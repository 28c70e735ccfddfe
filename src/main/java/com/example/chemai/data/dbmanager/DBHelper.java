/*
 * Opens the app's greenDAO database under a file name the caller gives, with no cursor factory.
 */
package com.example.chemai.data.dbmanager;

import android.content.Context;

import com.example.chemai.data.entity.db.DaoMaster;

import org.greenrobot.greendao.database.Database;

/**
 * 自定义的OpenHelper，创建数据库
 */
public class DBHelper extends DaoMaster.DevOpenHelper {

    public DBHelper(Context context, String name) {
        super(context, name, null);
    }

    // 升级时创建缺少的表，保留已有数据
    @Override
    public void onUpgrade(Database db, int oldVersion, int newVersion) {
        // The true flag adds IF NOT EXISTS, so tables already present are left untouched.
        DaoMaster.createAllTables(db, true);
    }
}

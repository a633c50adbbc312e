/*
 * Eager singleton that keeps one DaoSession for the traffic.db database. getSession returns null
 * until init has run.
 */
package com.example.trafficmanager3.utils;

import android.content.Context;

import com.example.trafficmanager3.entity.DaoMaster;
import com.example.trafficmanager3.entity.DaoSession;

/**
 * 数据库：保存唯一的 DaoSession，应用启动时 init
 */
public class DBHelper {
    private static final String DB_NAME = "traffic.db";
    private static final DBHelper instance = new DBHelper();
    private DaoSession session;

    public static DBHelper getInstance() {
        return instance;
    }

    public void init(Context context) {
        // Calling init again opens a new session and replaces the previous one.
        session = DaoMaster.newDevSession(context, DB_NAME);
    }

    public DaoSession getSession() {
        return session;
    }
}

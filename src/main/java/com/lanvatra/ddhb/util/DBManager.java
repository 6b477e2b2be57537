package com.lanvatra.ddhb.util;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.lanvatra.ddhb.bean.HomeListBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页消息列表的本地数据库
 * id 1：用户信息（欢迎语，itemType 3）；id 2：新手红包（itemType 1）；id 3 起：新手红包广播（itemType 2）
 */
public class DBManager {

    private static final String DB_NAME = "ddhb.db";
    private static final int DB_VERSION = 1;

    private static final String TABLE_HOME_LIST = "home_list";
    private static final String COLUMN_ID = "id";
    private static final String COLUMN_ITEM_TYPE = "item_type";
    private static final String COLUMN_RED_PACKET_STATE = "red_packet_state";
    private static final String COLUMN_RED_PACKET_TITLE = "red_packet_title";
    private static final String COLUMN_RED_PACKET_TYPE = "red_packet_type";
    private static final String COLUMN_RED_PACKET_TYPE_NAME = "red_packet_type_name";
    private static final String COLUMN_MESSAGE = "message";
    private static final String COLUMN_NICK_NAME = "nick_name";
    private static final String COLUMN_CREATED_AT = "created_at";

    private final DBHelper mDBHelper;

    public DBManager(Context context) {
        mDBHelper = new DBHelper(context.getApplicationContext());
    }

    /**
     * 保存红包消息（已存在同 id 时替换）
     */
    public void addMessage(int id, int itemType, int redPacketState, String title, String redPacketType, String typeName) {
        ContentValues values = new ContentValues();
        values.put(COLUMN_ID, id);
        values.put(COLUMN_ITEM_TYPE, itemType);
        values.put(COLUMN_RED_PACKET_STATE, redPacketState);
        values.put(COLUMN_RED_PACKET_TITLE, title);
        values.put(COLUMN_RED_PACKET_TYPE, redPacketType);
        values.put(COLUMN_RED_PACKET_TYPE_NAME, typeName);
        replace(values);
    }

    /**
     * 保存聊天消息（已存在同 id 时替换）
     */
    public void addMessage(int id, int itemType, String message) {
        ContentValues values = new ContentValues();
        values.put(COLUMN_ID, id);
        values.put(COLUMN_ITEM_TYPE, itemType);
        values.put(COLUMN_MESSAGE, message);
        replace(values);
    }

    /**
     * 保存用户信息（欢迎语，已存在同 id 时替换）
     */
    public void addMessage(int id, int itemType, String nickName, String createdAt) {
        ContentValues values = new ContentValues();
        values.put(COLUMN_ID, id);
        values.put(COLUMN_ITEM_TYPE, itemType);
        values.put(COLUMN_NICK_NAME, nickName);
        values.put(COLUMN_CREATED_AT, createdAt);
        replace(values);
    }

    /**
     * 按 id 顺序取出全部消息
     */
    public List<HomeListBean> queryAllHomeList() {
        List<HomeListBean> list = new ArrayList<>();
        Cursor cursor = mDBHelper.getReadableDatabase().query(TABLE_HOME_LIST, null,
                null, null, null, null, COLUMN_ID + " ASC");
        try {
            while (cursor.moveToNext()) {
                HomeListBean bean = new HomeListBean();
                bean.setItemType(cursor.getInt(cursor.getColumnIndexOrThrow(COLUMN_ITEM_TYPE)));
                bean.setRedPacketState(cursor.getInt(cursor.getColumnIndexOrThrow(COLUMN_RED_PACKET_STATE)));
                bean.setRedPacketTitle(cursor.getString(cursor.getColumnIndexOrThrow(COLUMN_RED_PACKET_TITLE)));
                bean.setRedPacketType(cursor.getString(cursor.getColumnIndexOrThrow(COLUMN_RED_PACKET_TYPE)));
                bean.setRedPacketTypeName(cursor.getString(cursor.getColumnIndexOrThrow(COLUMN_RED_PACKET_TYPE_NAME)));
                bean.setNewUserMessage(cursor.getString(cursor.getColumnIndexOrThrow(COLUMN_MESSAGE)));
                bean.setNickName(cursor.getString(cursor.getColumnIndexOrThrow(COLUMN_NICK_NAME)));
                bean.setCreated_at(cursor.getString(cursor.getColumnIndexOrThrow(COLUMN_CREATED_AT)));
                list.add(bean);
            }
        } finally {
            cursor.close();
        }
        return list;
    }

    /**
     * 更新红包状态（1 未领取，2 已领取，3 已过期）
     */
    public void updateRedPacketState(int id, int state) {
        ContentValues values = new ContentValues();
        values.put(COLUMN_RED_PACKET_STATE, state);
        mDBHelper.getWritableDatabase().update(TABLE_HOME_LIST, values,
                COLUMN_ID + " = ?", new String[]{String.valueOf(id)});
    }

    private void replace(ContentValues values) {
        mDBHelper.getWritableDatabase().insertWithOnConflict(TABLE_HOME_LIST, null, values,
                SQLiteDatabase.CONFLICT_REPLACE);
    }

    private static class DBHelper extends SQLiteOpenHelper {

        DBHelper(Context context) {
            super(context, DB_NAME, null, DB_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL("CREATE TABLE " + TABLE_HOME_LIST + " ("
                    + COLUMN_ID + " INTEGER PRIMARY KEY, "
                    + COLUMN_ITEM_TYPE + " INTEGER, "
                    + COLUMN_RED_PACKET_STATE + " INTEGER, "
                    + COLUMN_RED_PACKET_TITLE + " TEXT, "
                    + COLUMN_RED_PACKET_TYPE + " TEXT, "
                    + COLUMN_RED_PACKET_TYPE_NAME + " TEXT, "
                    + COLUMN_MESSAGE + " TEXT, "
                    + COLUMN_NICK_NAME + " TEXT, "
                    + COLUMN_CREATED_AT + " TEXT)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }
}

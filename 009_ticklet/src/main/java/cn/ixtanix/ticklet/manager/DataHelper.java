package cn.ixtanix.ticklet.manager;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.alibaba.fastjson.JSON;

import cn.ixtanix.common.Globals;
import cn.ixtanix.ticklet.bean.PerformTable;
import cn.ixtanix.ticklet.bean.TicketTable;

import java.util.ArrayList;
import java.util.List;

/**
 * The ticket wallet's local store (ticklet.db): the performances the user holds tickets for and
 * their tickets, so the list and the QR codes show without network. A performance that has become
 * history is removed together with its tickets.
 */
public class DataHelper extends SQLiteOpenHelper {
    private static final String DB_NAME = "ticklet.db";
    private static final int DB_VERSION = 1;
    private static DataHelper instance;

    public static synchronized DataHelper getInstance() {
        if (instance == null) {
            instance = new DataHelper(Globals.getApplication());
        }
        return instance;
    }

    private DataHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE perform (performId TEXT PRIMARY KEY, startTime INTEGER, json TEXT)");
        db.execSQL("CREATE TABLE ticket (ticketId TEXT PRIMARY KEY, performId TEXT, json TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS perform");
        db.execSQL("DROP TABLE IF EXISTS ticket");
        onCreate(db);
    }

    public synchronized void savePerformList(List<PerformTable> performs) {
        if (performs == null) {
            return;
        }
        SQLiteDatabase db = getWritableDatabase();
        db.beginTransaction();
        try {
            for (PerformTable p : performs) {
                ContentValues v = new ContentValues();
                v.put("performId", p.performId);
                v.put("startTime", p.performStartTime);
                v.put("json", JSON.toJSONString(p));
                db.insertWithOnConflict("perform", null, v, SQLiteDatabase.CONFLICT_REPLACE);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    public synchronized List<PerformTable> getPerformList() {
        List<PerformTable> out = new ArrayList<>();
        Cursor c = getReadableDatabase().query("perform", new String[]{"json"}, null, null, null, null, "startTime");
        try {
            while (c.moveToNext()) {
                out.add(JSON.parseObject(c.getString(0), PerformTable.class));
            }
        } finally {
            c.close();
        }
        return out;
    }

    /**
     * Replaces the stored tickets of one performance.
     */
    public synchronized void saveTicketList(String performId, List<TicketTable> tickets) {
        SQLiteDatabase db = getWritableDatabase();
        db.beginTransaction();
        try {
            db.delete("ticket", "performId = ?", new String[]{performId});
            if (tickets != null) {
                for (TicketTable t : tickets) {
                    ContentValues v = new ContentValues();
                    v.put("ticketId", t.ticketId);
                    v.put("performId", performId);
                    v.put("json", JSON.toJSONString(t));
                    db.insertWithOnConflict("ticket", null, v, SQLiteDatabase.CONFLICT_REPLACE);
                }
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    public synchronized List<TicketTable> getTicketList(String performId) {
        List<TicketTable> out = new ArrayList<>();
        Cursor c = getReadableDatabase().query("ticket", new String[]{"json"}, "performId = ?", new String[]{performId},
                null, null, "ticketId");
        try {
            while (c.moveToNext()) {
                out.add(JSON.parseObject(c.getString(0), TicketTable.class));
            }
        } finally {
            c.close();
        }
        return out;
    }

    /**
     * The history list names performances that are over: they and their tickets leave the store.
     */
    public synchronized void deletHistoryPerformList(List<PerformTable> historyPerforms) {
        if (historyPerforms == null || historyPerforms.isEmpty()) {
            return;
        }
        SQLiteDatabase db = getWritableDatabase();
        db.beginTransaction();
        try {
            for (PerformTable p : historyPerforms) {
                db.delete("perform", "performId = ?", new String[]{p.performId});
                db.delete("ticket", "performId = ?", new String[]{p.performId});
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }
}

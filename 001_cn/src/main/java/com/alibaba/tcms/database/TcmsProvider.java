/*
 * Exposes the tcms SQLite database through a ContentProvider. onCreate sets the authority and
 * registers each DAO in a shared static list whose index is also its UriMatcher code. It then
 * creates the database helper, which builds its tables from that same list. Every CRUD method maps
 * the incoming URI to a DAO by that code and runs the operation on the DAO's table. bulkInsert
 * wraps the per-row inserts in one transaction and falls back to the default row-by-row insert if
 * any of them throws.
 */
package com.alibaba.tcms.database;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;
import android.os.CancellationSignal;
import android.support.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

public class TcmsProvider extends ContentProvider {

    private UriMatcher uriMatcher;
    private DatabaseHelper dbHelper;
    /**
     * Static so the nested DatabaseHelper can read it. buildUriMatcher fills it and must run
     * before the helper first opens the database.
     */
    static List<BaseDao> daos;
    public static boolean ready;
    public static String authority;
    public static Uri contentUri;

    public static void initAuthority(Context context) {
        authority = context.getPackageName() + ".tcmsprovider";
        contentUri = Uri.parse("content://" + authority);
    }

    @Override
    public boolean onCreate() {
        ready = true;
        // The authority must be set before buildUriMatcher, because the matcher registers its
        // patterns under it.
        initAuthority(getContext());
        this.buildUriMatcher();

        // Schema version 4. Raising it makes onUpgrade drop and recreate every table, losing
        // stored rows.
        dbHelper = new DatabaseHelper(getContext(), "tcms_database", null, 4);

        return true;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        // The match code is the DAO's index in daos, e.g. .../XPushMsgData gives 0 and
        // .../XPushMsgData/5 gives 1. NO_MATCH is -1, hence the check.
        int matchCode = uriMatcher.match(uri);
        if (matchCode < 0) {
            throw new IllegalArgumentException("Unknown URI:" + uri);
        }
        BaseDao dao = daos.get(matchCode);
        int count = dbHelper.getWritableDatabase().update(dao.getTableName(), values, selection, selectionArgs);
        return count;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        int matchCode = uriMatcher.match(uri);
        if (matchCode < 0) {
            throw new IllegalArgumentException("Unknown URI:" + uri);
        }
        BaseDao dao = daos.get(matchCode);
        int count = dbHelper.getWritableDatabase().delete(dao.getTableName(), selection, selectionArgs);
        return count;
    }

    @Nullable
    @Override
    public Uri insert(Uri uri, ContentValues values) {
        int matchCode = uriMatcher.match(uri);
        if (matchCode < 0) {
            throw new IllegalArgumentException("Unknown URI:" + uri);
        }
        BaseDao dao = daos.get(matchCode);
        // insertOrThrow raises SQLException on failure rather than returning -1, which is how
        // bulkInsert detects a failed row.
        long id = dbHelper.getWritableDatabase().insertOrThrow(dao.getTableName(), null, values);
        Uri retUri;
        // A new row id of 7 on .../XPushMsgData yields .../XPushMsgData/7; a non-positive id
        // yields null.
        if (id > 0) {
            retUri = ContentUris.withAppendedId(uri, id);

        } else {
            retUri = null;
        }
        return retUri;
    }

    @Nullable
    @Override
    public String getType(Uri uri) {
        int matchCode = uriMatcher.match(uri);
        if (matchCode < 0 || matchCode >= daos.size()) {
            throw new IllegalArgumentException("Unknown URI:" + uri);
        }
        return daos.get(matchCode).getType();
    }

    @Nullable
    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        int matchCode = uriMatcher.match(uri);
        if (matchCode < 0) {
            throw new IllegalArgumentException("Unknown URI:" + uri);
        }
        BaseDao dao = daos.get(matchCode);
        // Grouping and having are not used; only the caller's projection, selection and sort order
        // are passed on.
        return dbHelper.getReadableDatabase().query(dao.getTableName(), projection, selection, selectionArgs, null, null, sortOrder);
    }

    @Override
    public int bulkInsert(Uri uri, ContentValues[] values) {
        int count = 0;
        int matchCode = uriMatcher.match(uri);
        if (matchCode < 0) {
            throw new IllegalArgumentException("Unknown URI:" + uri);
        }

        // A null array inserts nothing and returns 0.
        if (values != null) {
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            boolean failed = false;
            try {
                // insert() fetches the writable database from the same helper, so each row joins
                // this transaction and all rows are committed together.
                db.beginTransaction();
                for (ContentValues contentValues : values) {
                    insert(uri, contentValues);
                    count++;
                }
                db.setTransactionSuccessful();
            }catch (Exception e){
                // Any exception rolls back the whole batch, because endTransaction then runs
                // without setTransactionSuccessful.
                failed = true;
            }finally {
                db.endTransaction();
            }
            if (failed) {
                // The default ContentProvider.bulkInsert calls insert once per value, and its
                // result replaces count. An exception thrown there reaches the caller.
                count = super.bulkInsert(uri, values);
            }
        }
        return count;
    }

    public void buildUriMatcher() {
        uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
        daos = new ArrayList<>();
        daos.add(new TcmsDataContract.XPushMsgDataDao());
        daos.add(new TcmsDataContract.XPushMsgItemDao());
        // Each DAO's list index becomes its match code. ID DAOs match table/# (a numeric id
        // segment), and the others match the bare table path.
        for (int i = 0; i < daos.size(); i++) {
            BaseDao dao = daos.get(i);
            if (dao.isIDDao()) {
                uriMatcher.addURI(authority, dao.getTableName() + "/#", i);
            } else {
                uriMatcher.addURI(authority, dao.getTableName(), i);
            }
        }
    }

    @Nullable
    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder, CancellationSignal cancellationSignal) {
        // ContentProvider's default implementation forwards to the five-argument query above
        // without using the cancellation signal.
        return super.query(uri, projection, selection, selectionArgs, sortOrder, cancellationSignal);
    }

    private static class DatabaseHelper extends SQLiteOpenHelper {

        public DatabaseHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
            super(context, name, factory, version);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // Both DAOs name the same table, so the second createTable is a no-op because of "if
            // not exists".
            for (BaseDao dao : daos) {
                dao.createTable(db);
            }
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            // Every table is dropped and recreated, whatever the old and new versions are.
            for (BaseDao dao : daos) {
                dao.dropTable(db);
            }
            this.onCreate(db);
        }
    }
}

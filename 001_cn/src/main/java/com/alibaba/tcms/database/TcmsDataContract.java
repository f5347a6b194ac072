/*
 * Defines the schema of the single XPushMsgData table and two DAO descriptions of it that
 * TcmsProvider registers: one for the whole table and one for a single row addressed by id. The
 * column name constants are shared by the create statement and by callers that build ContentValues
 * or queries. CONTENT_URI is built from the authority that TcmsProvider sets up.
 */
package com.alibaba.tcms.database;

import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.provider.BaseColumns;

public class TcmsDataContract {

    /**
     * Column names for the table; the _ID primary key column comes from BaseColumns.
     */
    public interface XPushMsgData extends BaseColumns {
        public final static String TABLE_NAME = "XPushMsgData";
        // 维度需要的字段
        public final static String RECORD_ID = "recordId";
        public final static String APP_KEY = "appKey";
        public final static String XPUSH_VERSION = "xpushVersion";
        // 持续监控字段
        public final static String POWER_ON_OFF = "powerOnOffDuration";
        public final static String NETWORK_ON_OFF = "networkOnOffDuration";
        public final static String TCMS_ALIVE_ON_OFF = "tcmsAliveOnOff";
        public final static String TCMS_CONNECT_ON_OFF = "tcmsConnectOnOff";
        public final static String LATEST_TIME = "latestTime";
        // 消息持续监控字段
        public final static String MSG_TOTAL_COUNT = "msgTotalCount";
        public final static String MSG_TO_APP_COUNT = "msgToAppCount";
        public final static String MSG_INTIME_COUNT = "msgInTimeCount";
        public final static String MSG_INTIME_COUNT_NETOFF = "msgInTimeCountNetOff";
        public final static String MSG_TOTAL_COUNT_INC_POWERONOFF = "msgTotalCountIncPowerOnOff";
        public final static String MSG_TO_APP_COUNT_INC_POWERONOFF = "msgToAppCountIncPowerOnOff";
        public final static String MSG_TO_NATIVE_COUNT_NETOFF = "msgToNativeCountNetOff";
        public final static String MSG_TO_APP_COUNT_NETOFF = "msgToAppCountNetOff";
        // 消息id字段
        public final static String MSG_IDS = "msgIds";
        //流程告警字段
        public final static String MONITOR_HAS_SEND = "monitorHasSend";

        /**
         * Evaluated once, when this interface is first initialized, from TcmsProvider.contentUri.
         * TcmsProvider.initAuthority must have run before that point, or the URI cannot be built.
         */
        public final static Uri CONTENT_URI = Uri.withAppendedPath(TcmsProvider.contentUri, TABLE_NAME);
    }

    static class XPushMsgDataDao implements BaseDao {

        /**
         * Secondary index on appKey. It is created right after the table so that lookups by app
         * key avoid full scans.
         */
        private final String[] indexSqls = {
                "create index if not exists index_appKey on XPushMsgData(appKey)"
        };

        @Override
        public String getCreateDbSQL() {
            // SQLite declared types only set column affinity, so the "long" columns behave as
            // numeric. latestTime is declared not null with no default, so every insert must
            // supply it or the insert fails.
            return "create table if not exists " + getTableName() + "("
                    + XPushMsgData._ID + " integer primary key autoincrement,"
                    + XPushMsgData.RECORD_ID + " long default 0,"

                    + XPushMsgData.APP_KEY + " text,"
                    + XPushMsgData.XPUSH_VERSION + " text,"

                    + XPushMsgData.POWER_ON_OFF + " text,"
                    + XPushMsgData.NETWORK_ON_OFF + " text,"
                    + XPushMsgData.TCMS_ALIVE_ON_OFF + " text,"
                    + XPushMsgData.TCMS_CONNECT_ON_OFF + " text,"
                    + XPushMsgData.LATEST_TIME + " long not null,"

                    + XPushMsgData.MSG_TOTAL_COUNT + " integer default 0,"
                    + XPushMsgData.MSG_TO_APP_COUNT + " integer default 0,"
                    + XPushMsgData.MSG_INTIME_COUNT + " integer default 0,"
                    + XPushMsgData.MSG_INTIME_COUNT_NETOFF + " integer default 0,"
                    + XPushMsgData.MSG_TOTAL_COUNT_INC_POWERONOFF +" integer default 0,"
                    + XPushMsgData.MSG_TO_APP_COUNT_INC_POWERONOFF +" integer default 0,"
                    + XPushMsgData.MSG_TO_NATIVE_COUNT_NETOFF +" integer default 0,"
                    + XPushMsgData.MSG_TO_APP_COUNT_NETOFF +" integer default 0,"
                    + XPushMsgData.MSG_IDS + " text,"
                    + XPushMsgData.MONITOR_HAS_SEND + " integer default 0"
                    + ")";
        }

        @Override
        public String getTableName() {
            return XPushMsgData.TABLE_NAME;
        }

        @Override
        public void createTable(SQLiteDatabase db) {
            db.execSQL(getCreateDbSQL());
            // Indexes are created after the table because they reference it; "if not exists" makes
            // repeated calls harmless.
            for (String sql : indexSqls) {
                db.execSQL(sql);
            }
        }

        @Override
        public void dropTable(SQLiteDatabase db) {
            // Dropping the table also discards all of its rows.
            db.execSQL("drop table if exists " + getTableName());
        }

        @Override
        public Uri getContentUri() {
            return XPushMsgData.CONTENT_URI;
        }

        /**
         * false makes the provider register this DAO under the bare table path rather than
         * table/#.
         */
        @Override
        public boolean isIDDao() {
            return false;
        }

        /**
         * 多个条目
         */
        @Override
        public String getType() {
            // Directory MIME type, returned for the URI that addresses the whole table.
            return "vnd.android.cursor.dir/XPushMsgData";
        }
    }

    /**
     * 单个条目
     */
    final static class XPushMsgItemDao extends XPushMsgDataDao {
        /**
         * Uses the same table as the parent; only the URI pattern and the MIME type differ, so it
         * inherits the create and drop logic.
         */
        @Override
        public boolean isIDDao() {
            return true;
        }

        @Override
        public String getType() {
            // Item MIME type, returned for a table/# URI.
            return "vnd.android.cursor.item/XPushMsgData";
        }
    }
}

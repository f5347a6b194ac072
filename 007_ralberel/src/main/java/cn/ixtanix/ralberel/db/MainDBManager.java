/*
 * Opens and holds the one xUtils database that the ticket and perform DAOs share, and wipes
 * locally stored ticket data on request. The handle lives in a static field. getDb(Context)
 * creates it lazily and reuses it after that, and the no-argument getDb falls back to the SDK's
 * stored context. Both the schema-upgrade callback and deleteData clear preferences and drop the
 * perform and ticket tables.
 */
package cn.ixtanix.ralberel.db;

import android.content.Context;
import android.util.Log;

import cn.ixtanix.ralberel.WalletSdk;
import cn.ixtanix.ralberel.model.PerformModel;
import cn.ixtanix.ralberel.model.TicketModel;
import cn.ixtanix.ralberel.utils.PreferencesUtils;

import org.xutils.DbManager;
import org.xutils.db.table.TableEntity;
import org.xutils.ex.DbException;
import org.xutils.x;

public class MainDBManager {
    public static MainDBManager instance;
    /**
     * Static, so every caller shares one handle. It stays null until a getDb call runs with a
     * context.
     */
    public static org.xutils.DbManager db = null;
    public String dbname = "walletsdk.db";

    private MainDBManager() {
        super();
    }

    public static MainDBManager getInstance() {
        if (instance == null) {
            synchronized (MainDBManager.class) {
                if (instance == null) {
                    instance = new MainDBManager();
                }
            }
        }
        return instance;
    }

    public synchronized DbManager getDb(final Context context) {
        if (db == null) {
            org.xutils.DbManager.DaoConfig daoConfig = new org.xutils.DbManager.DaoConfig();
            // Raising this number fires the upgrade listener below on devices that hold an older
            // file.
            daoConfig.setDbVersion(3);
            daoConfig.setDbName(dbname);
            daoConfig.setDbUpgradeListener(new org.xutils.DbManager.DbUpgradeListener() {
                @Override
                public void onUpgrade(DbManager db, int oldVersion, int newVersion) {
                    // On a version change, preferences are wiped and both tables are dropped
                    // rather than migrated, so cached tickets are lost and must be stored again.
                    PreferencesUtils.deleteAll(context);

                    try {
                        TableEntity<PerformModel> performModelTableEntity = db.getTable(PerformModel.class);
                        boolean isPerformModelExit=performModelTableEntity.tableIsExist();
                        if (isPerformModelExit){
                            db.dropTable(PerformModel.class);
                        }

                        TableEntity<TicketModel> ticketModelTableEntity = db.getTable(TicketModel.class);
                        boolean isTicketModelExit=ticketModelTableEntity.tableIsExist();
                        if (isTicketModelExit){
                            db.dropTable(TicketModel.class);
                        }
                    } catch (DbException e) {
                        Log.e("MainDBManager", "onUpgrade: dropping tables failed", e);
                    }
                }
            });
            db = x.getDb(daoConfig);
        }
        return db;
    }

    synchronized
    public DbManager getDb() {
        // When no handle exists yet and WalletSdk.mContext is also null, this returns null.
        if (db == null && WalletSdk.mContext != null) {
            getDb(WalletSdk.mContext);
        }
        return db;
    }

    //清空所有订票数据
    public void deleteData(Context mContext) {
        // Clears the image disk and memory caches first, then preferences, then the tables.
        // Dropping removes the tables themselves, not just their rows.
        x.image().clearCacheFiles();// 清理磁盘缓存
        x.image().clearMemCache();// 清理内存缓存

        PreferencesUtils.deleteAll(mContext);

        try {
            // Reads the static db field directly, so a getDb call must already have opened the
            // database.
            TableEntity<PerformModel> performModelTableEntity = db.getTable(PerformModel.class);
            boolean isPerformModelExit=performModelTableEntity.tableIsExist();
            if (isPerformModelExit){
                db.dropTable(PerformModel.class);
            }

            TableEntity<TicketModel> ticketModelTableEntity = db.getTable(TicketModel.class);
            boolean isTicketModelExit=ticketModelTableEntity.tableIsExist();
            if (isTicketModelExit){
                db.dropTable(TicketModel.class);
            }

        } catch (DbException e) {
            Log.e("MainDBManager", "deleteData: dropping tables failed", e);
        }

    }

}

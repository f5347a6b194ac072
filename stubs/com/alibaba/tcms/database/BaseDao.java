// Stand-in for the IM push SDK's table description (com.alibaba.tcms.database, outside code),
// as TcmsProvider and TcmsDataContract use it.
package com.alibaba.tcms.database;

import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

public interface BaseDao {
    String getCreateDbSQL();

    String getTableName();

    void createTable(SQLiteDatabase db);

    void dropTable(SQLiteDatabase db);

    Uri getContentUri();

    boolean isIDDao();

    String getType();
}

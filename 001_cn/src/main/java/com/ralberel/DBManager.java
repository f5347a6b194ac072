/*
 * Copies a bundled raw SQLite resource named area_city to a folder on external storage on first
 * use, opens it, and answers area lookups against its area table. openDateBase() must be called
 * before any query method, because every query runs on the database field it sets, and
 * closeDatabase() closes that same handle. Rows with type 2 are read as cities and rows with type
 * 1 as provinces, while parentid links a row to its parent. Every list is ordered by firstLetter
 * and then telCode, and the province and child lists begin with a placeholder whose id and telCode
 * are "-1".
 */
package com.ralberel;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;
import android.util.Log;

import com.ralberel.model.CityModel;
import com.ralberel.utils.Logs;
import com.ralberel.utils.ResourceUtils;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

public class DBManager
{
	/**
	 * Copy buffer size in bytes. Each read from the raw resource fills at most this many bytes
	 * before they are written to disk.
	 */
	private final int BUFFER_SIZE = 400000;
	public static final String DB_NAME = "area_city.db";
	/**
	 * Folder under the external storage root. The database file itself is DB_PATH + "/" + DB_NAME.
	 */
	public static final String DB_PATH = Environment.getExternalStorageDirectory().getPath() + "/" + "piaoclamp";  //在手机里存放数据库的位置
	public static int DB_version = 1;//数据库版本
	private SQLiteDatabase database;
	private Context mContext = null;

	public DBManager(Context context)
	{
		this.mContext = context;
	}

	/**
	 * Creates the folder if it is missing, then opens the file, copying it first if needed. The
	 * handle is kept in database for the query methods and for closeDatabase.
	 */
	public SQLiteDatabase openDateBase()
	{
		File mFile = new File(DB_PATH);
		if (!mFile.exists())
			mFile.mkdirs();

		this.database = openDateBase(DB_PATH + "/" + DB_NAME);

		return this.database;
	}

	/**
	 * If the file is absent, the raw resource is streamed into it before it is opened. On any
	 * exception both streams are closed and the partial file is deleted, so the next call retries
	 * the copy, and the current database field is returned instead (null on a first call).
	 */
	private SQLiteDatabase openDateBase(String dbfile)
	{
		SQLiteDatabase db = null;
		File file = new File(dbfile);
		if (!file.exists())
		{
			int id = ResourceUtils.getRawId(mContext,"area_city");
			InputStream stream = mContext.getResources().openRawResource(id);
			FileOutputStream outputStream = null;
			try
			{
				outputStream = new FileOutputStream(dbfile);
				byte[] buffer = new byte[BUFFER_SIZE];
				int count = 0;
				// read returns -1 at the end of the stream, which ends the loop. A return of 0
				// would also end it.
				while ((count = stream.read(buffer)) > 0)
				{
					outputStream.write(buffer, 0, count);
				}
				outputStream.close();
				stream.close();
				db = SQLiteDatabase.openOrCreateDatabase(dbfile, null);
			} catch (Exception e)
			{
				e.printStackTrace();
				Logs.i(e.toString());
				closeQuietly(outputStream);
				closeQuietly(stream);
				file.delete();
				db = this.database;
			}
		} else
		{
			db = SQLiteDatabase.openOrCreateDatabase(dbfile, null);
		}
		return db;
	}

	/**
	 * Closes c and ignores any IOException. A null argument returns at once, so the catch path can
	 * pass an output stream that was never opened.
	 */
	private static void closeQuietly(Closeable c)
	{
		if (c == null)
			return;
		try
		{
			c.close();
		} catch (IOException ignored)
		{
		}
	}

	/**
	 * Closes only a handle that is still open, so calling this twice does no harm.
	 */
	public void closeDatabase()
	{
		if (this.database != null && this.database.isOpen())
		{
			this.database.close();
		}
	}

	@SuppressLint("DefaultLocale")
	public ArrayList<CityModel> getCityNames()
	{
		ArrayList<CityModel> names = new ArrayList<CityModel>();
		// Each type-2 row becomes a CityModel holding id, name and firstLetter. firstLetter is
		// upper-cased as the sort key, so "b" becomes "B".
		Cursor cursor = database.rawQuery("SELECT * FROM area where type = 2 ORDER BY firstLetter,telCode ", null);
		for (int i = 0; i < cursor.getCount(); i++)
		{
			cursor.moveToPosition(i);
			CityModel cityModel = new CityModel();
			cityModel.setCityId(cursor.getString(cursor.getColumnIndex("id")));
			cityModel.setCityName(cursor.getString(cursor.getColumnIndex("name")));
			cityModel.setNameSort(cursor.getString(cursor.getColumnIndex("firstLetter")).toUpperCase());

			names.add(cityModel);
		}
		cursor.close();
		return names;
	}
	/**
	 * Prefix match: a cityName of "Ab" is sent as "Ab%" and also matches "Abc". Only the first row
	 * in firstLetter, telCode order is returned, or null when no row matches. String.valueOf turns
	 * a null name into "null%".
	 */
	public CityModel getCityModelsByCityName(String cityName)
	{
		ArrayList<CityModel> names = new ArrayList<CityModel>();
		CityModel cityModel = null;
		Cursor cursor = database.rawQuery("SELECT * FROM area where name like ? and type=2 ORDER BY firstLetter,telCode ", new String[]{String.valueOf(cityName) + "%"});
		Log.i("gefy","cityName==="+cityName);
		int count = cursor.getCount();
		if (count > 0)
		{
			cursor.moveToPosition(0);
			cityModel = new CityModel();
			cityModel.setCityId(cursor.getString(cursor.getColumnIndex("id")));
			cityModel.setCityName(cursor.getString(cursor.getColumnIndex("name")));
			cityModel.setNameSort(cursor.getString(cursor.getColumnIndex("firstLetter")).toUpperCase());

			names.add(cityModel);
		}
		cursor.close();
		return cityModel;
	}

	/**
	 * Unlike the two city lists, each province here also carries its telCode. The placeholder sits
	 * at index 0, so real provinces start at index 1.
	 */
	public ArrayList<CityModel> getProvinceNames()
	{
		ArrayList<CityModel> names = new ArrayList<CityModel>();
		Cursor cursor = database.rawQuery("SELECT * FROM area where type = 1 ORDER BY firstLetter,telCode ", null);
		CityModel cityModel_defult = new CityModel();
		cityModel_defult.setCityId("-1");
		cityModel_defult.setCityName("请选择");
		cityModel_defult.setTelCode("-1");
		// The placeholder's sort key stays lowercase "a", because only rows read from the cursor
		// are upper-cased.
		cityModel_defult.setNameSort("a");
		names.add(cityModel_defult);
		for (int i = 0; i < cursor.getCount(); i++)
		{
			cursor.moveToPosition(i);
			CityModel cityModel = new CityModel();
			cityModel.setCityId(cursor.getString(cursor.getColumnIndex("id")));
			cityModel.setCityName(cursor.getString(cursor.getColumnIndex("name")));
			cityModel.setTelCode(cursor.getString(cursor.getColumnIndex("telCode")));
			cityModel.setNameSort(cursor.getString(cursor.getColumnIndex("firstLetter")).toUpperCase());
			names.add(cityModel);
		}
		cursor.close();
		return names;
	}

	/**
	 * Returns the rows whose parentid equals the argument, of any type, after the placeholder at
	 * index 0. telCode is not filled for these rows.
	 */
	public ArrayList<CityModel> getCityNamesByCode(String parentid)
	{
		ArrayList<CityModel> names = new ArrayList<CityModel>();
		Cursor cursor = database.rawQuery("SELECT * FROM area where parentid = ? ORDER BY firstLetter,telCode ", new String[]{String.valueOf(parentid)});

		CityModel cityModel_defult = new CityModel();
		cityModel_defult.setCityId("-1");
		cityModel_defult.setCityName("请选择");
		cityModel_defult.setTelCode("-1");
		cityModel_defult.setNameSort("a");
		names.add(cityModel_defult);
		for (int i = 0; i < cursor.getCount(); i++)
		{
			cursor.moveToPosition(i);
			CityModel cityModel = new CityModel();
			cityModel.setCityId(cursor.getString(cursor.getColumnIndex("id")));
			cityModel.setCityName(cursor.getString(cursor.getColumnIndex("name")));
			cityModel.setNameSort(cursor.getString(cursor.getColumnIndex("firstLetter")).toUpperCase());

			names.add(cityModel);

		}
		cursor.close();
		return names;
	}
}

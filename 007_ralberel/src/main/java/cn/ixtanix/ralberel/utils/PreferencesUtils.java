/*
 * Reads and writes app settings through Android SharedPreferences. Most methods use the private
 * file named by fileName. The overloads that take a name argument use that file instead, so values
 * written through one kind are not seen by the other unless the names match. Every write and
 * delete uses commit, which saves synchronously on the calling thread; its success flag is
 * dropped.
 */
package cn.ixtanix.ralberel.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Map;

public class PreferencesUtils {
    /**
     * Default preferences file for every method without a name argument.
     */
    private static String fileName = "ticket";
     
    public static void writeLong(Context context, String key, long value) {
        SharedPreferences mSharedPreferences =
                context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
         
        SharedPreferences.Editor mEdit = mSharedPreferences.edit();
         
        mEdit.putLong(key, value);
        mEdit.commit();
    }
     
    public static void writeString(Context context, String key, String value) {
        SharedPreferences mSharedPreferences =
                context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
         
        SharedPreferences.Editor mEdit = mSharedPreferences.edit();
         
        mEdit.putString(key, value);
        mEdit.commit();
    }
     
    public static void writeInt(Context context, String key, int value) {
        SharedPreferences mSharedPreferences =
                context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
         
        SharedPreferences.Editor mEdit = mSharedPreferences.edit();
         
        mEdit.putInt(key, value);
        mEdit.commit();
    }
     
    /**
     * The Boolean value is unboxed for putBoolean, so a null value throws NullPointerException.
     */
    public static void writeBoolean(Context context, String key, Boolean value) {
        SharedPreferences mSharedPreferences =
                context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
         
        SharedPreferences.Editor mEdit = mSharedPreferences.edit();
         
        mEdit.putBoolean(key, value);
        mEdit.commit();
    }
     
    /**
     * Same as the method above, but writes to the preferences file called name.
     */
    public static void writeBoolean(Context context,
                                    String name, String key, Boolean value) {
        SharedPreferences mSharedPreferences = context.getSharedPreferences(name, Context.MODE_PRIVATE);
        SharedPreferences.Editor mEdit = mSharedPreferences.edit();
        mEdit.putBoolean(key, value);
        mEdit.commit();
    }
     
    /**
     * defValue is unboxed before the lookup, so a null default throws even when the key exists.
     */
    public static Boolean getBoolean(Context context, String name, String key, Boolean defValue) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(name, Context.MODE_PRIVATE); 
        return sharedPreferences.getBoolean(key, defValue);
    }
     
    /**
     * Returns defValue when the key is absent. A key that holds another type throws
     * ClassCastException.
     */
    public static int getInt(Context context, String key, int defValue) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(fileName, Context.MODE_PRIVATE); 
        return sharedPreferences.getInt(key, defValue);
    }
 
    public static String getString(Context context, String key, String defValue) {
        // Unlike the other getters, this one swallows any exception, such as a ClassCastException
        // when the key holds a non-string value, and returns defValue.
        try {
            SharedPreferences sharedPreferences = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
            defValue = sharedPreferences.getString(key, defValue);
        }
        catch (Exception e) {

        }
        // defValue is replaced only when the read succeeds.
        return defValue;
    }
     
    public static String getString(Context context, String name, String key, String defValue) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(name, Context.MODE_PRIVATE); 
        return sharedPreferences.getString(key, defValue);
    }
     
    public static long getLong(Context context, String key, long defValue) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(fileName, Context.MODE_PRIVATE); 
        return sharedPreferences.getLong(key, defValue);
    }
     
    /**
     * Returns the whole default file as a raw map from each key to its stored value.
     */
    public static Map getAll(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(fileName, Context.MODE_PRIVATE); 
        return sharedPreferences.getAll();
    }
     
    /**
     * Removing a key that is not present changes nothing.
     */
    public static void deleteDataForKey(Context context, String key) {
        SharedPreferences sharedPreferences =
                context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.remove(key);
        editor.commit();
    }

    /**
     * Empties the default file only; files used through the name overloads keep their values.
     */
    public static void deleteAll(Context context) {
        SharedPreferences sharedPreferences =
                context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.clear();
        editor.commit();
    }

}

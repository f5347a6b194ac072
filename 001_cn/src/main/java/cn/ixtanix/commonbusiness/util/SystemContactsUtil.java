package cn.ixtanix.commonbusiness.util;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

/**
 * Picking a phone number from the system contacts: the permission, the picker, and reading the
 * picked number (digits only).
 */
public class SystemContactsUtil {

    public static boolean hasReadContactPermission(Context context) {
        return ContextCompat.checkSelfPermission(context, Manifest.permission.READ_CONTACTS)
                == PackageManager.PERMISSION_GRANTED;
    }

    public static void applyReadContactPermission(Activity activity, int requestCode) {
        ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.READ_CONTACTS}, requestCode);
    }

    /** Opens the system's phone number picker; the picked number comes back as the result's data uri. */
    public static void startSystemContactActivity(Activity activity, int requestCode) {
        Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.CommonDataKinds.Phone.CONTENT_URI);
        activity.startActivityForResult(intent, requestCode);
    }

    /** The number of the picked phone row, without spaces, dashes or the +86 prefix; "" if none. */
    public static String getContactsPhoneNumber(Context context, Uri contactData) {
        if (contactData == null) {
            return "";
        }
        String number = "";
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(contactData,
                    new String[]{ContactsContract.CommonDataKinds.Phone.NUMBER}, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                number = cursor.getString(0);
            }
        } catch (Exception e) {
            number = "";
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        if (number == null) {
            return "";
        }
        number = number.replaceAll("[\\s-]", "");
        return number.startsWith("+86") ? number.substring(3) : number;
    }
}

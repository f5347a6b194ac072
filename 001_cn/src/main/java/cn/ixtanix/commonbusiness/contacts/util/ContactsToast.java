/*
 * Shows a short toast in the centre of the screen, using a custom layout whose message TextView
 * gets the given text. A new Toast and a new view are built on every call.
 */
package cn.ixtanix.commonbusiness.contacts.util;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import cn.ixtanix.R;

public class ContactsToast {

    public static void showToast(Context context, String text) {
        Toast toast = new Toast(context);

        final LayoutInflater inflate = LayoutInflater.from(context);
        final View v = inflate.inflate(R.layout.contacts_toast_layout, null);

        final TextView tv = (TextView) v.findViewById(R.id.contacts_toast_message);


        toast.setView(v);
        tv.setText(text);

        toast.setDuration(Toast.LENGTH_SHORT);
        // Zero x and y offsets keep the toast exactly centred.
        toast.setGravity(Gravity.CENTER, 0, 0);


        toast.show();
    }

}

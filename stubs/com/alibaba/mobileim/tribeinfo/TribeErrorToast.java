// Stand-in for the IM SDK (com.alibaba.mobileim): called members only; messages go to the backend stand-in.
package com.alibaba.mobileim.tribeinfo;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.Toast;

/** A failed group action as a toast; a removal from the group as a dialog that closes the page. */
public class TribeErrorToast {
    public static void show(Context context, String action, int code) {
        Toast.makeText(context, action + "失败(" + code + ")", Toast.LENGTH_SHORT).show();
    }

    public static void showKickDialog(final Activity activity, String content) {
        new AlertDialog.Builder(activity).setMessage(content).setCancelable(false)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        activity.finish();
                    }
                }).show();
    }
}

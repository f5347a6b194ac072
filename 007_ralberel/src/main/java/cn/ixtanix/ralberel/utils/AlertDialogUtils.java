/*
 * Shows a centred confirm/cancel dialog over an activity. It fills a fixed layout with optional
 * texts and wires each button to dismiss the dialog and then run its optional callback.
 */
package cn.ixtanix.ralberel.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import cn.ixtanix.ralberel.R;

public class AlertDialogUtils {

    /**
     * Callback that runs after a button has dismissed the dialog; either callback may be null.
     */
    public interface onCallBack{
       void execute();
    }


    public static void showDeleteDialog(Activity activity,String content,String confirmText,String negativeText,
                                        final onCallBack confirm,final  onCallBack negative){
        // A null or finishing activity gets no dialog, and no callback ever runs.
        if(activity == null || activity.isFinishing()){
            return;
        }
        final AlertDialog dialog = new AlertDialog.Builder(activity, R.style.tw_myDialogTheme).create();
        // The dialog is shown before its window content is replaced. The views below are looked up
        // only after setContentView, because findViewById on the window searches the new layout.
        dialog.show();
        Window window = dialog.getWindow();
        window.setGravity(Gravity.CENTER);
        window.setContentView(R.layout.tw_delete_dialog);
        // Touching outside does not cancel the dialog; if it is closed any other way, neither
        // callback runs.
        dialog.setCanceledOnTouchOutside(false);

        TextView tv_confirm = (TextView) window.findViewById(R.id.tv_confirm);
        TextView tv_negative = (TextView) window.findViewById(R.id.tv_negative);
        TextView tv_content = (TextView) window.findViewById(R.id.tv_content);
        View text_line = window.findViewById(R.id.text_line);
        // Empty content or confirm text keeps the layout's own default text.
        if(!StringUtils.isEmpty(content)) {
            tv_content.setText(content);
        }

        if(!StringUtils.isEmpty(confirmText)) {
            tv_confirm.setText(confirmText);
        }

        // Without a negative label the negative button and its divider are hidden
        if(!StringUtils.isEmpty(negativeText)) {
            tv_negative.setText(negativeText);
        }else{
            text_line.setVisibility(View.GONE);
            tv_negative.setVisibility(View.GONE);
        }
        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog is dismissed first and confirm runs afterwards, only if it was given;
                // the negative button below follows the same order.
                dialog.dismiss();
                if(confirm != null){
                    confirm.execute();
                }
            }
        });
        tv_negative.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                if(negative != null){
                    negative.execute();
                }
            }
        });
    }


}

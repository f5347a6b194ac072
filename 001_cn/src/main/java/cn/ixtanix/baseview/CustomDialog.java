package cn.ixtanix.baseview;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import cn.ixtanix.R;

/**
 * Bottom dialog to pick a picture's source: take a photo, choose from the album, or cancel. The
 * listener hears the choice; onDismiss follows every way the dialog closes.
 */
public class CustomDialog extends Dialog implements View.OnClickListener {

    public interface OnDialogClickListener {
        void onPhoto();

        void onAlbum();

        void onDismiss();
    }

    private OnDialogClickListener mListener;

    public CustomDialog(Context context, int theme) {
        super(context, theme);
        setContentView(R.layout.custom_dialog_photo);
        findViewById(R.id.custom_dialog_photo).setOnClickListener(this);
        findViewById(R.id.custom_dialog_album).setOnClickListener(this);
        findViewById(R.id.custom_dialog_cancel).setOnClickListener(this);
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (mListener != null) {
                    mListener.onDismiss();
                }
            }
        });
    }

    public void setOnDialogClickListener(OnDialogClickListener listener) {
        mListener = listener;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        dismiss();
        if (mListener == null) {
            return;
        }
        if (id == R.id.custom_dialog_photo) {
            mListener.onPhoto();
        } else if (id == R.id.custom_dialog_album) {
            mListener.onAlbum();
        }
    }
}

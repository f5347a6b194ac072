package cn.ixtanix.ralberel.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Window;

import cn.ixtanix.ralberel.R;

/**
 * The wallet's modal "loading" spinner, shown while a request runs.
 */
public class PiaojiaProgressDialog extends Dialog {

    public PiaojiaProgressDialog(Context context) {
        super(context, R.style.tw_progress_dialog);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.tw_progress_dialog);
    }
}

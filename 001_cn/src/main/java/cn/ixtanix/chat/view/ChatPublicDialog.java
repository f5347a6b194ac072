/*
 * Two-button confirmation dialog with a text body. The constructors inflate the layout, wire both
 * buttons to this class and show the dialog at once, so the text setters and
 * setButtonClickListener act on a dialog that is already visible. Button taps are routed by view
 * id to the listener, and the dialog does not dismiss itself on a tap, leaving that to the
 * listener or caller. onCreate sizes the window to the full display and turns off dismissal by
 * touching outside.
 */
package cn.ixtanix.chat.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.StyleRes;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import cn.ixtanix.R;

import com.android.alibaba.ip.runtime.IpChange;

import cn.ixtanix.common.util.DensityUtil;

public class ChatPublicDialog extends Dialog implements View.OnClickListener {

    public static transient /* synthetic */ IpChange $ipChange;

    private TextView contentText;
    private TextView cancelButton;
    private TextView confirmButton;

    /**
     * Null until setButtonClickListener is called; onClick checks it before every call.
     */
    private OnDialogButtonClickListener listener;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("onCreate.(Landroid/os/Bundle;)V", new Object[]{this, savedInstanceState});
            return;
        }
        super.onCreate(savedInstanceState);
        // The window is sized to the display's width and height in pixels, read from DensityUtil's
        // display metrics.
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = DensityUtil.getDisplayMetrics(getContext()).widthPixels;
        params.height = DensityUtil.getDisplayMetrics(getContext()).heightPixels;
        getWindow().setAttributes(params);
        setCanceledOnTouchOutside(false);
    }

    @Override
    public void show() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("show.()V", new Object[]{this});
            return;
        }
        // Guards against a second show. initView has already shown the dialog, so a caller's
        // show() does nothing while it is visible.
        if (!isShowing()) {
            super.show();
        }
    }

    /**
     * Both constructors build and show the dialog immediately; the second applies the given theme
     * first.
     */
    public ChatPublicDialog(@NonNull Context context) {
        super(context);
        initView();
    }

    public ChatPublicDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
        initView();
    }

    private void initView() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("a.()V", new Object[]{this});
            return;
        }

        // Inflated with no parent and handed to setContentView, and both buttons report to this
        // class's onClick.
        View view = View.inflate(getContext(), R.layout.chat_black_list_dialog, null);
        contentText = view.findViewById(R.id.dialog_content);
        cancelButton = view.findViewById(R.id.dialog_cancel);
        confirmButton = view.findViewById(R.id.dialog_confirm);
        cancelButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
        setContentView(view);

        // The dialog appears during construction, before any setter or listener is applied. Taps
        // made before setButtonClickListener is called do nothing, because the listener is still
        // null.
        show();
    }

    public void setCancelText(String cancel) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("a.(Ljava/lang/String;)V", new Object[]{this, cancel});
            return;
        }
        // These setters rely on initView having found the views; they can be called at any time
        // after construction.
        cancelButton.setText(cancel);
    }

    public void setConfirmText(String confirm) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("b.(Ljava/lang/String;)V", new Object[]{this, confirm});
            return;
        }
        confirmButton.setText(confirm);
    }

    public void setContentText(String content) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("c.(Ljava/lang/String;)V", new Object[]{this, content});
            return;
        }
        contentText.setText(content);
    }

    @Override
    public void onClick(View v) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, v});
            return;
        }

        // Taps are matched by view id: any other id does nothing, and with no listener set neither
        // button has any effect.
        int id = v.getId();
        if (id == R.id.dialog_cancel) {
            if (listener != null) {
                listener.onCancelButtonClick();
            }
        } else if (id == R.id.dialog_confirm) {
            if (listener != null) {
                listener.onConfirmButtonClick();
            }
        }
    }

    public interface OnDialogButtonClickListener {
        void onCancelButtonClick();
        void onConfirmButtonClick();
    }

    public void setButtonClickListener(OnDialogButtonClickListener listener) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("a.(Lcn/ixtanix/chat/view/ChatPublicDialog$OnDialogButtonClickListener;)V", new Object[]{this, listener});
            return;
        }
        this.listener = listener;
    }
}

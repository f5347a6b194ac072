/*
 * A full-screen confirm/cancel popup over a dimmed backdrop, shown at the bottom of an anchor
 * view's window. The constructor inflates the layout and sizes the popup to match its parent. It
 * also sends clicks on the confirm button, the cancel button and the backdrop area llTranspant to
 * onClick. show() and dismiss() each run an animation on llTranspant. dismiss() waits for its
 * animation to end before the real PopupWindow dismissal runs through callSuperDismiss(). The
 * caller's ICustomDialogEventListener learns which button was pressed before the popup starts to
 * close.
 */
package cn.ixtanix.trade.newtradeorder.ui.projectdetail.ui.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.ixtanix.trade.R;

public class PopAnimWindow extends PopupWindow implements View.OnClickListener {

    private Context mContext;
    private View viewParent;
    private View contentView;
    /**
     * May be null; then the confirm and cancel buttons do nothing, and only the backdrop closes
     * the popup.
     */
    private ICustomDialogEventListener mCustomDialogEventListener;
    private TextView llConfirmView;
    private TextView llCancelView;
    private LinearLayout llTranspant;
    private Activity activity;

    public PopAnimWindow(Context context,View view ,Activity mActivity, ICustomDialogEventListener mCustomDialogEventListener) {
        super(context);
        this.mContext = context;
        this.activity = mActivity;
        this.viewParent = view;
        this.mCustomDialogEventListener = mCustomDialogEventListener;
        contentView = LayoutInflater.from(context).inflate(R.layout.contact_confirm_layout,null);
        llConfirmView = (TextView) contentView.findViewById(R.id.delete_contact_confirm_btn);
        llCancelView = (TextView) contentView.findViewById(R.id.delete_contact_cancel_btn);
        llTranspant = (LinearLayout) contentView.findViewById(R.id.ll_transpant);

        llConfirmView.setOnClickListener(this);
        llTranspant.setOnClickListener(this);
        llCancelView.setOnClickListener(this);
        // Semi-transparent black fill behind the inflated content.
        setBackgroundDrawable(new ColorDrawable(0x99000000));
        setContentView(contentView);
        setFocusable(true);
        setOutsideTouchable(true);
        update();
        setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
        setHeight(LinearLayout.LayoutParams.MATCH_PARENT);
    }

    @Override
    public void onClick(View view) {
        // Each button branch notifies the listener first, then closes through the animated
        // dismiss() override below.
        if (view.getId() == R.id.delete_contact_confirm_btn && mCustomDialogEventListener != null) {
            mCustomDialogEventListener.dialogConfirmEvent();
            dismiss();
        }
        if (view.getId() == R.id.delete_contact_cancel_btn && mCustomDialogEventListener != null) {
            mCustomDialogEventListener.dialogCancelEvent();
            dismiss();
        }
        // Backdrop taps close the popup without notifying the listener.
        if (view.getId() == R.id.ll_transpant) {
            dismiss();
        }
    }

    /**
     * Does nothing if the activity has no window. Otherwise it pins the popup to the bottom of the
     * anchor view's window with no offset, then starts the entry animation on llTranspant.
     */
    public void show() {
        Window window = activity.getWindow();
        if (window != null) {
            showAtLocation(viewParent, Gravity.BOTTOM, 0, 0);
            Animation anim = AnimationUtils.loadAnimation(mContext, R.anim.contact_push_bottom_out);
            llTranspant.startAnimation(anim);
        }
    }

    @Override
    public void dismiss() {
        // On this one API level the popup closes at once with no animation. On every other level
        // it closes only when the exit animation ends, so code that needs the popup gone cannot
        // assume that happens within this call.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.JELLY_BEAN) {
            callSuperDismiss();
        } else {
            Animation anim = AnimationUtils.loadAnimation(mContext, R.anim.contact_push_top_out);
            anim.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    callSuperDismiss();
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            llTranspant.startAnimation(anim);
        }
    }

    /**
     * Runs PopupWindow's own dismissal and bypasses the animated override; the exit animation's
     * end callback uses it.
     */
    public void callSuperDismiss() {
        super.dismiss();
    }

    /**
     * Callbacks for the two buttons; each fires just before the popup starts to close.
     */
    public interface ICustomDialogEventListener {
        void dialogConfirmEvent();

        void dialogCancelEvent();
    }

}

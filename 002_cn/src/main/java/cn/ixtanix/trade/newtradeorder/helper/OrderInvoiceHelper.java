/*
 * Shows a full-screen popup for choosing a company or personal invoice and reports the choice to a
 * listener as INVOICE_TYPE_COMPANY (1) or INVOICE_TYPE_PERSONNAL (2). One lazily built instance
 * holds the open window and the listener between show and click. The dismiss listener clears both
 * fields, so a listener serves one popup only.
 */
package cn.ixtanix.trade.newtradeorder.helper;

import android.app.Activity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import cn.ixtanix.trade.R;

public class OrderInvoiceHelper {

    public static int INVOICE_TYPE_COMPANY = 1;
    public static int INVOICE_TYPE_PERSONNAL = 2;
    private PopupWindow mPopInvoiceWindow;   //选择发票类型弹窗
    private static OrderInvoiceHelper orderInvoiceHelper;

    private OrderInvoiceHelper() {

    }

    public static OrderInvoiceHelper getInstance() {
        // Built on the first call and reused after; nothing clears it.
        if(orderInvoiceHelper==null) {
            orderInvoiceHelper = new OrderInvoiceHelper();
        }
        return orderInvoiceHelper;
    }


    /**
     * 选择发票类型: shows the company / personal choice over the screen whose layout is
     * parentLayoutId; the choice goes to listener.
     */
    public void showChooseInvoiceView(Activity activity, int parentLayoutId, OnSelectInvoiceTypeListener listener) {
        // Closes any popup still showing first; that dismissal clears the listener field, which is
        // why the new listener is stored only after this call.
        dismissInvoiceView();
        mOnSelectInvoiceTypeListener = listener;
        View content = LayoutInflater.from(activity).inflate(R.layout.order_invoice_type_popup, null);
        content.findViewById(R.id.empty_view).setOnClickListener(mOnClickListener);
        content.findViewById(R.id.tv_cancel).setOnClickListener(mOnClickListener);
        content.findViewById(R.id.tv_invoice_type_company).setOnClickListener(mOnClickListener);
        content.findViewById(R.id.tv_invoice_type_personnal).setOnClickListener(mOnClickListener);
        // Fills the screen and is focusable (last argument), so the back key closes it; a tap on
        // empty_view cancels through mOnClickListener.
        mPopInvoiceWindow = new PopupWindow(content, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        mPopInvoiceWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Runs on every dismiss, by click or back key, so neither the old window nor the
                // old listener is kept.
                mPopInvoiceWindow = null;
                mOnSelectInvoiceTypeListener = null;
            }
        });
        View parent = activity.getWindow().getDecorView();
        // Anchored to the activity's decor view at the bottom, with no offset.
        mPopInvoiceWindow.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
    }

    /**
     * 消失发票选择框
     */
    private void dismissInvoiceView() {
        // Dismisses only a window that is currently showing. One closed by the back key or an
        // outside touch was already cleared by its dismiss listener.
        if(mPopInvoiceWindow!=null&&mPopInvoiceWindow.isShowing()) {
            mPopInvoiceWindow.dismiss();
            mPopInvoiceWindow =null;
        }

    }

    /**
     * 选择发票类型监听
     */
    public interface OnSelectInvoiceTypeListener{
        void onSelectInVoice(int type);
    }
    private OnSelectInvoiceTypeListener mOnSelectInvoiceTypeListener;

    /**
     * Shared by all four clickable views; a choice is reported before the popup is dismissed,
     * because dismissing clears the listener.
     */
    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            // empty_view and tv_cancel just close the popup and report nothing.
            if (id == R.id.empty_view || id == R.id.tv_cancel) {
                // 取消
                dismissInvoiceView();
            } else if (id == R.id.tv_invoice_type_company) {
                //公司发票
                if(mOnSelectInvoiceTypeListener!=null) {
                    mOnSelectInvoiceTypeListener.onSelectInVoice(INVOICE_TYPE_COMPANY);
                }
                dismissInvoiceView();
            } else if (id == R.id.tv_invoice_type_personnal) {
                //个人发票
                if(mOnSelectInvoiceTypeListener!=null) {
                    mOnSelectInvoiceTypeListener.onSelectInVoice(INVOICE_TYPE_PERSONNAL);
                }
                dismissInvoiceView();
            }
            dismissInvoiceView();

        }

    };
}

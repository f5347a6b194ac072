/*
 * Shows a refund notice with its deadline, address and description. The RefundNotice arrives as a
 * Serializable argument under KEY_REFUND_TICKET and is read in onCreate. initView looks up the
 * three text views and writes the notice into them, so the notice must already be stored in the
 * arguments before the fragment is created.
 */
package cn.ixtanix.trade.newtradeorder.ui.projectdetail.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import cn.ixtanix.util.StringUtil;
import cn.ixtanix.commonbusiness.base.DamaiBaseMvpFragment;
import cn.ixtanix.trade.R;
import cn.ixtanix.trade.newtradeorder.ui.projectdetail.bean.RefundNotice;

import java.io.Serializable;

public class RefundTicketFragment extends DamaiBaseMvpFragment {
    private TextView mTvDeadLine;
    private TextView mTvDescription;
    private TextView mTvRefundAddress;
    /**
     * The argument key callers must use when putting the RefundNotice into the fragment's
     * arguments.
     */
    public static final String KEY_REFUND_TICKET = "key_refund_ticket";
    private RefundNotice mRefundNotice;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            Serializable object = bundle.getSerializable(KEY_REFUND_TICKET);
            if (object != null) {
                // Any other Serializable stored under this key makes this cast throw
                // ClassCastException.
                mRefundNotice = (RefundNotice) object;
            }
        }
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.project_details_refund_ticket_fragment_layout;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    protected void initView() {
        mTvDeadLine = (TextView) rootView.findViewById(R.id.dead_line);
        mTvDescription = (TextView) rootView.findViewById(R.id.description);
        mTvRefundAddress = (TextView) rootView.findViewById(R.id.address);
        setRefundData();
    }

    /**
     * Runs only after initView has found the views. Each null or empty field sets its view to an
     * empty string, so a notice with no deadline still clears the deadline text. With no notice at
     * all, the views keep whatever the layout gave them.
     */
    private void setRefundData() {
        if (mRefundNotice != null) {
            String deadLine = mRefundNotice.getDeadline();
            String refundAddress = mRefundNotice.getAddress();
            String refundDescription = mRefundNotice.getDescription();
            if (!StringUtil.isNullOrEmpty(deadLine)) {
                mTvDeadLine.setText(deadLine);
            } else {
                mTvDeadLine.setText("");
            }
            if (!StringUtil.isNullOrEmpty(refundAddress)) {
                mTvRefundAddress.setText(refundAddress);
            } else {
                mTvRefundAddress.setText("");
            }
            if (!StringUtil.isNullOrEmpty(refundDescription)) {
                mTvDescription.setText(refundDescription);
            } else {
                mTvDescription.setText("");
            }
        }
    }

    @Override
    public void handleError(int modelType) {

    }

    @Override
    public void onClick(View v) {

    }


}

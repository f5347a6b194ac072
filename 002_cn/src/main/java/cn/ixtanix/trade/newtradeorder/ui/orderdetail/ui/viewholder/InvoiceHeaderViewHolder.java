/*
 * Builds the invoice title section of an order form, where the buyer picks a personal or company
 * title and, for a company, enters its name and tax number. The constructor clears the parent,
 * adds a divider and the section layout, and hides both choices. handleView then shows only the
 * choices present in the server list and selects one by default. Taps on either choice go through
 * updateInvoiceInfo, which restyles both choices and records the selection that the getters
 * report.
 */
package cn.ixtanix.trade.newtradeorder.ui.orderdetail.ui.viewholder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.ixtanix.util.StringUtil;
import cn.ixtanix.trade.R;
import cn.ixtanix.trade.newtradeorder.ui.orderdetail.bean.InvoiceTitleInfo;

import java.util.List;

/**
 * describe:发票抬头类别
 */

public class InvoiceHeaderViewHolder {

    private Context mContext;
    private FrameLayout mPersonInvoiceTypeFl;
    private TextView mPersonInvoiceTypeTv;
    private ImageView mPersonInvoiceTypeIv;
    private FrameLayout mCompanyInvoiceTypeFl;
    private TextView mCompanyInvoiceTypeTv;
    private ImageView mCompanyInvoiceTypeIv;

    /**
     * Selected title type: 1 for personal, 2 for company, and 0 until updateInvoiceInfo first
     * runs, so getInvoiceType returns 0 when no choice was ever shown.
     */
    private int mSelectInvoiceTitle;
    private LinearLayout mCompanyContentLayout;
    private EditText mCompanyNameEdit;
    private EditText mCompanyTaxNumEdit;
    /**
     * Kept as a field rather than a local, so only the first handleView call picks a default and
     * later calls leave the buyer's choice alone.
     */
    boolean hasUpdateInvoiceInfo = false;

    public InvoiceHeaderViewHolder(Context context, LinearLayout parentView, LayoutInflater inflater) {
        mContext = context;
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // Clearing the parent first means building a second holder on the same container replaces
        // this section instead of stacking a copy.
        parentView.removeAllViews();
        View lineView = inflater.inflate(R.layout.order_create_list_line, null);
        lineView.setLayoutParams(params);
        parentView.addView(lineView);

        View itemView = inflater.inflate(R.layout.order_detail_invoice_header, null);
        itemView.setLayoutParams(params);
        parentView.addView(itemView);

        initView(itemView);
    }

    private void initView(View view) {
        mPersonInvoiceTypeFl = (FrameLayout) view.findViewById(R.id.fl_invoice_type_personal);
        mPersonInvoiceTypeTv = (TextView) view.findViewById(R.id.tv_invoice_type_personal);
        mPersonInvoiceTypeIv = (ImageView) view.findViewById(R.id.iv_invoice_type_personal);

        mCompanyInvoiceTypeFl = (FrameLayout) view.findViewById(R.id.fl_invoice_type_company);
        mCompanyInvoiceTypeTv = (TextView) view.findViewById(R.id.tv_invoice_type_company);
        mCompanyInvoiceTypeIv = (ImageView) view.findViewById(R.id.iv_invoice_type_company);

        mCompanyContentLayout = (LinearLayout) view.findViewById(R.id.ll_invoice_content);
        mCompanyNameEdit = (EditText) view.findViewById(R.id.edit_invoice_name);
        mCompanyTaxNumEdit = (EditText) view.findViewById(R.id.edit_invoice_tax_num);

        // Both choices start hidden; handleView makes visible only those whose type id arrives in
        // the list.
        mPersonInvoiceTypeFl.setVisibility(View.GONE);
        mCompanyInvoiceTypeFl.setVisibility(View.GONE);

        mPersonInvoiceTypeFl.setOnClickListener(mInvoiceTypeSwitchListener);
        mCompanyInvoiceTypeFl.setOnClickListener(mInvoiceTypeSwitchListener);

    }

    /**
     * Shared by both choice frames and told apart by view id, so each frame must keep the id
     * checked here.
     */
    private View.OnClickListener mInvoiceTypeSwitchListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (R.id.fl_invoice_type_personal == id) {
                updateInvoiceInfo(1);
            } else if (R.id.fl_invoice_type_company == id) {
                updateInvoiceInfo(2);
            }
        }
    };

    /**
     * Shows one choice per recognised type and selects the first recognised entry. For example,
     * with the list [company, personal], both frames appear and company (2) is selected.
     */
    public void handleView(List<InvoiceTitleInfo> mInvoiceTitleList) {
        for (int i = 0; i < StringUtil.getListSize(mInvoiceTitleList); i++) {
            InvoiceTitleInfo orderInvoiceTypes = mInvoiceTitleList.get(i);
            if (orderInvoiceTypes != null) {
                try {
                    //个人 1  单位 2
                    int invoiceTitleType = Integer.parseInt(orderInvoiceTypes.typeId);
                    // Type ids other than 1 and 2 match no case and are ignored.
                    switch (invoiceTitleType) {
                        case 1:
                            mPersonInvoiceTypeFl.setVisibility(View.VISIBLE);
                            mPersonInvoiceTypeTv.setText(orderInvoiceTypes.typeName);
                            if (!hasUpdateInvoiceInfo) {
                                hasUpdateInvoiceInfo = true;
                                updateInvoiceInfo(invoiceTitleType);
                            }
                            break;
                        case 2:
                            mCompanyInvoiceTypeFl.setVisibility(View.VISIBLE);
                            mCompanyInvoiceTypeTv.setText(orderInvoiceTypes.typeName);
                            if (!hasUpdateInvoiceInfo) {
                                hasUpdateInvoiceInfo = true;
                                updateInvoiceInfo(invoiceTitleType);
                            }
                            break;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Styles the chosen frame with the main colour, a highlighted border and its tick icon, and
     * greys the other. It assumes both frames' views were bound in initView, even if one frame is
     * hidden.
     */
    private void updateInvoiceInfo(int selectedInvoiceTitle) {
        mSelectInvoiceTitle = selectedInvoiceTitle;
        switch (mSelectInvoiceTitle) {
            case 1:
                mPersonInvoiceTypeTv.setTextColor(mContext.getResources().getColor(R.color.main_color));
                mPersonInvoiceTypeTv.setBackgroundResource(R.drawable.bg_border_corner_fa_trans);
                mPersonInvoiceTypeIv.setVisibility(View.VISIBLE);
                mCompanyInvoiceTypeTv.setTextColor(mContext.getResources().getColor(R.color.trade_seat_grey_66));
                mCompanyInvoiceTypeTv.setBackgroundResource(R.drawable.bg_border_corner_cc);
                mCompanyInvoiceTypeIv.setVisibility(View.GONE);
                // The company name and tax fields appear only for a company title, but their text
                // stays in place and the getters still return it.
                mCompanyContentLayout.setVisibility(View.GONE);
                break;
            case 2:
                mCompanyInvoiceTypeTv.setTextColor(mContext.getResources().getColor(R.color.main_color));
                mCompanyInvoiceTypeTv.setBackgroundResource(R.drawable.bg_border_corner_fa_trans);
                mCompanyInvoiceTypeIv.setVisibility(View.VISIBLE);
                mPersonInvoiceTypeTv.setTextColor(mContext.getResources().getColor(R.color.trade_seat_grey_66));
                mPersonInvoiceTypeTv.setBackgroundResource(R.drawable.bg_border_corner_cc);
                mPersonInvoiceTypeIv.setVisibility(View.GONE);
                mCompanyContentLayout.setVisibility(View.VISIBLE);
                mCompanyNameEdit.setHint("填写公司名称");
                mCompanyTaxNumEdit.setHint("填写公司税号");
                break;
        }
    }

    //发票抬头
    public int getInvoiceType() {
        return mSelectInvoiceTitle;
    }

    //单位抬头
    public String getInvoiceTitleContent() {
        return mCompanyNameEdit.getText().toString();
    }

    //税号
    public String getInvoiceTaxContent() {
        return mCompanyTaxNumEdit.getText().toString();
    }
}

/*
 * Binds one invoice delivery record to a RecyclerView row: the constructor inflates the row
 * layout, gives it full-width wrap-content params and finds three text views, then handleView
 * copies the express number, express company name and state from an InvoicesTransInfo into them.
 */
package cn.ixtanix.trade.newtradeorder.ui.orderdetail.ui.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import cn.ixtanix.trade.R;
import cn.ixtanix.trade.newtradeorder.ui.orderdetail.bean.InvoicesTransInfo;

/**
 * 发票详情--配送信息
 */
public class InvoiceDetailDeliveryViewHolder extends RecyclerView.ViewHolder {
    /**
     * 快递单号
     */
    private TextView mDeliveryNum;
    /**
     * 快递公司
     */
    private TextView mDeliveryName;
    /**
     * 快递状态
     */
    private TextView mDeliveryState;

    public InvoiceDetailDeliveryViewHolder(LayoutInflater inflater) {
        // With a null parent the inflated root gets no layout params, so they are set explicitly
        // on the next lines.
        super(inflater.inflate(R.layout.order_invoice_detail_delivery,null));
        RecyclerView.LayoutParams params=new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT);
        itemView.setLayoutParams(params);
        initView(itemView);
    }

    private void initView(View convertView){
        mDeliveryNum = (TextView)convertView.findViewById(R.id.tv_delivery_num);
        mDeliveryName = (TextView)convertView.findViewById(R.id.tv_delivery_name);
        mDeliveryState = (TextView)convertView.findViewById(R.id.tv_delivery_state);
    }

    public void handleView(InvoicesTransInfo invoicesTransInfo){
        // A null record changes nothing, so the views keep the text from their previous binding.
        if(invoicesTransInfo!=null){
            mDeliveryNum.setText(invoicesTransInfo.expressNo);
            mDeliveryName.setText(invoicesTransInfo.expressName);
            mDeliveryState.setText(invoicesTransInfo.state);
        }
    }

}

package cn.ixtanix.trade;

import android.content.DialogInterface;
import android.os.Bundle;
import android.widget.TextView;

import cn.ixtanix.activity.BaseActivity;
import cn.ixtanix.trade.oldtradeorder.ui.orderdetail.detail.model.Order;
import cn.ixtanix.trade.oldtradeorder.ui.orderdetail.detail.model.OrderProject;

/**
 * The refund screen of an old order list item whose isWorkflowOrder is 1: it shows the order
 * handed in as "order" (number, status, amount, show and play time).
 */
public class RefundActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.refund_activity, LAYOUT_TYPE_HEADER);
        setTitle("退款");
        Order order = (Order) getIntent().getSerializableExtra("order");
        if (order == null) {
            return;
        }
        ((TextView) findViewById(R.id.tv_refund_order_id)).setText(
                getString(R.string.damai_refund_order_number, String.valueOf(order.ServerOrderID)));
        ((TextView) findViewById(R.id.tv_refund_status)).setText(order.OrderStatus);
        ((TextView) findViewById(R.id.tv_refund_amount)).setText(String.valueOf(order.Amount));
        if (order.p != null && order.p.size() > 0) {
            OrderProject project = order.p.get(0);
            ((TextView) findViewById(R.id.tv_refund_project)).setText(project.ProjectName + "  " + project.PlayTime);
        }
    }

    @Override
    public void dealHeaderClick(int type) {
        if (type == HEADER_LEFT) {
            finish();
        }
    }

    @Override
    public void onProgressDialogDismiss(DialogInterface dialog) {
    }
}

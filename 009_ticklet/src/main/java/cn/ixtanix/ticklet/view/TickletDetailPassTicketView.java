/*
 * Clickable ticket-detail row that is visible only when the result's longtermProject equals "1".
 * update keeps the latest result, and a click on the row opens a dialog showing that result's
 * show-time-range detail text.
 */
package cn.ixtanix.ticklet.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import cn.ixtanix.member.R;
import cn.ixtanix.ticklet.bean.TicketDeatilResult;
import cn.ixtanix.ticklet.ui.observer.Observer;
import cn.ixtanix.uikit.view.AlertDialogCustom;

/**
 * 电子票
 */

public class TickletDetailPassTicketView extends RelativeLayout implements View.OnClickListener, Observer {

    public TickletDetailPassTicketView(Context context) {
        this(context, null);
    }

    public TickletDetailPassTicketView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TickletDetailPassTicketView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Assigned before initView because inflation goes through this context.
        this.context = context;
        initView();
    }

    private void initView() {
        partent = LayoutInflater.from(context).inflate(R.layout.ticklet_detail_pass_ticket_layout, this);
        // The whole row is the click target; it shows the dialog through onClick below.
        this.setOnClickListener(this);
    }

    Context context;
    View partent;
    private TicketDeatilResult deatilResult;

    @Override
    public void update(TicketDeatilResult deatilResult) {
        this.deatilResult = deatilResult;
        // Only the exact string "1" shows the row; null, empty or any other value hides it. A null
        // result throws here.
        if(!TextUtils.isEmpty(deatilResult.longtermProject)&&"1".equals(deatilResult.longtermProject)){
            this.setVisibility(VISIBLE);
        }else{
            this.setVisibility(GONE);
        }
    }

    @Override
    public void onClick(View v) {
        // A click before any update, or while the detail text is empty, does nothing.
        if(deatilResult !=null&&!TextUtils.isEmpty(deatilResult.getShowTimeRangeDetail())){
            passDialogTip(deatilResult.getShowTimeRangeDetail());
        }
    }

    private void passDialogTip(String tip){
        if(context!=null){
            AlertDialogCustom dialogCustom = new AlertDialogCustom(context);
            // Title, message and a single positive button with no listener, all built from the
            // stored context.
            dialogCustom.setTitle(getResources().getString(R.string.ticklet_ticket_pass_dialog_title));
            dialogCustom.isShowTitleSeparateLine(false);
            dialogCustom.setOtherMessage(tip,null);
            dialogCustom.setPositiveButton(getResources().getString(R.string.ticklet_know),null);
            dialogCustom.show();
        }
    }

}

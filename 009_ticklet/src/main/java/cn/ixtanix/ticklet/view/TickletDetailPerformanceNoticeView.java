/*
 * Horizontal, padded ticket-detail row that is visible only when the result's noticeShow equals
 * "1". update stores the result. A click reports a tracking event with the perform and project
 * ids, then opens TicketPerformanceNoticeActivity with the project id, but only when the perform
 * id is non-empty.
 */
package cn.ixtanix.ticklet.view;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import cn.ixtanix.common.user.ManageUTHelper;
import cn.ixtanix.common.user.UTHelper;
import cn.ixtanix.common.util.DensityUtil;
import cn.ixtanix.member.R;
import cn.ixtanix.ticklet.bean.TicketDeatilResult;
import cn.ixtanix.ticklet.ui.activity.TicketPerformanceNoticeActivity;
import cn.ixtanix.ticklet.ui.observer.Observer;

import java.util.HashMap;
import java.util.Map;

/**
 * 电子票
 */

public class TickletDetailPerformanceNoticeView extends LinearLayout implements View.OnClickListener, Observer {

    public TickletDetailPerformanceNoticeView(Context context) {
        this(context, null);
    }

    public TickletDetailPerformanceNoticeView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TickletDetailPerformanceNoticeView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        setOrientation(LinearLayout.HORIZONTAL);
        // 20dp on the left and 17dp on the right, converted to pixels; there is no vertical
        // padding.
        setPadding(DensityUtil.dip2px(context, 20), 0, DensityUtil.dip2px(context, 17), 0);
        initView();
    }

    private void initView() {
        partent = LayoutInflater.from(context).inflate(R.layout.ticklet_detail_performance_notice_layout, this);
        this.setOnClickListener(this);
    }

    Context context;
    View partent;
    private TicketDeatilResult deatilResult;

    @Override
    public void update(TicketDeatilResult deatilResult) {
        // The stored result feeds both the tracking map and the navigation below; a null argument
        // throws on the next line.
        this.deatilResult = deatilResult;
        if(!TextUtils.isEmpty(deatilResult.noticeShow)&&"1".equals(deatilResult.noticeShow)){
            this.setVisibility(VISIBLE);
        }else{
            this.setVisibility(GONE);
        }
    }

    @Override
    public void onClick(View v) {
        // The only branch is default, so every click runs the same path whatever the view id.
        switch (v.getId()) {
            default:
                // Tracking runs even when the perform id is empty and the navigation below is
                // skipped.
                if(deatilResult !=null){
                    Map<String,String> map = new HashMap<>();
                    map.put("screening_id",deatilResult.performId);
                    map.put("item_id",deatilResult.getProjectId());
                    UTHelper.getInstance().reportClick(ManageUTHelper.getInstance().getDamaiUTKeyBuilder("ticketwalletinfo","ticket_info","ticketexplain",map,true));
                }
                goPerformanceNoticePage();
                break;
        }
    }

    private void goPerformanceNoticePage(){
        // The check is on the perform id, but the page receives only the project id, under the key
        // "projectId".
        if(deatilResult !=null&&!TextUtils.isEmpty(deatilResult.getPerformId())){
            Intent intent = new Intent();
            intent.putExtra("projectId", deatilResult.getProjectId());
            intent.setClass(context,TicketPerformanceNoticeActivity.class);
            context.startActivity(intent);
        }
    }

}

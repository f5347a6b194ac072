package cn.ixtanix.ticklet.ui.activity;

import android.widget.TextView;

import cn.ixtanix.commonbusiness.base.DamaiBaseActivity;
import cn.ixtanix.member.R;

/**
 * The performance notice of a show (extra projectId), opened from a ticket's detail: entry,
 * ID and refund rules that go with the tickets.
 */
public class TicketPerformanceNoticeActivity extends DamaiBaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.ticklet_performance_notice_layout;
    }

    @Override
    public void initPresenter() {
    }

    @Override
    public void initView() {
        TextView notice = (TextView) findViewById(R.id.ticklet_performance_notice_text);
        notice.setText(getString(R.string.ticklet_performance_notice_text));
    }

    @Override
    protected String setTitle() {
        return getString(R.string.ticklet_performance_notice_title);
    }

    @Override
    public void dealHeaderClick(int id) {
        if (id == HEADER_LEFT) {
            finish();
        }
    }

    @Override
    public void handleError(int id) {
    }
}

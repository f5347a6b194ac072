package cn.ixtanix.ticklet.ui.activity;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.ixtanix.common.app.DamaiShareperfence;
import cn.ixtanix.common.net.mtop.netfit.DMMtopRequestListener;
import cn.ixtanix.commonbusiness.base.DamaiBaseActivity;
import cn.ixtanix.member.R;
import cn.ixtanix.ticklet.bean.TicketDeatilResult;
import cn.ixtanix.ticklet.bean.TicketTable;
import cn.ixtanix.ticklet.manager.DataHelper;
import cn.ixtanix.ticklet.net.TickletDetailRequest;
import cn.ixtanix.ticklet.net.TickletFanRequest;
import cn.ixtanix.ticklet.ui.adapter.TicketShowAdapter;
import cn.ixtanix.ticklet.ui.observer.Observer;
import cn.ixtanix.ticklet.utils.TickletXFlushHelper;
import cn.ixtanix.ticklet.view.VerticalViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * A performance's tickets (route AppBundle.TicketDeatilActivity(), extra performId): the show,
 * the pass, ticket and notice parts, which redraw from the detail (ticklet.ticketlist.get); the
 * tickets' QR codes open in a vertical pager redrawn every 60 s; the venue's exchange sites and
 * the show's fan group. Without network the tickets kept in the local store are shown.
 */
public class TicketDeatilActivity extends DamaiBaseActivity {
    /** The exchange-site screen, TickletVenueActivity. */
    static final String VENUE_ACTIVITY = "cn.ixtanix.ticklet.ui.activity.TickletVenueActivity";
    private final List<Observer> mObservers = new ArrayList<>();
    private TextView mProjectName;
    private TextView mPerformName;
    private TextView mVenueName;
    private TextView mFanGroup;
    private TextView mExchangeSites;
    private TicketDeatilResult mResult;
    private String mPerformId;
    private Dialog mTicketDialog;
    private TicketShowAdapter mTicketAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.ticklet_detail_layout;
    }

    @Override
    public void initPresenter() {
    }

    @Override
    public void initView() {
        mPerformId = getIntent().getStringExtra("performId");
        mProjectName = (TextView) findViewById(R.id.ticklet_detail_project_name);
        mPerformName = (TextView) findViewById(R.id.ticklet_detail_perform_name);
        mVenueName = (TextView) findViewById(R.id.ticklet_detail_venue_name);
        mFanGroup = (TextView) findViewById(R.id.ticklet_detail_fan_group);
        mExchangeSites = (TextView) findViewById(R.id.ticklet_detail_exchange_sites);
        mObservers.add((Observer) findViewById(R.id.ticklet_detail_pass));
        mObservers.add((Observer) findViewById(R.id.ticklet_detail_tickets));
        mObservers.add((Observer) findViewById(R.id.ticklet_detail_page_tickets));
        mObservers.add((Observer) findViewById(R.id.ticklet_detail_notice));
        mExchangeSites.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mResult != null) {
                    Intent intent = new Intent();
                    intent.setClassName(TicketDeatilActivity.this, VENUE_ACTIVITY);
                    intent.putExtra("performId", mResult.performId);
                    intent.putExtra("venueId", mResult.venueId);
                    intent.putExtra("venueName", mResult.venueName);
                    startActivity(intent);
                }
            }
        });
        mFanGroup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mResult != null && mResult.tribeItemInfoList != null && !mResult.tribeItemInfoList.isEmpty()) {
                    new TickletFanRequest(TicketDeatilActivity.this).requestJoinTribe(mResult.tribeItemInfoList.get(0), 0,
                            mResult.projectId, mResult.performId);
                }
            }
        });
        showLocalTickets();
        requestDetail();
    }

    /**
     * The tickets kept from the last visit, shown until the network answers.
     */
    private void showLocalTickets() {
        List<TicketTable> local = DataHelper.getInstance().getTicketList(String.valueOf(mPerformId));
        if (!local.isEmpty()) {
            TicketDeatilResult result = new TicketDeatilResult();
            result.performId = mPerformId;
            result.ticketInfoList = local;
            render(result);
        }
    }

    private void requestDetail() {
        startProgressDialog();
        TickletDetailRequest request = new TickletDetailRequest();
        request.loginKey = DamaiShareperfence.getLoginKey();
        request.performId = mPerformId;
        request.request(new DMMtopRequestListener<TicketDeatilResult>(TicketDeatilResult.class) {
            @Override
            public void onSuccess(TicketDeatilResult data) {
                stopProgressDialog();
                if (data != null) {
                    DataHelper.getInstance().saveTicketList(String.valueOf(mPerformId), data.ticketInfoList);
                    render(data);
                }
            }

            @Override
            public void onFail(String code, String msg) {
                stopProgressDialog();
                TickletXFlushHelper.XFlushTicketUtil(TickletXFlushHelper.failArg("票夹详情接口",
                        "mtop.damai.wireless.ticklet.ticketlist.get", code, msg, "performId:" + mPerformId), "-5000", "票夹详情接口失败");
            }
        });
    }

    private void render(TicketDeatilResult result) {
        mResult = result;
        mProjectName.setText(result.projectName);
        mPerformName.setText(result.performName);
        mVenueName.setText(result.venueName);
        mFanGroup.setVisibility(result.tribeItemInfoList != null && !result.tribeItemInfoList.isEmpty() ? View.VISIBLE : View.GONE);
        mExchangeSites.setVisibility(result.venueId != null ? View.VISIBLE : View.GONE);
        for (Observer observer : mObservers) {
            observer.update(result);
        }
        if (mTicketAdapter != null) {
            mTicketAdapter.setTicketTableList(codeTickets(result));
        }
    }

    /**
     * The tickets shown with a code: all but paper tickets (type 4).
     */
    private static List<TicketTable> codeTickets(TicketDeatilResult result) {
        List<TicketTable> out = new ArrayList<>();
        if (result.ticketInfoList != null) {
            for (TicketTable t : result.ticketInfoList) {
                if (!"4".equals(t.getTicketType())) {
                    out.add(t);
                }
            }
        }
        return out;
    }

    /**
     * Opens the tickets' codes, one page per ticket; the codes redraw every 60 s while it shows.
     */
    public void showTickletDialog(String performId) {
        if (mResult == null || !String.valueOf(performId).equals(String.valueOf(mResult.performId))) {
            return;
        }
        VerticalViewPager pager = new VerticalViewPager(this);
        pager.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mTicketAdapter = new TicketShowAdapter(this, pager);
        pager.setAdapter(mTicketAdapter);
        mTicketAdapter.setTicketTableList(codeTickets(mResult));
        mTicketDialog = new Dialog(this, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        LinearLayout root = new LinearLayout(this);
        root.addView(pager, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        mTicketDialog.setContentView(root);
        mTicketDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                mTicketAdapter.closeCountTime();
                mTicketAdapter = null;
            }
        });
        mTicketDialog.show();
    }

    public TicketShowAdapter getTicketAdapter() {
        return mTicketAdapter;
    }

    @Override
    protected String setTitle() {
        return getString(R.string.ticklet_detail_title);
    }

    @Override
    public void dealHeaderClick(int id) {
        if (id == HEADER_LEFT) {
            finish();
        }
    }

    @Override
    public void handleError(int id) {
        requestDetail();
    }

    @Override
    protected void onDestroy() {
        if (mTicketDialog != null && mTicketDialog.isShowing()) {
            mTicketDialog.dismiss();
        }
        super.onDestroy();
    }
}

package cn.ixtanix.ticklet.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import cn.ixtanix.common.app.DamaiShareperfence;
import cn.ixtanix.common.net.mtop.netfit.DMMtopRequestListener;
import cn.ixtanix.ticklet.bean.PerformTable;
import cn.ixtanix.ticklet.bean.QueryPerformListResultEntryData;
import cn.ixtanix.ticklet.bean.TicketDeatilResult;
import cn.ixtanix.ticklet.manager.DataHelper;
import cn.ixtanix.ticklet.net.TickletDetailRequest;
import cn.ixtanix.ticklet.net.TickletPerformListRequest;
import cn.ixtanix.ticklet.utils.TickletXFlushHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Ticket sync (route AppBundle.TickletService()): for a signed-in user, downloads the
 * performances held (all pages of ticklet.performs.get) and each one's tickets
 * (ticklet.ticketlist.get) into the local store, so my tickets and the QR codes show without
 * network; then stops. A sync already running takes no second one.
 */
public class TickletService extends Service {
    private boolean mSyncing;
    private final List<PerformTable> mPerforms = new ArrayList<>();
    private int mPending;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        String loginKey = DamaiShareperfence.getLoginKey();
        if (loginKey == null || loginKey.length() == 0) {
            stopSelf();
        } else if (!mSyncing) {
            mSyncing = true;
            mPerforms.clear();
            requestPerforms(loginKey, "");
        }
        return START_NOT_STICKY;
    }

    private void requestPerforms(final String loginKey, String pagingKey) {
        TickletPerformListRequest request = new TickletPerformListRequest();
        request.loginKey = loginKey;
        request.pagingKey = pagingKey;
        request.request(new DMMtopRequestListener<QueryPerformListResultEntryData>(QueryPerformListResultEntryData.class) {
            @Override
            public void onSuccess(QueryPerformListResultEntryData data) {
                if (data != null && data.getPerformCardInfoList() != null) {
                    mPerforms.addAll(data.getPerformCardInfoList());
                }
                if (data != null && "1".equals(data.getHasMore())) {
                    requestPerforms(loginKey, data.getPagingKey());
                } else {
                    DataHelper.getInstance().savePerformList(mPerforms);
                    requestTickets(loginKey);
                }
            }

            @Override
            public void onFail(String code, String msg) {
                fail("mtop.damai.wireless.ticklet.performs.get", code, msg);
            }
        });
    }

    private void requestTickets(String loginKey) {
        mPending = mPerforms.size();
        if (mPending == 0) {
            finish();
            return;
        }
        for (final PerformTable perform : mPerforms) {
            TickletDetailRequest request = new TickletDetailRequest();
            request.loginKey = loginKey;
            request.performId = perform.performId;
            request.request(new DMMtopRequestListener<TicketDeatilResult>(TicketDeatilResult.class) {
                @Override
                public void onSuccess(TicketDeatilResult data) {
                    if (data != null) {
                        DataHelper.getInstance().saveTicketList(perform.performId, data.ticketInfoList);
                    }
                    done();
                }

                @Override
                public void onFail(String code, String msg) {
                    TickletXFlushHelper.XFlushTicketUtil(TickletXFlushHelper.failArg("票夹同步",
                            "mtop.damai.wireless.ticklet.ticketlist.get", code, msg, "performId:" + perform.performId),
                            "-5000", "票夹同步失败");
                    done();
                }
            });
        }
    }

    private void done() {
        if (--mPending <= 0) {
            finish();
        }
    }

    private void fail(String api, String code, String msg) {
        TickletXFlushHelper.XFlushTicketUtil(TickletXFlushHelper.failArg("票夹同步", api, code, msg, ""), "-5000", "票夹同步失败");
        finish();
    }

    private void finish() {
        mSyncing = false;
        stopSelf();
    }

    public boolean isSyncing() {
        return mSyncing;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}

package com.yunos.tvhelper.youku.dlna.biz.cb;

import com.renretra.tv.lib.ali_tvsharelib.all.utils.Check;
import com.renretra.tv.lib.ali_tvsharelib.all.utils.ThreadUtils;

import java.util.LinkedList;
import java.util.List;

/**
 * The pending callbacks of one owner: a callback is here while it runs, and one that is no longer
 * here gets no result. Closing cancels those still pending.
 */
public class CallbackHandler {

    private final List<DlnaCb> mCbs = new LinkedList<>();

    void registerCb(DlnaCb cb) {
        Check.check(ThreadUtils.isMainThread());
        Check.check(!mCbs.contains(cb));
        mCbs.add(cb);
    }

    void unregisterCb(DlnaCb cb) {
        Check.check(ThreadUtils.isMainThread());
        mCbs.remove(cb);
    }

    boolean hasCb(DlnaCb cb) {
        return mCbs.contains(cb);
    }

    public void close() {
        for (DlnaCb cb : mCbs.toArray(new DlnaCb[0])) {
            cb.cancel();
        }
        mCbs.clear();
    }

    public void closeObj() {
        close();
    }

    public void cancelAll() {
        close();
    }
}

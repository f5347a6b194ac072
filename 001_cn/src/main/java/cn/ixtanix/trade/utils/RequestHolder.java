package cn.ixtanix.trade.utils;

import com.taobao.tao.remotebusiness.MtopBusiness;

import java.util.ArrayList;
import java.util.List;

/**
 * The requests a page has under way, so that leaving the page cancels them.
 */
public class RequestHolder {
    private final List<MtopBusiness> mRequests = new ArrayList<>();

    public synchronized void add(MtopBusiness request) {
        if (request != null) {
            mRequests.add(request);
        }
    }

    public synchronized void cancelAll() {
        for (MtopBusiness request : mRequests) {
            if (!request.isTaskCanceled()) {
                request.cancelRequest();
            }
        }
        mRequests.clear();
    }
}

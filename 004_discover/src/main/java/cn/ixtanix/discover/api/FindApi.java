/*
 * Hands out a FindRxService for each host type, creating one FindApi per type on first use and
 * reusing it after that.
 */
package cn.ixtanix.discover.api;

import android.util.SparseArray;

import cn.ixtanix.net.retrofit.DamaiMapi;

public class FindApi extends DamaiMapi {

    /**
     * One entry per handled host type. SparseArray is not thread-safe, so every get and put here
     * happens inside the FindApi.class lock.
     */
    private static volatile SparseArray<FindApi> mApiList = new SparseArray<FindApi>();
    private FindRxService apiService;

    private FindApi(int hostType) {
        super(hostType);
        apiService = retrofit.create(FindRxService.class);
    }

    public static FindRxService getService(int hostType) {
        int type = handleHostType(hostType);

        FindApi api;
        synchronized (FindApi.class) {
            api = mApiList.get(type);
        }
        if (api == null) {
            synchronized (FindApi.class) {
                // The second lookup under the lock stops two threads that both missed from
                // creating two instances for the same type.
                api = mApiList.get(type);
                if (api == null) {
                    api = new FindApi(type);
                    mApiList.put(type, api);
                }
            }
        }
        return api.apiService;
    }
}

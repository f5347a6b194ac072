/*
 * Caches one Retrofit-backed service per normalized host type, so each host's SportRxService is
 * built once and then reused. getService first maps the given host type through handleHostType,
 * then looks up or creates the SportApi for that key in a shared SparseArray.
 */
package cn.ixtanix.sport.api;

import android.util.SparseArray;

import cn.ixtanix.net.retrofit.DamaiMapi;

public class SportApi extends DamaiMapi {

    private SportRxService apiService;
    private static volatile SparseArray<SportApi> mApiList = new SparseArray<>();

    private SportApi(int hostType) {
        super(hostType);
        apiService = retrofit.create(SportRxService.class);
    }

    public static SportRxService getService(int hostType) {
        int apiType = handleHostType(hostType);

        SportApi sportApi;
        synchronized (SportApi.class) {
            sportApi = mApiList.get(apiType);
        }

        // Reads and writes of the SparseArray happen under the class lock because SparseArray is
        // not thread-safe. The second lookup stops two threads from each creating an entry for the
        // same key.
        if (sportApi == null) {
            synchronized (SportApi.class) {
                sportApi = mApiList.get(apiType);
                if (sportApi == null) {
                    sportApi = new SportApi(apiType);
                    mApiList.put(apiType, sportApi);
                }
            }
        }

        return sportApi.apiService;
    }
}

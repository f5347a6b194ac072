package cn.ixtanix.search.api;

import android.util.SparseArray;

import cn.ixtanix.net.retrofit1.DamaiMapi;

public class SearchApi extends DamaiMapi {

    private SearchRxService apiService;

    private SearchApi(int type) {
        super(type);
        apiService = retrofit.create(SearchRxService.class);
    }

    private static volatile SparseArray<SearchApi> mApiList = new SparseArray<>();


    /**
     * One instance per host type after handleHostType normalizes it; the lookup inside the lock
     * stops two threads both creating one for the same type.
     */
    public static SearchRxService getService(int type) {
        type = handleHostType(type);
        SearchApi api = null;
        if (api == null) {
            synchronized (SearchApi.class) {
                api = mApiList.get(type);
                if (api == null) {
                    api = new SearchApi(type);
                    mApiList.put(type, api);
                }
            }
        }
        return api.apiService;
    }
}

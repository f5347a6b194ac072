/*
 * Hands out the Retrofit-created CommonbusinessRxService for a host type, building one
 * CommonBusinessApi per host type on first request and reusing it afterwards.
 */
package cn.ixtanix.commonbusiness.api;

import android.util.SparseArray;

import cn.ixtanix.net.retrofit.DamaiMapi;

/**
 * 通用的业务接口
 */

public class CommonBusinessApi extends DamaiMapi {
    /**
     * Keyed by host type after handleHostType; SparseArray is not thread-safe, so each get and put
     * below runs under the class lock.
     */
    private static volatile SparseArray<CommonBusinessApi> mApiList = new SparseArray<>();

    private CommonbusinessRxService apiService;

    //构造函数，传入对应的host
    private CommonBusinessApi(int hostType) {
        super(hostType);
        apiService = retrofit.create(CommonbusinessRxService.class);
    }

    //获取对应host的Service
    public static CommonbusinessRxService getDefault(int hostType) {
        hostType = handleHostType(hostType);
        CommonBusinessApi api;
        synchronized (CommonBusinessApi.class) {
            api = mApiList.get(hostType);
        }
        if (api == null) {
            synchronized (CommonBusinessApi.class) {
                // Looked up again under the lock so that two threads missing at once cannot both
                // create an instance.
                api = mApiList.get(hostType);
                if (api == null) {
                    api = new CommonBusinessApi(hostType);
                    mApiList.put(hostType, api);
                }
            }
        }
        return api.apiService;
    }
}

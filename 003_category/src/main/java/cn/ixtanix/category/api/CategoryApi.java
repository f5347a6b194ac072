/*
 * Hands out one Retrofit CategoryService per host type and creates each one lazily, using
 * double-checked locking over a shared SparseArray.
 */
package cn.ixtanix.category.api;

import android.util.SparseArray;

import cn.ixtanix.net.retrofit.DamaiMapi;

public class CategoryApi extends DamaiMapi {
    /**
     * SparseArray is not thread-safe, so both the first lookup and the check-then-put below run
     * under the class lock.
     */
    private static volatile SparseArray<CategoryApi> mApiList = new SparseArray<>();


    private CategoryService apiService;

    private CategoryApi(int hostType) {
        super(hostType);
        apiService = retrofit.create(CategoryService.class);
    }

    public static CategoryService getService(int hostType) {
        // Keyed by the value handleHostType returns, so inputs it maps to one value share an
        // instance.
        hostType = handleHostType(hostType);
        CategoryApi service;
        synchronized (CategoryApi.class) {
            service = mApiList.get(hostType);
        }

        if (service == null) {
            synchronized (CategoryApi.class) {
                service = mApiList.get(hostType);
                if (service == null) {
                    service = new CategoryApi(hostType);
                    mApiList.put(hostType, service);
                }
            }
        }
        return service.apiService;
    }
}

// Stand-in for the security guard SDK's SecurityGuardManager (com.taobao.wireless.security.sdk).
// Plain stand-in: the components it hands out keep data as given.
package com.taobao.wireless.security.sdk;

import android.content.Context;

import com.taobao.wireless.security.sdk.dynamicdataencrypt.IDynamicDataEncryptComponent;
import com.taobao.wireless.security.sdk.staticdatastore.IStaticDataStoreComponent;

public class SecurityGuardManager {
    private static SecurityGuardManager sInstance;

    private final IDynamicDataEncryptComponent dynamicDataEncryptComp = new IDynamicDataEncryptComponent() {
        @Override
        public String dynamicEncryptDDp(String data) {
            return data;
        }

        @Override
        public String dynamicDecryptDDp(String data) {
            return data;
        }
    };

    private final IStaticDataStoreComponent staticDataStoreComp = new IStaticDataStoreComponent() {
        @Override
        public String getExtraData(String key) {
            return null;
        }
    };

    public static synchronized SecurityGuardManager getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new SecurityGuardManager();
        }
        return sInstance;
    }

    public IDynamicDataEncryptComponent getDynamicDataEncryptComp() {
        return dynamicDataEncryptComp;
    }

    public IStaticDataStoreComponent getStaticDataStoreComp() {
        return staticDataStoreComp;
    }
}

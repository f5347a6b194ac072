// Stand-in for the security guard SDK's static data store component (no stored data here).
package com.taobao.wireless.security.sdk.staticdatastore;

public interface IStaticDataStoreComponent {
    String getExtraData(String key);
}

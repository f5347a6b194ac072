// Stand-in for the security guard SDK's dynamic data encryption component.
package com.taobao.wireless.security.sdk.dynamicdataencrypt;

public interface IDynamicDataEncryptComponent {
    String dynamicEncryptDDp(String data);

    String dynamicDecryptDDp(String data);
}

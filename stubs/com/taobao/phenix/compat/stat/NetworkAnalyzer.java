// Stands in for Phenix's network analyzer hook (Taobao image library, not served): the image
// loader asks it for the Mtop stat keys and which failures are which.
package com.taobao.phenix.compat.stat;

public interface NetworkAnalyzer {
    String keyOfHitCdnCache();

    String keyOfConnectType();

    String keyOfCdnIpPort();

    String keyOfFirstData();

    String keyOfSendBefore();

    String keyOfResponseCode();

    boolean isNoNetworkException(Throwable throwable);

    boolean isReadTimeoutException(Throwable t);

    boolean isCertificateException(Throwable t);

    boolean isInvalidHostException(Throwable t);

    boolean isConnectTimeoutException(Throwable t);

    boolean isInvalidUrlException(Throwable t);

    boolean isIndifferentException(Throwable t);
}

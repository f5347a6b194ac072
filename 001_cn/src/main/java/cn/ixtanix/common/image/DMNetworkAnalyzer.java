/*
 * Tells the Phenix statistics module which keys name the mtop network stats, and sorts load
 * failures by mtop exception type. Each key method returns a fixed string constant. Each is-method
 * is an instanceof test on the throwable. No-network is the only check that also reads a value
 * from the exception: it needs an MtopIndifferentException whose extra code is -200. A null
 * throwable matches none of the checks, because instanceof is false for null.
 */
package cn.ixtanix.common.image;

import com.taobao.phenix.compat.mtop.MtopCertificateException;
import com.taobao.phenix.compat.mtop.MtopConnectTimeoutException;
import com.taobao.phenix.compat.mtop.MtopIndifferentException;
import com.taobao.phenix.compat.mtop.MtopInvalidHostException;
import com.taobao.phenix.compat.mtop.MtopInvalidUrlException;
import com.taobao.phenix.compat.mtop.MtopReadTimeoutException;
import com.taobao.phenix.compat.stat.NetworkAnalyzer;

/**
 * 网络异常解析器
 */
public class DMNetworkAnalyzer implements NetworkAnalyzer {

    /**
     * Each constant is returned unchanged by exactly one keyOf method below.
     */
    private static final String KEY_MTOP_STAT_HIT_CDN_CACHE = "mtop_extra_hit_cdn_cache";
    private static final String KEY_MTOP_STAT_CONNECT_TYPE = "mtop_extra_connect_type";
    private static final String KEY_MTOP_STAT_IP_PORT = "mtop_extra_ip_port";
    private static final String KEY_MTOP_STAT_FIRST_DATA = "mtop_extra_first_data";
    private static final String KEY_MTOP_STAT_SEND_BEFORE = "mtop_extra_send_before";
    private static final String KEY_MTOP_STAT_RESPONSE_CODE = "mtop_extra_response_code";

    @Override
    public String keyOfHitCdnCache() {
        return KEY_MTOP_STAT_HIT_CDN_CACHE;
    }

    @Override
    public String keyOfConnectType() {
        return KEY_MTOP_STAT_CONNECT_TYPE;
    }

    @Override
    public String keyOfCdnIpPort() {
        return KEY_MTOP_STAT_IP_PORT;
    }

    @Override
    public String keyOfFirstData() {
        return KEY_MTOP_STAT_FIRST_DATA;
    }

    @Override
    public String keyOfSendBefore() {
        return KEY_MTOP_STAT_SEND_BEFORE;
    }

    @Override
    public String keyOfResponseCode() {
        return KEY_MTOP_STAT_RESPONSE_CODE;
    }

    @Override
    public boolean isNoNetworkException(Throwable throwable) {
        // isIndifferentException checks the type alone. So an exception with extra code -200
        // counts as both no-network and indifferent, and one with any other code counts only as
        // indifferent.
        return throwable instanceof MtopIndifferentException && ((MtopIndifferentException)throwable).getExtraCode() == -200;
    }

    @Override
    public boolean isReadTimeoutException(Throwable t) {
        // Read timeouts and connect timeouts are separate exception types, so each is reported by
        // its own check.
        return t instanceof MtopReadTimeoutException;
    }

    @Override
    public boolean isCertificateException(Throwable t) {
        return t instanceof MtopCertificateException;
    }

    @Override
    public boolean isInvalidHostException(Throwable t) {
        return t instanceof MtopInvalidHostException;
    }

    @Override
    public boolean isConnectTimeoutException(Throwable t) {
        return t instanceof MtopConnectTimeoutException;
    }

    @Override
    public boolean isInvalidUrlException(Throwable t) {
        return t instanceof MtopInvalidUrlException;
    }

    @Override
    public boolean isIndifferentException(Throwable t) {
        // This matches every MtopIndifferentException, whatever its extra code.
        return t instanceof MtopIndifferentException;
    }
}

/*
 * Defines the shared MTOP request contract: a request extends MtopBaseReq, an IMtoper sends it
 * together with the expected response class and returns a request id, and the IMtopListener later
 * gets either the typed result with its MtopDataSource or an MtopErr. Pending requests can be
 * checked or cancelled by that id or by the listener.
 */
package com.yunos.tvhelper.support.api;

import android.support.annotation.NonNull;

import com.renretra.tv.lib.ali_tvsharelib.all.utils.AssertEx;
import com.renretra.tv.lib.ali_tvsharelib.all.utils.l;

import java.io.Serializable;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopPublic {

    /**
     * Serializable plus the SDK data-object marker lets one type serve as both request and parsed
     * response; checkValidMtopDo lets each implementation report whether its content is usable.
     */
    public interface IMtopDo extends Serializable, IMTOPDataObject {
        boolean checkValidMtopDo();
    }

    // -----------------------------------------------------------------------------------------------------------------

    /**
     * 子类声明API_NAME和VERSION字段，通过反射从getClass()读取
     */
    public static abstract class MtopBaseReq implements IMtopDo {

        private Object[] mAtts;

        /**
         * Hands this object, its concrete runtime class and the field name to l.b, and turns the
         * two checked reflection exceptions into RuntimeException; _getApiVer does the same for
         * VERSION.
         */
        public final String _getApiName() {
            try {
                return l.b(this, this.getClass(), "API_NAME");
            } catch (IllegalAccessException ex) {
                throw new RuntimeException(ex);
            } catch (NoSuchFieldException ex) {
                throw new RuntimeException(ex);
            }
        }

        public final String _getApiVer() {
            try {
                return l.b(this, this.getClass(), "VERSION");
            } catch (IllegalAccessException ex) {
                throw new RuntimeException(ex);
            } catch (NoSuchFieldException ex) {
                throw new RuntimeException(ex);
            }
        }

        public void _setAtt(Object... atts) {
            AssertEx.check(null != atts);
            mAtts = atts;
        }

        /**
         * Indexes follow _setAtt argument order: after _setAtt(a, b), _getAttAt(1) gives b and
         * _getAttAt(2) fails the range check; a prior _setAtt is required, and _setAtt() with no
         * arguments fails every index.
         */
        public Object _getAttAt(int idx) {
            AssertEx.check(null != mAtts);
            AssertEx.check(idx >= 0 && idx < mAtts.length);
            return mAtts[idx];
        }
    }

    // -----------------------------------------------------------------------------------------------------------------

    /**
     * {@link IMtopListener#onMtopSucc(MtopBaseReq, IMtopDo, MtopDataSource)}
     * 是否是缓存结果，调用方要知道
     */
    public static enum MtopDataSource {
        NETWORK,
        CACHE,
    }

    public static enum MtopErr {
        ERR_MTOP_41X,
        ERR_MTOP_API_LOCKED,
        ERR_MTOP_EXPIRED,
        ERR_MTOP_NETWORK,
        ERR_MTOP_NONETWORK,
        ERR_MTOP_SDK,
        ERR_MTOP_SESSSION_INVALID,
        ERR_MTOP_SYS,
        ERR_MTOP_SERVER,
        ERR_MTOP_UNDEFINE,

        ERR_TVH_INVALID_RESP,
        ERR_TVH_UNDEFINE,
    }

    public static interface IMtopListener<T extends IMtopDo> {
        void onMtopSucc(MtopBaseReq req, @NonNull T result, MtopDataSource ds);
        void onMtopFailed(MtopBaseReq req, MtopErr e);
    }

    public static interface IMtoper {
        // 返回requestId，用于IMtopListener跟踪请求用
        int sendReq(MtopBaseReq req, Class<? extends IMtopDo> clazz, IMtopListener l);

        boolean isPendingReq(int reqId);
        boolean isPendingReq(IMtopListener l);
        void cancelReqIf(IMtopListener l);
        void cancelReqIf(int reqId);
    }

    // -----------------------------------------------------------------------------------------------------------------

    public static final String MTOP_INSTANCE_ID = "INNER";
}

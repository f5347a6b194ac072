/*
 * Wraps a BadgeQueryResponse payload in a BaseOutDo envelope and reads or writes it through
 * getData and setData. When AndroidInstantRuntime.support reports an accessor's id for $ipChange,
 * the call goes to ipc$dispatch and the field is not touched.
 */
package cn.ixtanix.common.badge.request;

import cn.ixtanix.common.badge.bean.BadgeQueryResponse;

import com.android.alibaba.ip.runtime.AndroidInstantRuntime;
import com.android.alibaba.ip.runtime.IpChange;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * BadgeQuery 远程查询接口
 */
public class BadgeQueryMtop {
    public static class Response extends BaseOutDo implements IMTOPDataObject {
        private static transient IpChange $ipChange;
        /**
         * Payload returned by getData; null until setData stores one.
         */
        private BadgeQueryResponse data;

        @Override
        public BadgeQueryResponse getData(){if (AndroidInstantRuntime.support($ipChange,"2078"))return (BadgeQueryResponse)$ipChange.ipc$dispatch("2078",new Object[]{this});return data ;}

		public void setData(BadgeQueryResponse data){if (AndroidInstantRuntime.support($ipChange,"2101")){$ipChange.ipc$dispatch("2101",new Object[]{this,data});return;}this.data = data ;}
    }
}

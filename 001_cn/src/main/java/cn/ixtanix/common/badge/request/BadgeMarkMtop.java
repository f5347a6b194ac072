/*
 * Wraps a BadgeMarkResponse payload in a BaseOutDo envelope and reads or writes it through getData
 * and setData. When AndroidInstantRuntime.support reports an accessor's id for $ipChange, the call
 * goes to ipc$dispatch and the field is not touched.
 */
package cn.ixtanix.common.badge.request;

import cn.ixtanix.common.badge.bean.BadgeMarkResponse;

import com.android.alibaba.ip.runtime.AndroidInstantRuntime;
import com.android.alibaba.ip.runtime.IpChange;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * BadgeMark 远程标记接口
 */
public class BadgeMarkMtop {

    public static class Response extends BaseOutDo implements IMTOPDataObject {
        private static transient IpChange $ipChange;
        /**
         * Payload returned by getData; null until setData stores one.
         */
        private BadgeMarkResponse data;

        @Override
        public BadgeMarkResponse getData(){if (AndroidInstantRuntime.support($ipChange,"2127"))return (BadgeMarkResponse)$ipChange.ipc$dispatch("2127",new Object[]{this});return data ;}

		public void setData(BadgeMarkResponse data){if (AndroidInstantRuntime.support($ipChange,"2155")){$ipChange.ipc$dispatch("2155",new Object[]{this,data});return;}this.data = data ;}
    }
}

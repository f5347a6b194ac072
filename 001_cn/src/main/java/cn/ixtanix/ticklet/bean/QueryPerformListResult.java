/*
 * A response wrapper whose payload is a QueryPerformListResultEntryData. The payload is held in
 * the public data field and read or replaced through getData and setData, which forward to
 * $ipChange when one is installed.
 */
package cn.ixtanix.ticklet.bean;

import com.android.alibaba.ip.runtime.IpChange;

import java.io.Serializable;

import mtopsdk.mtop.domain.BaseOutDo;

public class QueryPerformListResult extends BaseOutDo implements Serializable{

    public static transient /* synthetic */ IpChange $ipChange;
    private static final long serialVersionUID = 1L;
    /**
     * Public, so code can assign it directly, bypassing the accessors and any installed
     * dispatcher. It stays null until assigned.
     */
    public QueryPerformListResultEntryData data;

    /**
     * Narrows the BaseOutDo return type to QueryPerformListResultEntryData.
     */
    @Override
    public QueryPerformListResultEntryData getData() {
        IpChange ipChange = $ipChange;
        return (ipChange == null || !(ipChange instanceof IpChange)) ? this.data
                : (QueryPerformListResultEntryData) ipChange.ipc$dispatch("getData.()Lcn/ixtanix/ticklet/bean/QueryPerformListResultEntryData;", new Object[]{this});
    }

    public void setData(QueryPerformListResultEntryData data) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            this.data = data;
        } else {
            ipChange.ipc$dispatch("setData.(Lcn/ixtanix/ticklet/bean/QueryPerformListResultEntryData;)V", new Object[]{this, data});
        }
    }
}

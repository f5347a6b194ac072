/*
 * Wraps a QueryPerformCount as the payload of a BaseOutDo response. The payload is read and
 * replaced through getData and setData, which forward to $ipChange when one is installed.
 */
package cn.ixtanix.ticklet.bean;

import com.android.alibaba.ip.runtime.IpChange;

import java.io.Serializable;

import mtopsdk.mtop.domain.BaseOutDo;

/**
 * 查询场次数量的响应javabean
 */
public class QueryPerformCountResponse extends BaseOutDo implements Serializable{
    public static transient /* synthetic */ IpChange $ipChange;
	private static final long serialVersionUID = 1L;
	//数据正文
	public QueryPerformCount data;

    /**
     * Overrides BaseOutDo.getData with the narrower return type QueryPerformCount, so callers need
     * no cast.
     */
    @Override
    public QueryPerformCount getData() {
        IpChange ipChange = $ipChange;
        return (ipChange == null || !(ipChange instanceof IpChange)) ? this.data
                : (QueryPerformCount) ipChange.ipc$dispatch("getData.()Lcn/ixtanix/ticklet/bean/QueryPerformCount;", new Object[]{this});
    }

    public void setData(QueryPerformCount data) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            this.data = data;
        } else {
            ipChange.ipc$dispatch("setData.(Lcn/ixtanix/ticklet/bean/QueryPerformCount;)V", new Object[]{this, data});
        }
    }
}

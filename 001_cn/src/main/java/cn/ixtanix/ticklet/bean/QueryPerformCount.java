/*
 * Carries a count result and a server timestamp as a Serializable bean. Each getter and setter
 * forwards to $ipChange when one is installed instead of touching its field.
 */
package cn.ixtanix.ticklet.bean;

import com.android.alibaba.ip.runtime.IpChange;

import java.io.Serializable;

/**
 * 查询场次数量的结果javabean
 */
public class QueryPerformCount implements Serializable{
    public static transient /* synthetic */ IpChange $ipChange;

	/**
	 * $ipChange is static, so Java serialization never writes it; only the two Long fields form
	 * the serialized state.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * 待使用演出券总共多少数值
	 */
	public Long performCount = 0L;
	
	/**
	 * 服务器时间戳
	 */
	public Long serverTimestamp = 0L;

    public Long getPerformCount() {
        IpChange ipChange = $ipChange;
        return (ipChange == null || !(ipChange instanceof IpChange)) ? this.performCount
                : (Long) ipChange.ipc$dispatch("getPerformCount.()Ljava/lang/Long;", new Object[]{this});
    }

    public void setPerformCount(Long performCount) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            this.performCount = performCount;
        } else {
            ipChange.ipc$dispatch("setPerformCount.(Ljava/lang/Long;)V", new Object[]{this, performCount});
        }
    }

    public Long getServerTimestamp() {
        IpChange ipChange = $ipChange;
        return (ipChange == null || !(ipChange instanceof IpChange)) ? this.serverTimestamp
                : (Long) ipChange.ipc$dispatch("getServerTimestamp.()Ljava/lang/Long;", new Object[]{this});
    }

    public void setServerTimestamp(Long serverTimestamp) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            this.serverTimestamp = serverTimestamp;
        } else {
            ipChange.ipc$dispatch("setServerTimestamp.(Ljava/lang/Long;)V", new Object[]{this, serverTimestamp});
        }
    }
}

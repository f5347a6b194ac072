/*
 * Holds one ticket list result: the tickets, an int for whether more remain, the key for the next
 * page and a flag for location-based data. Each getter and setter forwards its call to $ipChange
 * when one is installed and otherwise reads or writes its field directly. The class stores values
 * exactly as given and checks none of them.
 */
package cn.ixtanix.ticklet.bean;

import com.android.alibaba.ip.runtime.IpChange;

import java.io.Serializable;
import java.util.List;

/**
 * 按照项目查询 票 的结果的javabean
 */
public class QueryTicketListByPerformResultData implements Serializable{
    public static transient /* synthetic */ IpChange $ipChange;

	private static final long serialVersionUID = 1L;
	
	/**
	 * 是否定位获取的数据
	 */
	public Boolean isLocationData = false;
	
	/**
	 * 是否继续有票
	 */
	public int hasMore;
	
	/**
	 * 上下文关键字,用于换页
	 */
	public String pagingKey;
	
	/**
	 * 票列表信息
	 */
	public List<TicketTable> ticketInfoList;

    /**
     * Named getLocationData rather than after the field isLocationData; the dispatch signature
     * uses the same name.
     */
    public Boolean getLocationData() {
        IpChange ipChange = $ipChange;
        return (ipChange == null || !(ipChange instanceof IpChange)) ? this.isLocationData
                : (Boolean) ipChange.ipc$dispatch("getLocationData.()Ljava/lang/Boolean;", new Object[]{this});
    }

    public void setLocationData(Boolean locationData) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            this.isLocationData = locationData;
        } else {
            ipChange.ipc$dispatch("setLocationData.(Ljava/lang/Boolean;)V", new Object[]{this, locationData});
        }
    }

    /**
     * With a dispatcher installed, the result is unboxed from a Number via intValue; setHasMore
     * likewise boxes its argument into an Integer for the call.
     */
    public int getHasMore() {
        IpChange ipChange = $ipChange;
        return (ipChange == null || !(ipChange instanceof IpChange)) ? this.hasMore
                : ((Number) ipChange.ipc$dispatch("getHasMore.()I", new Object[]{this})).intValue();
    }

    public void setHasMore(int hasMore) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            this.hasMore = hasMore;
        } else {
            ipChange.ipc$dispatch("setHasMore.(I)V", new Object[]{this, new Integer(hasMore)});
        }
    }

    public String getPagingKey() {
        IpChange ipChange = $ipChange;
        return (ipChange == null || !(ipChange instanceof IpChange)) ? this.pagingKey
                : (String) ipChange.ipc$dispatch("getPagingKey.()Ljava/lang/String;", new Object[]{this});
    }

    public void setPagingKey(String pagingKey) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            this.pagingKey = pagingKey;
        } else {
            ipChange.ipc$dispatch("setPagingKey.(Ljava/lang/String;)V", new Object[]{this, pagingKey});
        }
    }

    public List<TicketTable> getTicketInfoList() {
        IpChange ipChange = $ipChange;
        return (ipChange == null || !(ipChange instanceof IpChange)) ? this.ticketInfoList
                : (List) ipChange.ipc$dispatch("getTicketInfoList.()Ljava/util/List;", new Object[]{this});
    }

    public void setTicketInfoList(List<TicketTable> ticketInfoList) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            this.ticketInfoList = ticketInfoList;
        } else {
            ipChange.ipc$dispatch("setTicketInfoList.(Ljava/util/List;)V", new Object[]{this, ticketInfoList});
        }
    }
}

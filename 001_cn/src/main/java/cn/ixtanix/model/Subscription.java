/*
 * One subscribed item: content id and name, subscription date, an id unique within the
 * subscription list, and a city name and id. Each field is public and also has a getter and setter
 * that read or write it directly with no checks, so setSubscriptionId(5) followed by
 * getSubscriptionId() returns 5.
 */
package cn.ixtanix.model;

/**
 * 订阅
 * 
 * 
 */
public class Subscription {

	public int SubscriptionContentId;//订阅内容id
	public String SubscriptionContentName;//订阅内容名称
	public String SubscriptionDate;//订阅日期
	public int SubscriptionId;//订阅列表中索引，标记唯一性
	public String cityName;
	public int cityId;

	public int getSubscriptionContentId() {
		return SubscriptionContentId;
	}

	/**
	 * The parameter starts in lower case, so the bare upper-case name on the left is the field and
	 * no this. is needed.
	 */
	public void setSubscriptionContentId(int subscriptionContentId) {
		SubscriptionContentId = subscriptionContentId;
	}

	public String getSubscriptionContentName() {
		return SubscriptionContentName;
	}

	public void setSubscriptionContentName(String subscriptionContentName) {
		SubscriptionContentName = subscriptionContentName;
	}

	public String getSubscriptionDate() {
		return SubscriptionDate;
	}

	public void setSubscriptionDate(String subscriptionDate) {
		SubscriptionDate = subscriptionDate;
	}

	public int getSubscriptionId() {
		return SubscriptionId;
	}

	public void setSubscriptionId(int subscriptionId) {
		SubscriptionId = subscriptionId;
	}

	public String getCityName() {
		return cityName;
	}

	public void setCityName(String cityName) {
		this.cityName = cityName;
	}

	public int getCityId() {
		return cityId;
	}

	public void setCityId(int cityId) {
		this.cityId = cityId;
	}
}

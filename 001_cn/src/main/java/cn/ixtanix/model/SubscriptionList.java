/*
 * Subscriptions of one type, with the type id, its description and the Subscription list, plus
 * plain getters and setters.
 */
package cn.ixtanix.model;

import java.util.List;

/**
 * 用户订阅列表
 * 
 * 
 * 
 */
public class SubscriptionList {

	public int SubscriptionTypeId;//订阅类型id(3表示订阅城市，2表示订阅内容)
	public String SubscriptionTypeName;//订阅类型描述
	public List<Subscription> Subscription;//订阅信息
	
	public int getSubscriptionTypeId() {
		return SubscriptionTypeId;
	}
	public void setSubscriptionTypeId(int subscriptionTypeId) {
		SubscriptionTypeId = subscriptionTypeId;
	}
	public String getSubscriptionTypeName() {
		return SubscriptionTypeName;
	}
	public void setSubscriptionTypeName(String subscriptionTypeName) {
		SubscriptionTypeName = subscriptionTypeName;
	}
	public List<Subscription> getSubscription() {
		return Subscription;
	}
	/**
	 * The field has the same name as its element type; as a bare name in an expression it resolves
	 * to the field, not the class.
	 */
	public void setSubscription(List<Subscription> subscription) {
		Subscription = subscription;
	}
}

package cn.ixtanix.mine.model;

import java.util.List;

public class SubscriptionList {

	public int SubscriptionTypeId;

	public String SubscriptionTypeName;

	/**
	 * The field has the same name as the Subscription type. Java keeps type and variable names
	 * apart, so List<Subscription> still resolves.
	 */
	public List<Subscription> Subscription;

	/**
	 * @return the subscriptionTypeId
	 */
	public int getSubscriptionTypeId() {
		return SubscriptionTypeId;
	}

	/**
	 * @param subscriptionTypeId
	 *            the subscriptionTypeId to set
	 */
	public void setSubscriptionTypeId(int subscriptionTypeId) {
		SubscriptionTypeId = subscriptionTypeId;
	}

	/**
	 * @return the subscriptionTypeName
	 */
	public String getSubscriptionTypeName() {
		return SubscriptionTypeName;
	}

	/**
	 * @param subscriptionTypeName
	 *            the subscriptionTypeName to set
	 */
	public void setSubscriptionTypeName(String subscriptionTypeName) {
		SubscriptionTypeName = subscriptionTypeName;
		
	}

	/**
	 * @return the subscription
	 */
	public List<Subscription> getSubscription() {
		return Subscription;
	}

	/**
	 * @param subscription
	 *            the subscription to set
	 */
	public void setSubscription(List<Subscription> subscription) {
		// Stores the caller's list itself, so the caller's later changes show here.
		Subscription = subscription;
	}

}

package cn.ixtanix.mine.model;

/**
 * Subscription entry. The public fields and their accessors use the same storage, so a change made
 * through either one is visible through the other.
 */
public class Subscription {

	public int SubscriptionContentId;

	public String SubscriptionContentName;

	public String SubscriptionDate;

	public int SubscriptionId;

	public String cityName;
	
	public int cityId;

	/**
	 * @return the subscriptionContentId
	 */
	public int getSubscriptionContentId() {
		return SubscriptionContentId;
	}

	/**
	 * @param subscriptionContentId
	 *            the subscriptionContentId to set
	 */
	public void setSubscriptionContentId(int subscriptionContentId) {
		// The parameter is lower-case and the field upper-case, so no "this." is needed. Renaming
		// the parameter to match exactly would make it shadow the field.
		SubscriptionContentId = subscriptionContentId;
	}

	/**
	 * @return the subscriptionContentName
	 */
	public String getSubscriptionContentName() {
		return SubscriptionContentName;
	}

	/**
	 * @param subscriptionContentName
	 *            the subscriptionContentName to set
	 */
	public void setSubscriptionContentName(String subscriptionContentName) {
		SubscriptionContentName = subscriptionContentName;
	}

	/**
	 * @return the subscriptionDate
	 */
	public String getSubscriptionDate() {
		return SubscriptionDate;
	}

	/**
	 * @param subscriptionDate
	 *            the subscriptionDate to set
	 */
	public void setSubscriptionDate(String subscriptionDate) {
		SubscriptionDate = subscriptionDate;
	}

	/**
	 * @return the subscriptionId
	 */
	public int getSubscriptionId() {
		return SubscriptionId;
	}

	/**
	 * @param subscriptionId
	 *            the subscriptionId to set
	 */
	public void setSubscriptionId(int subscriptionId) {
		SubscriptionId = subscriptionId;
	}

	/**
	 * @return the cityName
	 */
	public String getCityName() {
		return cityName;
	}

	/**
	 * @param cityName the cityName to set
	 */
	public void setCityName(String cityName) {
		// Here the parameter and field share a name, so "this." is required.
		this.cityName = cityName;
	}

	/**
	 * @return the cityId
	 */
	public int getCityId() {
		return cityId;
	}

	/**
	 * @param cityId the cityId to set
	 */
	public void setCityId(int cityId) {
		this.cityId = cityId;
	}
	



}

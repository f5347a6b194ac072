/*
 * Holds one subscription entry: its content, its subscription id and date, and the city it applies
 * to, with a getter and setter for each public field.
 */
package cn.ixtanix.commonbusiness.cache;

public class Subscription {
    public int SubscriptionContentId;
    public String SubscriptionContentName;
    /**
     * The date stays a String as given, so its format is not checked here.
     */
    public String SubscriptionDate;
    public int SubscriptionId;
    /**
     * This is an int, so an entry whose city was never set reads as 0 rather than null.
     */
    public int cityId;
    public String cityName;

    public int getSubscriptionContentId() {
        return SubscriptionContentId;
    }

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

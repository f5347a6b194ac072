/*
 * Groups Subscription entries under one subscription type id and name.
 */
package cn.ixtanix.commonbusiness.cache;

import java.util.List;

public class SubscriptionList {
    public int SubscriptionTypeId;
    public String SubscriptionTypeName;
    /**
     * This field has the same name as the Subscription class; inside this class the bare name in
     * the accessors refers to the field, which stays null until set.
     */
    public List<Subscription> Subscription;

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

    public void setSubscription(List<Subscription> subscription) {
        Subscription = subscription;
    }
}

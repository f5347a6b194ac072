/*
 * Holds the fields of one tracking event (ids, labels, page, widget, module and event names, extra
 * properties and a flag), built through the nested Builder. The Builder fills a private draft
 * object, and build() copies that draft field by field. A builder can therefore keep producing
 * independent keys after each build. Only moduleName can be changed on a built key.
 */
package cn.ixtanix.common.user;

import java.util.Map;

public class DamaiUTKey {

    private String id;
    private String city;
    private String keyword;
    private String orderId;
    private String titleLabel;
    private String contentLabel;
    private String pageName;
    private String widgetName;
    private String moduleName;
    private String eventName;
    private Map<String, String> properties;
    /**
     * Set only through the Builder, and false when the Builder never sets it.
     */
    private boolean mOpenNewActivity;

    private DamaiUTKey() {

    }

    /**
     * Copies every field, but the properties map is copied by reference. A change to the map
     * passed to the builder therefore shows in every key built with it.
     */
    private DamaiUTKey(DamaiUTKey key) {
        this.id = key.id;
        this.city = key.city;
        this.keyword = key.keyword;
        this.orderId = key.orderId;
        this.titleLabel = key.titleLabel;
        this.contentLabel = key.contentLabel;
        this.pageName = key.pageName;
        this.widgetName = key.widgetName;
        this.moduleName = key.moduleName;
        this.eventName = key.eventName;
        this.properties = key.properties;
        this.mOpenNewActivity = key.mOpenNewActivity;
    }

    public String getId() {
        return id;
    }

    public String getModuleName() {
        return moduleName;
    }

    public String getCity() {
        return city;
    }

    public String getKeyword() {
        return keyword;
    }

    public String getOrderId() {
        return orderId;
    }


    public String getTitleLabel() {
        return titleLabel;
    }

    public String getContentLabel() {
        return contentLabel;
    }

    /**
     * Returns the shared map itself. A caller that changes it also changes the builder's draft and
     * any other key built with the same map.
     */
    public Map<String, String> getProperties() {
        return properties;
    }

    public String getPageName() {
        return pageName;
    }

    public String getWidgetName() {
        return widgetName;
    }

    public String getEventName() {
        return eventName;
    }

    /**
     * The only field that can change after build(); every other field keeps the value the builder
     * gave it.
     */
    public void setModuleName(String moduleName) {
        this.moduleName = moduleName;
    }

    public boolean isOpenNewActivity() {
        return mOpenNewActivity;
    }

    public static class Builder {
        /**
         * The draft that every setter writes into. It is never handed out, only copied by build().
         */
        private DamaiUTKey target;

        public Builder() {
            target = new DamaiUTKey();
        }

        public Builder Id(String id) {
            target.id = id;
            return this;
        }

        public Builder City(String city) {
            target.city = city;
            return this;
        }

        public Builder KeyWord(String keyword) {
            target.keyword = keyword;
            return this;
        }

        public Builder OrderID(String orderid) {
            target.orderId = orderid;
            return this;
        }

        public Builder TitleLabale(String titlelabel) {
            target.titleLabel = titlelabel;
            return this;
        }

        public Builder ContentLabel(String contentlabel) {
            target.contentLabel = contentlabel;
            return this;
        }

        public Builder PageName(String pageName) {
            target.pageName = pageName;
            return this;
        }

        public Builder WidgetName(String widgetName) {
            target.widgetName = widgetName;
            return this;
        }

        public Builder EventName(String eventName) {
            target.eventName = eventName;
            return this;
        }

        public Builder ModuleName(String moduleName) {
            target.moduleName = moduleName;
            return this;
        }

        public Builder Properties(Map<String, String> properties) {
            target.properties = properties;
            return this;
        }

        public Builder OpenNewActivity(boolean openNewActivity) {
            target.mOpenNewActivity = openNewActivity;
            return this;
        }

        /**
         * Example: after Id("1").build() and then Id("2").build() on the same builder, the first
         * key still has id "1", because each build copies the draft.
         */
        public DamaiUTKey build() {
            return new DamaiUTKey(target);
        }
    }


}

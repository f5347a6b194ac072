/*
 * Builds immutable-looking tracking keys that carry page, widget, search, order and label fields,
 * a string property map and an open-new-activity flag. Callers set fields through the nested
 * Builder, whose setters write into one private instance and return the same Builder for chaining.
 * build() copies that instance into a fresh object, so a later setter call on the Builder changes
 * only objects built after it. The class exposes getters only, so fields cannot be changed after
 * construction through it.
 */
package cn.ixtanix.app.user;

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
    private Map<String, String> properties;
    /**
     * Stays false unless OpenNewActivity(true) is called before build(), because boolean fields
     * default to false.
     */
    private boolean mOpenNewActivity;

    private DamaiUTKey() {

    }

    /**
     * Copies each field one by one. Strings are immutable, but the properties map is assigned by
     * reference, so the built key and the Builder share one map and changes made to that map after
     * build() show through both.
     */
    private DamaiUTKey(DamaiUTKey damaiUTKey) {
        id = damaiUTKey.id;
        city = damaiUTKey.city;
        keyword = damaiUTKey.keyword;
        orderId = damaiUTKey.orderId;
        titleLabel = damaiUTKey.titleLabel;
        contentLabel = damaiUTKey.contentLabel;
        pageName = damaiUTKey.pageName;
        widgetName = damaiUTKey.widgetName;
        properties = damaiUTKey.properties;
        mOpenNewActivity = damaiUTKey.mOpenNewActivity;
    }

    public String getId() {
        return id;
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

    public Map<String, String> getProperties() {
        return properties;
    }

    public String getPageName() {
        return pageName;
    }

    public String getWidgetName() {
        return widgetName;
    }

    public boolean isOpenNewActivity() {
        return mOpenNewActivity;
    }

    public static class Builder {
        /**
         * Created once per Builder and never replaced, so repeated build() calls on one Builder
         * snapshot the same accumulating state.
         */
        private DamaiUTKey damaiUTKey;

        public Builder() {
            damaiUTKey = new DamaiUTKey();

        }

        /**
         * Each setter overwrites the previous value; calling it twice keeps only the last
         * argument, and passing null clears the field.
         */
        public Builder Id(String id) {
            damaiUTKey.id = id;
            return this;
        }


        public Builder City(String city) {
            damaiUTKey.city = city;
            return this;
        }

        public Builder KeyWord(String keyword) {
            damaiUTKey.keyword = keyword;
            return this;
        }

        public Builder OrderID(String orderId) {
            damaiUTKey.orderId = orderId;
            return this;
        }

        public Builder TitleLabale(String titleLabel) {
            damaiUTKey.titleLabel = titleLabel;
            return this;
        }

        public Builder ContentLabel(String contentLabel) {
            damaiUTKey.contentLabel = contentLabel;
            return this;
        }

        public Builder PageName(String pageName) {
            damaiUTKey.pageName = pageName;
            return this;
        }

        public Builder WidgetName(String widgetName) {
            damaiUTKey.widgetName = widgetName;
            return this;
        }

        /**
         * Stores the caller's map itself, not a copy.
         */
        public Builder Properties(Map<String, String> properties) {
            damaiUTKey.properties = properties;
            return this;
        }

        public Builder OpenNewActivity(boolean openNewActivity) {
            damaiUTKey.mOpenNewActivity = openNewActivity;
            return this;
        }

        /**
         * Returns a new key each call, so two builds from one Builder are separate objects with
         * equal field values at the time of each call.
         */
        public DamaiUTKey build() {
            return new DamaiUTKey(damaiUTKey);
        }
    }

}

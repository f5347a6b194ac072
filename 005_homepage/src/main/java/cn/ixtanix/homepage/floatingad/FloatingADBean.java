/*
 * Serializable holder for one floating advert: its name, image, display frequency, schema and scm
 * strings, and its time window as text.
 */
package cn.ixtanix.homepage.floatingad;

import java.io.Serializable;

/**
 * 悬浮框
 */

public class FloatingADBean implements Serializable {
    public String name;
    public String image;
    public int displayFrequency;
    public String schema;
    public String startTime;//时间格式 yyyy-MM-dd HH:mm:ss
    public String endTime;//时间格式 yyyy-MM-dd HH:mm:ss
    public String scm;

    /**
     * Equality compares name, image, displayFrequency, startTime and endTime only, so two ads that
     * differ just in schema or scm count as equal. This matters because the helper finds ads in
     * its lists by equals.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        FloatingADBean that = (FloatingADBean) o;

        if (displayFrequency != that.displayFrequency) return false;
        if (name != null ? !name.equals(that.name) : that.name != null)
            return false;
        if (image != null ? !image.equals(that.image) : that.image != null)
            return false;
        if (startTime != null ? !startTime.equals(that.startTime) : that.startTime != null)
            return false;
        return endTime != null ? endTime.equals(that.endTime) : that.endTime == null;

    }

    /**
     * Hashes the same five fields as equals, so equal ads share a hash; the helper uses this hash
     * as the alarm request code.
     */
    @Override
    public int hashCode() {
        int result = name != null ? name.hashCode() : 0;
        result = 31 * result + (image != null ? image.hashCode() : 0);
        result = 31 * result + displayFrequency;
        result = 31 * result + (startTime != null ? startTime.hashCode() : 0);
        result = 31 * result + (endTime != null ? endTime.hashCode() : 0);
        return result;
    }
}

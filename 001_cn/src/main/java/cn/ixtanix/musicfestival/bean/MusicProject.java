/*
 * Serializable data holder for one project's id, show time and city id.
 */
package cn.ixtanix.musicfestival.bean;

import java.io.Serializable;

public class MusicProject implements Serializable {
    public String projectId;
    public String showTime;
    public String cityId;
}

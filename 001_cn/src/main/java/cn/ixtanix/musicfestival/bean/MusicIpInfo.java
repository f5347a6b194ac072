/*
 * Serializable data holder for one music IP: its ids, names, icon, show time, list of projects,
 * and two flags.
 */
package cn.ixtanix.musicfestival.bean;

import java.io.Serializable;
import java.util.List;

public class MusicIpInfo implements Serializable {
    public String musicIpId;
    public String musicIpName;
    public String musicIpShortName;
    public String musicIpIcon;
    public List<MusicProject> projects;
    public String showTime;
    public boolean all;

    public boolean isHighlight = false;
}

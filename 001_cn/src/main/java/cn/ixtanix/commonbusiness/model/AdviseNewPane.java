package cn.ixtanix.commonbusiness.model;

import java.io.Serializable;
import java.util.List;

/**
 * A pane of a channel page: a title, its layout type, its items and, on the sports channel, the
 * projects shown in its horizontal list.
 */
public class AdviseNewPane implements Serializable {
    public String title;
    public String subTitle;
    public int type;
    public List<AdviseNewMainEntity> paneItemList;
    public List<SportProject> sports;

    public class SportProject implements Serializable {
        public long projectId;
        public String projectName;
        public String playTime;
    }
}

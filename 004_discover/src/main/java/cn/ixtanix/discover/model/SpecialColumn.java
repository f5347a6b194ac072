/*
 * Response body for one special column: data carries the article text, pictures, template and
 * share fields, plus projectList, whose ProjectInfo entries give each linked project's id, name,
 * venue and play time.
 */
package cn.ixtanix.discover.model;

import java.io.Serializable;
import java.util.List;

public class SpecialColumn implements Serializable {

    public class ProjectInfo{
        public long projectId;
        public String projectName;
        public String venueName;
        public String playTime;
    }

    public class SpecialColumnHtml{
        public int contentType;            //	1，纯文本；2，图文模式；3，未来演出模式
        public String title;
        public String summary;
        public long specialColId;
        public String content; //	文章内容
        public String viewPic;
        public int templateType; //	1:长页面，2:模版1
        public List<ProjectInfo> projectList;
        public String h5ShareURL; //	h5地址
        public String shareContent; //	分享内容
    }

    public SpecialColumnHtml data;
    public boolean os;
    public int us;
    public int usercode;

}

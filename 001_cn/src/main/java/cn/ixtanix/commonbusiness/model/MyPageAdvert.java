/*
 * Serializable advert record with a project type and id, a picture and a link.
 */
package cn.ixtanix.commonbusiness.model;

import java.io.Serializable;

public class MyPageAdvert implements Serializable {
    public int ProjType; // 项目类型
    public String Pic; // 图片
    public String Url; // 链接
    public String ProjectID; // 项目ID
}

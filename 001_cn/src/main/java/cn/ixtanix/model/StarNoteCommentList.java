/*
 * A page of StarNoteComment items with the us paging code, os and usercode.
 */
package cn.ixtanix.model;

import java.util.List;

public class StarNoteCommentList {
    public List<StarNoteComment> list;
    //us状态码
    //1、为0表示没有数据了
    //2、为1表示还有数据，需要加载
    public String us;
    public boolean os;
    public String usercode;
}

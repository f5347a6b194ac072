/*
 * A page of StarNote posts with the us result code, os, usercode and total count.
 */
package cn.ixtanix.model;

import java.util.List;

public class StarNoteList {
    public List<StarNote> list;
    //us状态码
    //1、为0表示失败或者没有结果
    //2、为1表示拼接成功
    public String us;
    public boolean os;
    public String usercode;
    public int totalCount;
}

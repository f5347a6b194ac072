/*
 * Holds one activity record as the server sends it: id, title, text, start, end and server times
 * as strings, state and type codes with a type text, an image and a participant count.
 */
package cn.ixtanix.event.model;

public class ActivityInfo {
    /**
     * 活动Id
     */
    public long activityId;
    /**
     * 标题
     */
    public String title;
    /**
     * 内容
     */
    public String context;
    /**
     * 开始时间
     */
    public String startTime;
    /**
     * 结束时间
     */
    public String endTime;
    /**
     * 活动状态
     */
    public int state;
    /**
     * 服务器时间
     */
    public String serverTime;
    /**
     * 活动类型
     */
    public int type;
    /**
     * 活动类型说明
     */
    public String typeContext;
    /**
     * 内容图片
     */
    public String pic;
    /**
     * 参与数
     */
    public int partakeNum;

}

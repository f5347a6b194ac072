/*
 * Date choice record with a type fixed at construction, plus request and display strings.
 */
package cn.ixtanix.category.bean;

/**
 * 时间属性对象
 */

public class DateInfo {
    public int dateType;//时间类别
    public String requestData;//请求数据
    public String showTitleData;//显示的日期
    public DateInfo(int dateType){
        this.dateType = dateType;
    }
}

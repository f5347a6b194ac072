package cn.ixtanix.sport.bean;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * Serializable, so BasicInfo, Session and the runtime Map in Credentials must be Serializable too,
 * or writing throws.
 */
public class Project implements Serializable {
    //  项目基本信息
    public BasicInfo basicInfo;
    public long millsecond;//网络时间
    public String startTicketTimeStr;//开票时间字符串
    public long OpenCountdown;//开始售票倒计时
    public ProjectItem p;//本次演出
    public List<Session> f;//场次信息
    public int jinpaiStatus;//禁拍状态
    public String temp;//假票档数据
    /*证件相关内容*/
    public Map<String, String> Credentials;//证件类型说明
    public String CredentialsDesription;//证件说明
    public boolean CredentialsPolicyAvailable;//	是否可以查看如何领取
    public boolean IsAnswer;//是否回答过证件相关问题
}

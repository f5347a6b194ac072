/*
 * Holds tribe join details as public string fields, with no methods or defaults.
 */
package cn.ixtanix.chat.bean;

public class JoinTribeBean {
    public String artistName;
    public String followType;
    public String ruleType;
    public String ruleValue;
    public String tribeCount;
    public String tribeIcon;
    public String tribeId;
    public String tribeName;
}

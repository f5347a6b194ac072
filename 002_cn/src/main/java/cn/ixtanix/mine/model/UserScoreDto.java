/*
 * Score response: status fields plus a nested UserScoreModel splitting the total into valid,
 * exchanged, expiring, expired and not-enabled amounts.
 */
package cn.ixtanix.mine.model;

import java.io.Serializable;

public class UserScoreDto implements Serializable {
    public boolean os;
    public int us;
    public long usercode;

    public UserScoreModel userScore;

    /**
     * Static nested, so it can be created without an enclosing UserScoreDto; its time values stay
     * unparsed strings.
     */
    public static class UserScoreModel implements Serializable {
        public long userCode;
        public String userName;
        public int totalScore;
        public int validScore;
        public int exchangeScore;
        public int expiringScore;
        public int expiredScore;
        public int notEnableScore;
        public String createTime;
        public String updateTime;
        public int status;// -1 不用管 0可以跳转积分的页面 1用户不存在
        public String lastEditTime;
    }
}

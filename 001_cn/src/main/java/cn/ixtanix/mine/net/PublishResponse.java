/*
 * Serializable value whose only field is a nested UserDO holding a header image, a nickname and a
 * user id, each read and written through plain accessors. Every accessor in both classes first
 * checks its own class's static $ipChange. When that hook is set, the call is forwarded to
 * ipc$dispatch and the local field is neither read nor written.
 */
package cn.ixtanix.mine.net;

import com.android.alibaba.ip.runtime.IpChange;

import java.io.Serializable;

public class PublishResponse implements Serializable {
    public static transient volatile IpChange $ipChange;
    /**
     * Null until setUserDO is called. Callers must check it before reading nested fields.
     */
    private UserDO userDO;

    public static class UserDO implements Serializable {
        /**
         * Separate from the outer class's hook, so each class is dispatched independently.
         */
        public static transient volatile IpChange $ipChange;
        private String headerImage;
        private String nickname;
        /**
         * Stays 0 when never set. The String fields above stay null.
         */
        private long userId;

        public String getHeaderImage() {
            IpChange ipChange = $ipChange;
            if (ipChange != null && (ipChange instanceof IpChange)) {
                return (String) ipChange.ipc$dispatch("getHeaderImage.()Ljava/lang/String;", new Object[]{this});
            }
            return this.headerImage;
        }

        public void setHeaderImage(String headerImage) {
            IpChange ipChange = $ipChange;
            if (ipChange != null && (ipChange instanceof IpChange)) {
                ipChange.ipc$dispatch("setHeaderImage.(Ljava/lang/String;)V", new Object[]{this, headerImage});
                return;
            }
            this.headerImage = headerImage;
        }

        public String getNickname() {
            IpChange ipChange = $ipChange;
            if (ipChange != null && (ipChange instanceof IpChange)) {
                return (String) ipChange.ipc$dispatch("getNickname.()Ljava/lang/String;", new Object[]{this});
            }
            return this.nickname;
        }

        public void setNickname(String nickname) {
            IpChange ipChange = $ipChange;
            if (ipChange != null && (ipChange instanceof IpChange)) {
                ipChange.ipc$dispatch("setNickname.(Ljava/lang/String;)V", new Object[]{this, nickname});
                return;
            }
            this.nickname = nickname;
        }

        public long getUserId() {
            IpChange ipChange = $ipChange;
            if (ipChange != null && (ipChange instanceof IpChange)) {
                // The dispatcher result is unboxed through Number, so a null or non-Number result
                // throws here.
                return ((Number) ipChange.ipc$dispatch("getUserId.()J", new Object[]{this})).longValue();
            }
            return this.userId;
        }

        public void setUserId(long userId) {
            IpChange ipChange = $ipChange;
            if (ipChange != null && (ipChange instanceof IpChange)) {
                ipChange.ipc$dispatch("setUserId.(J)V", new Object[]{this, Long.valueOf(userId)});
                return;
            }
            this.userId = userId;
        }
    }

    /**
     * Returns the held reference itself, so changes made through it alter this response.
     */
    public UserDO getUserDO() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (UserDO) ipChange.ipc$dispatch("getUserDO.()Lcn/ixtanix/mine/net/PublishResponse$UserDO;", new Object[]{this});
        }
        return this.userDO;
    }

    /**
     * Stores the reference as given, null included; no copy is made.
     */
    public void setUserDO(UserDO userDO) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("setUserDO.(Lcn/ixtanix/mine/net/PublishResponse$UserDO;)V", new Object[]{this, userDO});
            return;
        }
        this.userDO = userDO;
    }
}

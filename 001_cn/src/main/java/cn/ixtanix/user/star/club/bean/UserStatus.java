/*
 * Caches login and VIP state so callers can tell when it changed. updateLoginStatus compares
 * isLogin with LoginManager and flips it when they differ. updateVipStatus overwrites both VIP
 * flags and reports whether either one differed.
 */
package cn.ixtanix.user.star.club.bean;

import cn.ixtanix.login.LoginManager;

import com.android.alibaba.ip.runtime.IpChange;

public class UserStatus {

    public static transient IpChange $ipChange;
    public boolean isLogin = false;
    public boolean isDamaiVip = false;
    public boolean isArtistVip = false;

    /**
     * Cleared by every updateVipStatus call, whether or not a flag changed.
     */
    public boolean needRefresh = false;

    public boolean updateLoginStatus() {
        if ($ipChange != null) {
            return (boolean) $ipChange.ipc$dispatch("updateLoginStatus.()Z", new Object[]{this});
        }
        if (this.isLogin != LoginManager.getInstance().isLogin()) {
            this.isLogin = !isLogin;
            return true;
        } else {
            return false;
        }
    }

    /**
     * Example: with cached (false, false) and arguments (true, false), isDamaiVip is set and the
     * call returns true; repeating the same call returns false.
     */
    public boolean updateVipStatus(boolean isDamaiVip, boolean isArtistVip) {
        if ($ipChange != null) {
            return (boolean) $ipChange.ipc$dispatch("updateVipStatus.(ZZ)Z", new Object[]{this, isDamaiVip, isArtistVip});
        }
        boolean changed = false;
        if (this.isDamaiVip != isDamaiVip) {
            this.isDamaiVip = isDamaiVip;
            changed = true;
        }
        if (this.isArtistVip != isArtistVip) {
            this.isArtistVip = isArtistVip;
            changed = true;
        }
        needRefresh = false;
        return changed;
    }
}

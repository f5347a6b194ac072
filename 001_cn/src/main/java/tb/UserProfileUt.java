package tb;

import cn.ixtanix.common.user.DamaiUTKey;
import cn.ixtanix.common.user.ManageUTHelper;

import java.util.HashMap;
import java.util.Map;

/** User-track events of an account's page. */
public class UserProfileUt {
    private static final UserProfileUt INSTANCE = new UserProfileUt();

    public static UserProfileUt getInstance() {
        return INSTANCE;
    }

    public DamaiUTKey.Builder avatarClick(String userId, String userType, boolean mySelf) {
        Map<String, String> args = new HashMap<>();
        args.put("usercode", userId);
        args.put("type", userType);
        args.put("self", String.valueOf(mySelf));
        return new ManageUTHelper().getDamaiUTKeyBuilder("userprofile", "account_info", "portrait", args, false);
    }
}

package cn.ixtanix.mine.userprofile;

import android.app.Application;
import android.arch.lifecycle.AndroidViewModel;
import android.arch.lifecycle.MutableLiveData;
import android.content.Intent;
import android.text.TextUtils;

import cn.ixtanix.mine.userprofile.bean.UserData;
import cn.ixtanix.mine.userprofile.bean.UserRequest;
import cn.ixtanix.mine.userprofile.bean.UserResponse;
import cn.ixtanix.user.userprofile.UserProfileRepository;

import java.util.HashMap;
import java.util.Map;

/**
 * The account a page shows (a user, an artist of type 2 or a brand of type 4), read from the
 * page's intent as UserProfileActivity reads it, and the head of that account.
 */
public class UserIndexViewModel extends AndroidViewModel {
    public String userid;
    public String usertype;
    public String bid;
    private MutableLiveData<UserResponse> userInfo;
    private final UserProfileRepository repository;

    public UserIndexViewModel(Application application) {
        super(application);
        repository = new UserProfileRepository(application);
    }

    /** False when the intent names no account. */
    public boolean initParams(Intent intent) {
        if (intent == null) {
            return false;
        }
        userid = param(intent, "userid", "userId");
        usertype = param(intent, "usertype", "userType");
        if (TextUtils.isEmpty(userid)) {
            userid = param(intent, "brandid", "brandId");
            usertype = "4";
            if (TextUtils.isEmpty(userid)) {
                userid = param(intent, "artistid", "artistId");
                usertype = "2";
            }
        }
        if (TextUtils.isEmpty(usertype)) {
            usertype = "1";
        }
        return !TextUtils.isEmpty(userid);
    }

    private static String param(Intent intent, String key, String altKey) {
        String value = intent.getStringExtra(key);
        return TextUtils.isEmpty(value) ? intent.getStringExtra(altKey) : value;
    }

    public void reset() {
        userInfo = null;
    }

    public MutableLiveData<UserResponse> requestUserInfo() {
        UserRequest request = new UserRequest();
        request.targetId = userid;
        request.targetType = usertype;
        userInfo = repository.requestLiveData(request);
        return userInfo;
    }

    public UserData getUserInfoValue() {
        UserResponse response = userInfo == null ? null : userInfo.getValue();
        return response == null ? null : response.data;
    }

    /** The account's ids for the page's user-track events. */
    public Map<String, String> getUtArgs() {
        Map<String, String> args = new HashMap<>();
        args.put("usercode", userid);
        args.put("type", usertype);
        return args;
    }
}

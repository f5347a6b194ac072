/*
 * Shows a user profile page by reading the target id and type from the launching intent on the
 * first resume, asking the presenter for user info, and handing the result to a UserFragment. The
 * id is looked up under "userid"/"userId" first, then under the brand id keys with type "4", then
 * under the artist id keys with type "2". The first profile response attaches the fragment with
 * the response as its arguments, and later responses go straight to the attached fragment. An OK
 * activity result with request code 1111 for the signed-in user's own profile reloads the data.
 * Every other result goes to the fragment and the share manager.
 */
package cn.ixtanix.mine.userprofile;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.widget.Toast;

import cn.ixtanix.common.app.DamaiShareperfence;
import cn.ixtanix.common.user.UTHelper;
import cn.ixtanix.util.StringUtil;
import cn.ixtanix.commonbusiness.base.DamaiBaseActivity;
import cn.ixtanix.share.ShareManager;
import cn.ixtanix.mine.R;
import cn.ixtanix.mine.userprofile.bean.FeedsResponse;
import cn.ixtanix.mine.userprofile.bean.UserResponse;
import cn.ixtanix.mine.userprofile.cuser.UserFragment;
import cn.ixtanix.mine.userprofile.cuser.UserProfileContact;
import cn.ixtanix.mine.userprofile.cuser.UserProfileModel;
import cn.ixtanix.mine.userprofile.cuser.UserProfilePresenter;

import java.util.HashMap;
import java.util.Map;

public class UserProfileActivity extends DamaiBaseActivity<UserProfilePresenter, UserProfileModel> implements UserProfileContact.View {
    UserFragment userfragment;
    /**
     * Same value as the literal request code compared in onActivityResult.
     */
    public static final int FLAG_LOGIN = 1111;
    String userid;
    boolean isUser = true;
    String usertype;
    String artsitid;

    /**
     * Makes onResume read the intent and request data only once, so returning to this screen does
     * not fetch the profile again.
     */
    boolean firstInit = true;
    boolean showCircle = false;

    @Override
    protected String setTitle() {
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        UTHelper.getInstance().startExpoTrack(this);
    }

    public int getLayoutId() {
        return R.layout.mine_profile_base;
    }

    @Override
    public void initView() {
        hideBaseLayout();
        userfragment = new UserFragment();
    }

    @Override
    public void dealHeaderClick(int position) {

    }

    @Override
    public void handleError(int code) {

    }

    @Override
    protected void onResume() {
        super.onResume();
        if (firstInit && getIntent() != null) {
            firstInit = false;
            // Read before the id lookup and passed to the fragment together with the id and type.
            showCircle = getIntent().getBooleanExtra("circle", false);
            userid = getParam("userid", "userId");
            usertype = getParam("usertype", "userType");
            // Example: extras holding only brandId "7" give userid "7" and usertype "4". With no
            // id under any key, userid stays null and usertype keeps whatever the userid lookup
            // returned.
            if (StringUtil.isNullOrEmpty(userid)) {
                userid = getParam("brandid", "brandId");
                if (!StringUtil.isNullOrEmpty(userid)) {
                    usertype = "4";
                } else {
                    userid = getParam("artistid", "artistId");
                    if (!StringUtil.isNullOrEmpty(userid)) {
                        usertype = "2";
                    }
                }
            }
            // Sets the fragment's parameters before the request, so the fragment already knows its
            // target when data arrives.
            userfragment.setParams(userid, usertype, showCircle);
            requestData();
            onLoadStart();
        }
    }

    public void requestData() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("targetId", userid);
        // Writes the default into the field, so this request and all later ones send targetType
        // "1" when the intent gave no type.
        if (usertype == null) {
            usertype = "1";
        }
        params.put("targetType", usertype);
        mPresenter.getUserInfo(params);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads only when the shown profile is the signed-in user's own, found by comparing
        // userid with the stored user code.
        if (requestCode == 1111 && resultCode == Activity.RESULT_OK && !StringUtil.isNullOrEmpty(userid) && userid.equals(DamaiShareperfence.getUserCode())) {
            requestData();
            onLoadStart();
        } else {
            if (userfragment != null)
                userfragment.onActivityResult(requestCode, resultCode, data);
            // Runs for every result not handled above, so the share manager sees requests the
            // fragment also received.
            ShareManager.getInstance().sinaSsoHandler(requestCode, resultCode, data);
        }
    }

    @Override
    public void onLoadStart() {
        startProgressDialog();
    }

    @Override
    public void onLoadFinish() {
        stopProgressDialog();
    }

    @Override
    public void initPresenter() {
        mPresenter.setVM(this, mModel);
    }

    @Override
    public void onNetError(String errorType, String message) {
        onLoadFinish();
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        ft.commitAllowingStateLoss();
    }

    @Override
    public void showEmptyView() {

    }

    @Override
    public void showLoading(String tips) {

    }

    @Override
    public void showErrorTips(String tips) {

    }

    @Override
    public void onNetSuccess() {

    }

    @Override
    public void stopLoading() {

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (!isUser) {
            if (!StringUtil.isNullOrEmpty(artsitid)) {
            }
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * Returns the extra under key, or else under altkey, and null when there is no intent or no
     * extras. Example: extras {userId:"42"} give null for "userid", then "42" for "userId". That
     * value is then stored under "userid" so later lookups find it under the primary key.
     */
    private String getParam(String key, String altkey) {
        String id = null;
        if (getIntent() == null) {
        } else if (getIntent().getExtras() == null) {
        } else {
            id = this.getIntent().getStringExtra(key);
            if (StringUtil.isNullOrEmpty(id)) {
                id = this.getIntent().getStringExtra(altkey);
                getIntent().putExtra(key, id);
            }
        }
        return id;
    }

    @Override
    public void updateProfile(UserResponse data) {
        onLoadFinish();
        Bundle bundle = new Bundle();
        // The fragment argument "usertype" is the response's numeric type as a string, and it is
        // set only when the response and its data are present.
        if (data != null && data.data != null)
            bundle.putString("usertype", String.valueOf(data.data.type));
        // An unattached fragment means this is the first response, so the fragment is attached
        // with the data as its arguments rather than updated.
        if (!userfragment.isAdded()) {
            bundle.putSerializable("data", data);
            userfragment.setArguments(bundle);
            FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction ft = fm.beginTransaction();
            ft.replace(R.id.ll_user_fragment, userfragment);
            // commitAllowingStateLoss lets the replace go through even after the activity has
            // saved its state, where commit() would throw IllegalStateException.
            ft.commitAllowingStateLoss();
        } else {
            userfragment.updateProfile(data);
        }
    }

    @Override
    public void updateFeedsList(FeedsResponse list) {
        // Forwards the feeds without a null check, so this relies on initView having created the
        // fragment.
        userfragment.updateFeedsList(list);
    }

}

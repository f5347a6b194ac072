/*
 * Reads a project id from the launching intent and asks TradeManager for the trade mode. The
 * answer arrives in onSwitchTrade, which places the matching detail fragment in the single
 * container. mCanAttachData is cleared in onPause and set again in onResume or onNewIntent, so
 * answers that arrive while paused are dropped. mNeedSwitchProject, set by a new intent, forces
 * the fragment to be rebuilt. mIsCurrentNewTrade remembers which kind of fragment is showing, so a
 * repeated answer in the same mode can be ignored. The back key is offered first to a
 * ProjectDetailMainFragment.
 */
package cn.ixtanix.trade;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.KeyEvent;

import cn.ixtanix.app.user.UTAppLaunchManager;
import cn.ixtanix.common.user.UTHelper;
import cn.ixtanix.commonbusiness.base.DamaiBaseActivity;
import cn.ixtanix.share.ShareManager;
import cn.ixtanix.trade.newtradeorder.ui.projectdetail.ui.fragment.ProjectDetailMainFragment;
import cn.ixtanix.trade.newtradeorder.ui.projectdetail.util.ProjectIntentExtraParser;
import cn.ixtanix.trade.oldtradeorder.ui.projectdetail.fragment.ProjectDetailFragment;
import cn.ixtanix.util.ToastUtil;

import java.util.List;

/**
 * Shows either ProjectDetailMainFragment or ProjectDetailFragment for one project. TradeManager
 * decides which one through onSwitchTrade.
 */
public class TradeMainActivity extends DamaiBaseActivity implements TradeManager.OnSwtichTradeCallBack {
    private FragmentManager fm;
    private FragmentTransaction transaction;
    /**
     * True only between onNewIntent and the next onSwitchTrade; it makes that call rebuild the
     * fragment even if the mode is unchanged.
     */
    private boolean mNeedSwitchProject;
    /**
     * Starts true, so an answer arriving before the first onResume is still applied.
     */
    private boolean mCanAttachData = true;
    /**
     * Which fragment kind is currently attached; true means ProjectDetailMainFragment.
     */
    private boolean mIsCurrentNewTrade;

    private Fragment mFragment;

    public static final String START_FROM_SCHEMME = "start_from_scheme";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public int getLayoutId() {
        return R.layout.trade_main_layout;
    }

    @Override
    public void initPresenter() {
    }

    @Override
    public void initView() {
        hideBaseLayout();
        // fm must be set before switchTrade, because the callback uses it to find and replace
        // fragments.
        fm = getSupportFragmentManager();
        // getProjectId may already have called finish and returned 0; the mode check is still
        // started, with "0".
        switchTrade(getProjectId() + "");
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState, @Nullable PersistableBundle persistentState) {
        super.onCreate(savedInstanceState, persistentState);
        UTHelper.getInstance().onFragmentCreate(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        setCanAttachData(true);
        UTAppLaunchManager.getInstance().trackAppLaunch();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops onSwitchTrade from committing fragments while the activity is not in the
        // foreground.
        setCanAttachData(false);
        UTHelper.getInstance().onFragmentyPause(this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent != null) {
            // onNewIntent runs while the activity is paused, before onResume, so attaching is
            // re-enabled here to let the coming answer through.
            setCanAttachData(true);
            setNeedSwitchProject(true);
            // Replaces the stored intent so getProjectId reads the new one.
            setIntent(intent);
            fm = getSupportFragmentManager();
            switchTrade(getProjectId() + "");
        }
    }

    private long getProjectId() {
        long projectId = 0;
        Intent mIntent = getIntent();
        try {
            // 唤醒
            if (mIntent.getScheme() != null && "damai".equals(mIntent.getScheme())) {
                String dataStr = mIntent.getDataString();
                int lastSplash = dataStr.lastIndexOf("/");
                if (lastSplash == dataStr.length() - 1) {
                    // finish does not stop parsing. An empty tail passes isDigitsOnly, so
                    // parseLong throws, and the catch leaves the id at 0.
                    finish();
                }
                // A route by page name (damai://projectdetail) carries the id in its extras, read below.
                if (TextUtils.isDigitsOnly(dataStr.substring(lastSplash + 1))) {
                    projectId = Long.parseLong(dataStr.substring(lastSplash + 1));
                }
            } else {
                projectId = 0;
            }
            // 推送
            if (mIntent.getScheme() != null && "dmextension".equals(mIntent.getScheme())) {
                String dataStr = mIntent.getDataString();

                if (dataStr != null) {
                    projectId = Long.parseLong(Uri.parse(dataStr).getQueryParameter("code"));
                }
            } else if (mIntent.getExtras() != null && mIntent.getExtras().containsKey("PUSH_MSG_SUMMARY")) {
                projectId = Long.parseLong(mIntent.getExtras().getString("PUSH_MSG_SUMMARY"));
            } else if (mIntent.getExtras() != null && "umeng".equals(mIntent.getStringExtra("push_from"))) {
                String projID = mIntent.getExtras().getString("ProjectID");
                if (!TextUtils.isEmpty(projID)) {
                    projectId = Long.valueOf(projID);
                } else {
                    // The id stays 0 here, so the check below finishes the activity.
                    ToastUtil.getInstance().showToast(this, "获取项目信息失败");
                }
            } else if (mIntent.getExtras() != null) {
                // Some callers put the id as a String, others as a long; the router's project page
                // (damai://V1/ProjectPage) puts it as "id".
                Bundle extras = mIntent.getExtras();
                // If neither key is present, String.valueOf yields "null", parseLong throws, and a
                // "damai" intent with extras keeps the id parsed from its path.
                projectId = Long.parseLong(String.valueOf(extras.containsKey("ProjectID") ? extras.get("ProjectID") : extras.get("id")));
            } else {
                projectId = 0;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Any failed or missing id ends in finish, but 0 is still returned to the caller.
        if (projectId == 0) {
            finish();
        }
        return projectId;
    }

    private boolean canAttachData() {
        return mCanAttachData;
    }

    private void setCanAttachData(boolean mCanAttachData) {
        this.mCanAttachData = mCanAttachData;
    }

    private boolean needSwitchProject() {
        return mNeedSwitchProject;
    }

    private void setNeedSwitchProject(boolean mNeedSwitchProject) {
        this.mNeedSwitchProject = mNeedSwitchProject;
    }

    private void switchTrade(String projectId) {
        // The result comes back asynchronously through onSwitchTrade, with this activity as the
        // callback.
        TradeManager.getInstance().checkTradeMode(projectId, this);
    }

    public void refreshSwitchTrade(String projectId) {
        // Uses TradeManager's other entry point, with this activity again as the callback.
        TradeManager.getInstance().loadSwitchTradeInfos(projectId, this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards every result to ShareManager so Sina single sign-on can finish.
        ShareManager.getInstance().sinaSsoHandler(requestCode, resultCode, data);
    }

    public void addFragment(Fragment fragment) {
        transaction = fm.beginTransaction();
        // replace keeps at most one fragment in the container.
        transaction.replace(R.id.scheme_project_detail_flyt, fragment);
        // Does not throw if state is already saved, at the cost that this change can be lost on
        // restore.
        transaction.commitAllowingStateLoss();
    }

    public Fragment getCurrentFragment() {
        return fm.findFragmentById(R.id.scheme_project_detail_flyt);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Only the new-flow fragment gets the back key; if handlerBack returns true the key is
            // consumed, otherwise default handling applies.
            if (fm != null && getCurrentFragment() != null && getCurrentFragment() instanceof ProjectDetailMainFragment) {
                ProjectDetailMainFragment fragment = (ProjectDetailMainFragment) getCurrentFragment();
                boolean handle = fragment.handlerBack();
                if (handle) {
                    return handle;
                } else {
                    return super.onKeyDown(keyCode, event);
                }
            } else {
                return super.onKeyDown(keyCode, event);
            }
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public void dealHeaderClick(int id) {

    }

    @Override
    protected String setTitle() {
        return null;
    }

    @Override
    public void onLoadStart() {

    }

    @Override
    public void onLoadFinish() {

    }

    @Override
    public void handleError(int requestType) {

    }

    @Override
    public void onSwitchTrade(long projectId, boolean isCurrentNewTrade) {
        if (!canAttachData() || isActivityFinsihed()) {
            return;
        }
        if (!needSwitchProject()) {
            List<Fragment> fmList = fm.getFragments();
            // getFragments can be null or empty before anything was added; both count as "nothing
            // shown yet".
            if (fmList != null && fmList.size() > 0 && mIsCurrentNewTrade == isCurrentNewTrade) {
                // 如果数据一致则不必需要重新初始化了
                return;
            }
        } else {
            setNeedSwitchProject(false);
        }
        mIsCurrentNewTrade = isCurrentNewTrade;
        if (mIsCurrentNewTrade) {
            // The new fragment's arguments are parsed from the current intent together with the
            // resolved id.
            mFragment = ProjectDetailMainFragment.newInstance(ProjectIntentExtraParser.parse(getIntent(), projectId));
        } else {
            // The old fragment is built without arguments.
            mFragment = new ProjectDetailFragment();
        }
        addFragment(mFragment);
    }

}

/*
 * Hosts the app's fragment screens in one container. Normal launches start with a start-animation
 * fragment; push launches with the isOpen flag already set start with the fragment tagged "main".
 * onCreate puts the support fragment manager in a static field so static helpers such as
 * popAllFragmentsExceptTheBottomOne can reach it, and it wires four tab views to listeners. Each
 * back press runs a long chain of checks on tagged fragments. A match may dismiss a popup, hand
 * control to a fragment method or show an exit dialog; otherwise the default back behaviour runs.
 * The resumed flag and resumeCount are reset on the first resume and when the app leaves the
 * foreground.
 */
package cn.ixtanix.view.activity;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import cn.ixtanix.R;
import cn.ixtanix.ui.util.AnimationUtil;
import cn.ixtanix.util.LoadingViewManager;
import cn.ixtanix.util.SharedPreferenceUtil;
import cn.ixtanix.view.fragment.AddressAddFragment;
import cn.ixtanix.view.fragment.AddressListFragment;
import cn.ixtanix.view.fragment.AnswerQuestionFragment;
import cn.ixtanix.view.fragment.CityChooseFragment;
import cn.ixtanix.view.fragment.MainFragmentViewPage;
import cn.ixtanix.view.fragment.NewShopFragment;
import cn.ixtanix.view.fragment.OrderDetailFragment;
import cn.ixtanix.view.fragment.OrderListFragment;
import cn.ixtanix.view.fragment.SearchProjectFragment;
import cn.ixtanix.view.fragment.StartAnimaFragment;
import cn.ixtanix.view.fragment.UserFragment;
import cn.ixtanix.view.fragment.UserGuideFragment;

import com.umeng.analytics.MobclickAgent;

import java.util.Iterator;
import java.util.List;

import unnamed.MainFragmentHandler;
import unnamed.StartupThread;
import unnamed.TabOneClickListener;
import unnamed.TabTwoClickListener;
import unnamed.TabThreeClickListener;
import unnamed.TabFourClickListener;
import unnamed.ConfirmExitListener;
import unnamed.CancelExitListener;

public class MainFragmentActivity extends FragmentActivity
{
  /**
   * Set on every onCreate. It is true when the launching intent carried a push_msg_id other than
   * -1, and because it is static it reflects the most recent creation.
   */
  public static boolean isFromService = false;
  /**
   * Static so helpers can reach it; holds the manager of the latest created instance and is null
   * until onCreate runs and again once that instance is destroyed.
   */
  private static FragmentManager fragmentManager;
  /**
   * Created once per instance and handed to helper classes through getHandler.
   */
  private Handler handler = new MainFragmentHandler(this);

  /**
   * Static accessors like this one give helper classes that hold the activity access to its
   * private state.
   */
  public static Handler getHandler(MainFragmentActivity activity)
  {
    return activity.handler;
  }

  /**
   * True from the first onResume until onStop finds the app out of the foreground.
   */
  private boolean resumed;
  /**
   * Set to zero when resumed is first set and when the app goes to the background; other classes
   * change it through setResumeCount.
   */
  private int resumeCount;
  /**
   * Starts true for each instance and is cleared only through markNotFirstLaunch.
   */
  private boolean firstLaunch = true;

  public static boolean getFirstLaunch(MainFragmentActivity activity)
  {
    return activity.firstLaunch;
  }

  public static void markNotFirstLaunch(MainFragmentActivity activity)
  {
    activity.firstLaunch = false;
  }

  public static FragmentManager getStaticFragmentManager()
  {
    return fragmentManager;
  }

  public static boolean getResumed(MainFragmentActivity activity)
  {
    return activity.resumed;
  }

  public static void setResumeCount(MainFragmentActivity activity, int resumeCount)
  {
    activity.resumeCount = resumeCount;
  }

  public static int getResumeCount(MainFragmentActivity activity)
  {
    return activity.resumeCount;
  }

  protected void onCreate(Bundle savedInstanceState) {
    // Anything thrown in this block is caught below, so the steps after a failing one are skipped.
    try {
      super.onCreate(savedInstanceState);

      // Started before the layout is set, so it runs alongside the rest of onCreate.
      new StartupThread(this).start();

      MobclickAgent.updateOnlineConfig(this);
      MobclickAgent.onError(this);

      // Applied to the calling UI thread.
      android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_URGENT_DISPLAY);

      // Assigned before any fragment transaction below, because those transactions go through this
      // static field.
      fragmentManager = getSupportFragmentManager();

      setContentView(R.layout.mainfragment);

      findViewById(R.id.main_one).setOnClickListener(new TabOneClickListener(this));
      findViewById(R.id.main_two).setOnClickListener(new TabTwoClickListener(this));
      findViewById(R.id.main_three).setOnClickListener(new TabThreeClickListener(this));
      findViewById(R.id.main_four).setOnClickListener(new TabFourClickListener(this));

      // -1 is the default when the extra is absent, so it marks a launch that did not come from a
      // push.
      int pushMsgId = getIntent().getIntExtra("push_msg_id", -1);
      isFromService = pushMsgId != -1;
      // A push launch skips the start animation only if the isOpen flag is already set; any other
      // launch without saved fragment state sets it and shows the start screen.
      if ((isFromService) && (SharedPreferenceUtil.isOpen(this, "isOpen")))
      {
        // On a fresh start the back stack is empty, so the pops inside addMainFragment remove
        // nothing and "main" becomes the first entry.
        addMainFragment();
      }
      else if (savedInstanceState == null)
      {
        SharedPreferenceUtil.setIsOpenFlag(this, true, "isOpen");
        FragmentTransaction fm = fragmentManager.beginTransaction();

        // Called before add, so any animation it sets on the transaction applies to the added
        // fragment.
        AnimationUtil.startFragmentsAnimationWithFadeInFadeOut(fm);

        fm.add(R.id.maincontainer, new StartAnimaFragment(), "start");
        // Putting the start fragment on the back stack under "start" lets addMainFragment pop it
        // later.
        fm.addToBackStack("start");
        fm.commit();
      }
    }
    catch (Exception e)
    {
    }
  }

  protected void onStop()
  {
    super.onStop();

    // Resume tracking is reset only when the whole app has left the foreground; moving to another
    // activity of the same app keeps it.
    if (!isAppOnForeground())
    {
      this.resumed = false;
      this.resumeCount = 0;
    }
  }

  public boolean isAppOnForeground()
  {
    // "activity" is the value of Context.ACTIVITY_SERVICE.
    ActivityManager activityManager = (ActivityManager)getApplicationContext().getSystemService("activity");
    String packageName = getApplicationContext().getPackageName();

    List appProcesses = activityManager
      .getRunningAppProcesses();
    // A null list counts as the app not being in the foreground.
    if (appProcesses == null) {
      return false;
    }
    Iterator iterator = appProcesses.iterator(); 
    while(iterator.hasNext())
    {
      ActivityManager.RunningAppProcessInfo appProcess = (ActivityManager.RunningAppProcessInfo)iterator.next();

      // Only the process named after the package counts.
      if ((appProcess.processName.equals(packageName)) && (appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND))
      {
        return true;
      }
    }
    return false;
  }

  public void onResume()
  {
    super.onResume();

    // Only the first resume after creation or after going to the background sets resumeCount to
    // zero. Later resumes keep whatever value other classes set.
    if (!this.resumed)
    {
      this.resumed = true;
      this.resumeCount = 0;
    }

    // Paired with MobclickAgent.onPause in onPause for session tracking.
    MobclickAgent.onResume(this);
  }

  public void onPause()
  {
    super.onPause();

    MobclickAgent.onPause(this);
  }

  public void addMainFragment() {
    try {
      // Example: with back stack entries [start, a, b], the helper pops twice and leaves [start].
      // The next pop removes start as well, so "main" ends up as the only entry.
      popAllFragmentsExceptTheBottomOne();
      fragmentManager.popBackStack();
      FragmentTransaction fm = fragmentManager.beginTransaction();
      AnimationUtil.startFragmentsAnimationWithFadeInFadeOut(fm);
      fm.add(R.id.maincontainer, new MainFragmentViewPage(), "main");
      fm.addToBackStack("main");

      fm.commit();
    }
    catch (Exception e)
    {
    }
  }

  protected void onDestroy()
  {
    super.onDestroy();
    // The static field is cleared only if it still belongs to this instance. If a newer instance
    // was created first, destroying the old one leaves the newer manager in place.
    if (fragmentManager == getSupportFragmentManager()) {
      fragmentManager = null;
    }
  }

  private void showExitDialog()
  {
    new AlertDialog.Builder(this).setTitle("确定退出星河应用?")
      .setPositiveButton("确定", new ConfirmExitListener(this)).setNegativeButton("取消", new CancelExitListener(this)).show();
  }

  /**
   * Takes one plain back step and clears the login flag and key in preferences and through
   * SharedPreferenceUtil.setLoginKey, then finishes the activity. A failure in the back step does
   * not stop the logout.
   */
  public static void logout(MainFragmentActivity activity)
  {
    try
    {
      activity.superOnBackPressed();
    }
    catch (Exception e) {
    }
    SharedPreferences sp = SharedPreferenceUtil.getUserSharePrerences(activity);
    SharedPreferences.Editor se = sp.edit();
    se.putBoolean("isLogin", false);
    se.putString("loginkey", null);
    // commit writes synchronously, so the cleared login state is stored before finish runs.
    se.commit();
    SharedPreferenceUtil.setLoginKey(null);
    activity.finish();
  }

  /**
   * The checks run in a fixed order and only the first match acts. The exit dialog is shown only
   * for a visible start screen, a visible user guide when USER_GUIDE_FROM_MORE is false, or a
   * visible "main" fragment.
   */
  public void onBackPressed()
  {
    // Dismissed on every back press, before any branch is chosen.
    LoadingViewManager.dimissProgressDialog(this);

    // Only one NearVenueFragment popup closes per press, in the order time, style, then category.
    if ((NewShopFragment.popupWindowTime != null) && (NewShopFragment.popupWindowTime.isShowing()))
      NewShopFragment.popupWindowTime.dismiss();
    else if ((NewShopFragment.popupWindowStyle != null) && (NewShopFragment.popupWindowStyle.isShowing()))
      NewShopFragment.popupWindowStyle.dismiss();
    else if ((NewShopFragment.popupWindowCategory != null) && (NewShopFragment.popupWindowCategory.isShowing()))
      NewShopFragment.popupWindowCategory.dismiss();
    else {
      AnswerQuestionFragment answerQuestionFragment = (AnswerQuestionFragment)fragmentManager.findFragmentByTag("answerQuestionFragment");
      if ((answerQuestionFragment != null) && (answerQuestionFragment.isVisible()))
      {
        try
        {
          // Two default back steps remove the answer screen and the entry beneath it. Each step
          // has its own try, so a failure in the first does not skip the second.
          super.onBackPressed();
        }
        catch (Exception e) {
        }
        try {
          super.onBackPressed();
        }
        catch (Exception e) {
        }
      } else {
        CityChooseFragment cityChooseFragment = (CityChooseFragment)fragmentManager.findFragmentByTag("cityChoose");
        // A cityChoose fragment takes over whenever it is present, even if not visible, unlike the
        // other checks.
        if (cityChooseFragment != null)
        {
          cityChooseFragment.goToMain();
        } else {
          UserFragment userFragment = (UserFragment)fragmentManager.findFragmentByTag("user");
          // The double back step happens only when the visible user fragment sets
          // isNeedToGoToLastPage.
          if ((userFragment != null) && (userFragment.isNeedToGoToLastPage) && (userFragment.isVisible()))
          {
            try
            {
              super.onBackPressed();
            }
            catch (Exception e) {
            }
            try {
              super.onBackPressed();
            }
            catch (Exception e) {
            }
          } else {
            StartAnimaFragment startAnimaFragment = (StartAnimaFragment)fragmentManager.findFragmentByTag("start");
            if ((startAnimaFragment != null) && (startAnimaFragment.isVisible()))
            {
              showExitDialog();
            } else {
              UserGuideFragment userGuideFragment = (UserGuideFragment)fragmentManager.findFragmentByTag("userGuide");
              if ((userGuideFragment != null) && (userGuideFragment.isVisible()) && (!UserGuideFragment.USER_GUIDE_FROM_MORE))
              {
                showExitDialog();
              } else {
                OrderListFragment orderListFragment = (OrderListFragment)fragmentManager.findFragmentByTag("my_order_list");
                if ((orderListFragment != null) && (orderListFragment.isVisible()))
                {
                  // When the list was reached from an order detail, it goes back to its own list
                  // view instead of popping.
                  if (orderListFragment.isFromOrderDetail) {
                    orderListFragment.goToOrderList();
                  } else {
                    try
                    {
                      super.onBackPressed();
                    }
                    catch (Exception e) {
                    }
                  }
                } else {
                  OrderDetailFragment orderDetailFragment = (OrderDetailFragment)fragmentManager.findFragmentByTag("order_detail");
                  if ((orderDetailFragment != null) && (orderDetailFragment.isVisible()))
                  {
                    // IS_FROM_ORDERCONFIRM is a static flag on OrderDetailFragment, so it is
                    // shared rather than held by this instance.
                    if (OrderDetailFragment.IS_FROM_ORDERCONFIRM) {
                      orderDetailFragment.goToOrderList();
                    } else {
                      try
                      {
                        super.onBackPressed();
                      }
                      catch (Exception e) {
                      }
                    }
                  } else {
                    AddressAddFragment addressAddFragment = (AddressAddFragment)fragmentManager.findFragmentByTag("address_add");
                    if ((addressAddFragment != null) && (addressAddFragment.isVisible()))
                    {
                      if (addressAddFragment.isFromOrderConfirm) {
                        // Instead of popping, the listener receives 200 here; the address list
                        // branch below sends 100.
                        addressAddFragment.listner.sendData(200, 0L);
                      } else {
                        try
                        {
                          super.onBackPressed();
                        }
                        catch (Exception e) {
                        }
                      }
                    } else {
                      AddressListFragment addressListFragment = (AddressListFragment)fragmentManager.findFragmentByTag("user_address_list");
                      if ((addressListFragment != null) && (addressListFragment.isVisible()))
                      {
                        if (addressListFragment.isFromOrderConfirm) {
                          addressListFragment.listner.sendData(100, 0L);
                        } else {
                          try
                          {
                            super.onBackPressed();
                          }
                          catch (Exception e) {
                          }
                        }
                      } else {
                        SearchProjectFragment searchProjectFragment = (SearchProjectFragment)fragmentManager.findFragmentByTag("searchproject");
                        // While showBanBian is set, a back press calls hideHalf instead of leaving
                        // the search screen.
                        if ((searchProjectFragment != null) && (searchProjectFragment.isVisible()) && (searchProjectFragment.showBanBian))
                        {
                          searchProjectFragment.hideHalf();
                        } else if ((fragmentManager.findFragmentByTag("main") != null) && (fragmentManager.findFragmentByTag("main").isVisible()))
                        {
                          showExitDialog();
                        } else {
                          try
                          {
                            // No tagged screen matched, so the default runs: it pops the back
                            // stack, or finishes the activity if the stack is empty.
                            super.onBackPressed();
                          } catch (Exception e) {
                          }
                        }
                      }
                    }
                  }
                }
              }
            }
          }
        }
      }
    }
  }

  public static void popAllFragmentsExceptTheBottomOne() {
    try {
      // Example: 4 entries give a count of 3 and leave only the bottom one, while an empty stack
      // gives -1 and no pops. The pops are queued and run in order.
      int count = fragmentManager.getBackStackEntryCount() - 1;
      for (int i = 0; i < count; i++)
        fragmentManager.popBackStack();
    }
    catch (Exception e)
    {
    }
  }

  // Plain back handling, bypassing the fragment checks in onBackPressed().
  private void superOnBackPressed()
  {
    super.onBackPressed();
  }
}

/*
 * Runs a password recovery step in which a verification code is requested and entered. It inflates
 * the code layout, sets a fixed title and reads the user name from its arguments. It then wires
 * four click targets to listeners, each built with this fragment. All of its state (root view,
 * fragment manager, host activity, user name, phone number, verification code and two handlers) is
 * private, and outside helpers reach it only through the static getters and setters, which take
 * the fragment as their first argument. The phone number and the code start as null and are filled
 * in only through their setters.
 */
package cn.ixtanix.view.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.ixtanix.R;
import unnamed.VerificationCodeBackClickListener;
import unnamed.VerificationCodeMainHandler;
import unnamed.VerificationCodeNextClickListener;
import unnamed.VerificationCodePreviousClickListener;
import unnamed.VerificationCodeResendClickListener;
import unnamed.VerificationCodeTimerHandler;

public class VerificationCodeFragment extends DamaiSuperFragment {
    private View rootView;
    private FragmentManager fragmentManager;
    private Activity activity;
    private String userName;
    private String phoneNumber;
    private String verifyCode;

    /**
     * The static getters take the fragment explicitly so helper classes can read private fields;
     * each one returns null until the matching lifecycle step or setter has run.
     */
    public static View getRootView(VerificationCodeFragment verificationCodeFragment) {
        return verificationCodeFragment.rootView;
    }

    public static FragmentManager getManager(VerificationCodeFragment verificationCodeFragment) {
        return verificationCodeFragment.fragmentManager;
    }

    public static Activity getHostActivity(VerificationCodeFragment verificationCodeFragment) {
        return verificationCodeFragment.activity;
    }

    public static String getUserName(VerificationCodeFragment verificationCodeFragment) {
        return verificationCodeFragment.userName;
    }

    /**
     * Setter with no checks: a null or empty phone number is stored as given and returned
     * unchanged by getPhoneNumber.
     */
    public static void setPhoneNumber(
            VerificationCodeFragment meiguoCodeFragment, String phone) {
        meiguoCodeFragment.phoneNumber = phone;
    }

    public static String getPhoneNumber(
            VerificationCodeFragment meiguoCodeFragment) {
        return meiguoCodeFragment.phoneNumber;
    }

    public static void setVerifyCode(VerificationCodeFragment verificationCodeFragment, String verificationCode) {
        verificationCodeFragment.verifyCode = verificationCode;
    }

    public static String getVerifyCode(VerificationCodeFragment verificationCodeFragment) {
        return verificationCodeFragment.verifyCode;
    }

    /**
     * Two separate handlers are created at construction, each passed this fragment; getMainHandler
     * and getTimerHandler return them, so messages sent to one never reach the other.
     */
    private Handler mainHandler = new VerificationCodeMainHandler(this);

    public static Handler getMainHandler(VerificationCodeFragment verificationCodeFragment) {
        return verificationCodeFragment.mainHandler;
    }

    private Handler timerHandler = new VerificationCodeTimerHandler(this);

    public static Handler getTimerHandler(VerificationCodeFragment verificationCodeFragment) {
        return verificationCodeFragment.timerHandler;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Stored so getManager can hand it out; onCreate runs after attach, so a host manager is
        // available here.
        fragmentManager = getFragmentManager();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.dm_meiguo_code_fragment,
                container, false);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        ((TextView) rootView.findViewById(R.id.title_name))
                .setText("找回密码");
        // The host activity is captured here rather than in onCreate, so getHostActivity returns
        // null before this callback.
        activity = getActivity();
        Bundle bundle = this.getArguments();
        // Arguments are optional: if there is no bundle or no user_name key, userName stays null
        // and getUserName returns null.
        if (bundle != null) {
            userName = bundle.getString("user_name");
        }
        rootView.findViewById(R.id.dm_code_previous).setOnClickListener(
                new VerificationCodePreviousClickListener(this));
        // This view is found by a literal resource id instead of an R constant.
        rootView.findViewById(2131165699).setOnClickListener(
                new VerificationCodeBackClickListener(this));
        rootView.findViewById(R.id.dm_code_next).setOnClickListener(
                new VerificationCodeNextClickListener(this));
        rootView.findViewById(R.id.dm_code_resend_button).setOnClickListener(
                new VerificationCodeResendClickListener(this));

    }
}

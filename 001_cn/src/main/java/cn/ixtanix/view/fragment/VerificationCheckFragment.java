/*
 * Runs the screen where the user types in a verification code and submits it. onCreateView
 * inflates the layout. onActivityCreated then looks up the buttons, the code field and the status
 * text views, and attaches a click listener to each control; every listener is built with this
 * fragment. The listeners and the handler read the public text view fields, the fragment manager
 * and the static container accessor, so these hold real views only after onActivityCreated has
 * run.
 */
package cn.ixtanix.view.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.ixtanix.R;
import unnamed.VerificationCheckHandler;
import unnamed.VerificationCheckPreviousClickListener;
import unnamed.VerificationCheckResendClickListener;
import unnamed.VerificationCheckSubmitClickListener;

public class VerificationCheckFragment extends DamaiSuperFragment {

    private View rootView;
    public FragmentManager fragmentManager;
    Button resendButton, submitButton;
    public TextView infoTextView, detailTextView, statusTextView, hintTextView,
            noticeTextView;
    private LinearLayout containerLayout;


    /**
     * Static accessor that lets classes outside this one read the private container layout; it
     * returns null until onActivityCreated has looked the view up.
     */
    public static LinearLayout getContainerLayout(
            VerificationCheckFragment verificationCheckFragment) {
        return verificationCheckFragment.containerLayout;
    }

    /**
     * Built during construction with this fragment passed in, so it exists before onCreate and
     * lives as long as the fragment object.
     */
    public Handler handler = new VerificationCheckHandler(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The manager is stored in a public field so the listeners can share it; onCreate runs
        // after the fragment is attached, so getFragmentManager has a host to return.
        fragmentManager = getFragmentManager();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment system adds the returned view to the
        // container itself; the view is kept in rootView for the lookups in onActivityCreated.
        rootView = inflater.inflate(R.layout.dm_get_verification_fragment,
                container, false);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // All lookups wait until here because rootView is assigned only in onCreateView; calling
        // findViewById on it any earlier would throw a NullPointerException.
        resendButton = (Button) rootView
                .findViewById(R.id.dm_getpw_resend_button);
        submitButton = (Button) rootView.findViewById(R.id.dm_getpw_button);
        // The code field is a final local rather than a field and is passed straight to the submit
        // listener, which is the only place that receives it.
        final EditText codeEditText = (EditText) rootView
                .findViewById(R.id.dm_getpw_edit);

        containerLayout = (LinearLayout) rootView
                .findViewById(R.id.dm_account_service_check);
        infoTextView = (TextView) rootView
                .findViewById(R.id.dm_account_service_check_info);
        detailTextView = (TextView) rootView
                .findViewById(R.id.dm_account_service_check_detail);
        statusTextView = (TextView) rootView
                .findViewById(R.id.dm_account_service_check_status);
        hintTextView = (TextView) rootView
                .findViewById(R.id.dm_getpw_code_hint2);
        noticeTextView = (TextView) rootView
                .findViewById(R.id.dm_getpw_code_notice);

        // The previous control is not kept in a field; only its listener is attached.
        rootView.findViewById(R.id.dm_getpw_previous).setOnClickListener(
                new VerificationCheckPreviousClickListener(this));

        resendButton.setOnClickListener(new VerificationCheckResendClickListener(this));

        submitButton.setOnClickListener(new VerificationCheckSubmitClickListener(this, codeEditText));// 点击事件处理


    }

}

package unnamed;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentTransaction;
import android.widget.Toast;

import cn.ixtanix.R;
import cn.ixtanix.model.FindPwdResultFlag;
import cn.ixtanix.ui.util.AnimationUtil;
import cn.ixtanix.view.fragment.FindPwdFragment;
import cn.ixtanix.view.fragment.VerificationCodeFragment;

/**
 * The code was sent to the phone: on to typing it in; otherwise the server's reason.
 */
public class FindPwdHandler extends Handler {
	private final FindPwdFragment fragment;

	public FindPwdHandler(FindPwdFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(Message msg) {
		FindPwdResultFlag result = (FindPwdResultFlag) msg.obj;
		if (result == null || fragment.getActivity() == null) {
			return;
		}
		if (!result.us) {
			Toast.makeText(fragment.getActivity(), result.error, Toast.LENGTH_SHORT).show();
			return;
		}
		VerificationCodeFragment next = new VerificationCodeFragment();
		Bundle bundle = new Bundle();
		bundle.putString("user_name", FindPwdFragment.getPhoneNumber(fragment));
		next.setArguments(bundle);
		FragmentTransaction transaction = FindPwdFragment.getManager(fragment).beginTransaction();
		AnimationUtil.startFragmentsAnimationWithRightInLeftOut(transaction);
		transaction.hide(fragment);
		transaction.add(R.id.maincontainer, next, "verificationCode");
		transaction.addToBackStack("verificationCode");
		transaction.commit();
	}
}

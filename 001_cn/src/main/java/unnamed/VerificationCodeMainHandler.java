package unnamed;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentTransaction;
import android.widget.Toast;

import cn.ixtanix.R;
import cn.ixtanix.model.FindPwdResultFlag;
import cn.ixtanix.ui.util.AnimationUtil;
import cn.ixtanix.view.fragment.ResetPwdFragment;
import cn.ixtanix.view.fragment.VerificationCodeFragment;

/**
 * The code was right: on to setting the new password; otherwise the server's reason.
 */
public class VerificationCodeMainHandler extends Handler {
	private final VerificationCodeFragment fragment;

	public VerificationCodeMainHandler(VerificationCodeFragment fragment) {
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
		ResetPwdFragment next = new ResetPwdFragment();
		Bundle bundle = new Bundle();
		bundle.putString("user_name", VerificationCodeFragment.getUserName(fragment));
		bundle.putString("verification_code", VerificationCodeFragment.getVerifyCode(fragment));
		next.setArguments(bundle);
		FragmentTransaction transaction = VerificationCodeFragment.getManager(fragment).beginTransaction();
		AnimationUtil.startFragmentsAnimationWithRightInLeftOut(transaction);
		transaction.hide(fragment);
		transaction.add(R.id.maincontainer, next, "resetPwd");
		transaction.addToBackStack("resetPwd");
		transaction.commit();
	}
}

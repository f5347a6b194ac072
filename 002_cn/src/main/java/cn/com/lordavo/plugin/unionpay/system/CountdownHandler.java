package cn.com.lordavo.plugin.unionpay.system;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;

final class CountdownHandler extends Handler {

	final SmsCountdown owner;

	CountdownHandler(final SmsCountdown countdown) {
		owner = countdown;
	}

	@Override
	public final void handleMessage(Message message) {
		System.out.println("===========================================");
		System.out.println("=======" + message.arg1 + "==============");
		System.out.println("===========================================");

		switch (message.arg1) {
		case 0:
			owner.smsCodeButton.setEnabled(true);
			ColorStateList colorStateList = ColorStateList.valueOf(0xff4c596e);
            owner.smsCodeButton.setTextColor(colorStateList);
			owner.smsCodeButton.setText("获取短信验证码");
			break;
		default:
			owner.smsCodeButton.setEnabled(false);
			owner.smsCodeButton.setText(new StringBuilder(String.valueOf(message.arg1))
					.append("秒后重新获取").toString());
			owner.smsCodeButton.setTextColor(Color.parseColor("#ffacadb0"));
			break;
		}
	}
}

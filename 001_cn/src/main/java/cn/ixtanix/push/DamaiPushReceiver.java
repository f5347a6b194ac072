/*
 * Receives broadcasts from the push SDK and branches on the integer action extra. For action 10001
 * it sends feedback for the message, parses the payload bytes as JSON into PushInfoData, lets
 * PushJumpActivityUtils set up a new task intent from the type and summary, starts it and reports
 * the click through UTHelper. For action 10002 it stores the client ID and calls
 * DamaiHttpUtil.setPushToken; other actions are ignored.
 */
package cn.ixtanix.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import cn.ixtanix.app.DamaiShareperfence;
import cn.ixtanix.app.user.DamaiUTKeyBuilder;
import cn.ixtanix.common.user.UTHelper;
import cn.ixtanix.net.DamaiHttpUtil;
import cn.ixtanix.push.model.PushInfoData;
import cn.ixtanix.util.LogUtil;

import com.google.gson.Gson;
import com.igexin.sdk.PushManager;

public class DamaiPushReceiver extends BroadcastReceiver {
	public static StringBuilder payloadData = new StringBuilder();

	@Override
	public void onReceive(Context context, Intent intent) {
		Bundle bundle = intent.getExtras();
		LogUtil.e("GetuiSdkDemo", "======>onReceive() action=" + bundle.getInt("action"));

		switch (bundle.getInt("action")) {
			case 10001:// 获取透传（payload）数据
				byte[] payload = bundle.getByteArray("payload");
				String taskid = bundle.getString("taskid");// 消息发送的任务ID
				String messageid = bundle.getString("messageid");// 消息发送的记录ID

				// 第三方回执调用接口
				boolean result = PushManager.getInstance().sendFeedbackMessage(context, taskid, messageid, 90001);
				System.out.println("第三方回执接口调用" + (result ? "成功" : "失败"));

				if (payload != null) {
					// Decodes the payload bytes with the platform default charset.
					String data = new String(payload);
					if (!TextUtils.isEmpty(data)) {
						// Failures in parsing, launching or reporting are printed and swallowed, so
						// they never leave onReceive.
						try {
							Gson gson = new Gson();
							PushInfoData pushInfoData = gson.fromJson(data, PushInfoData.class);

							Intent pushIntent = new Intent();
							int pushType = pushInfoData.type;
							String pushSummery = pushInfoData.s;
							// Required because startActivity is called from a receiver context
							// rather than an Activity.
							pushIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							PushJumpActivityUtils.setPushIntent(context, pushType, pushIntent, pushSummery);
							pushIntent.putExtra("PUSH_MSG_ID", 0);
							pushIntent.putExtra("PUSH_MSG_TYPE", "" + pushType);
							pushIntent.putExtra("PUSH_MSG_SUMMARY", "" + pushSummery);
							pushIntent.putExtra("PUSH_MSG_MESSAGE", "");
							context.startActivity(pushIntent);

							UTHelper.getInstance().reportClick(DamaiUTKeyBuilder.getInstance().getPushClickBuild());
							// A null summary is reported as an empty string, while the string
							// concatenation in the intent extra above turns it into the text null.
							String p3 = "";
							if (pushSummery == null) {
								p3 = "";
							} else {
								p3 = pushSummery;
							}
							UTHelper.getInstance().reportCustomPush(DamaiUTKeyBuilder.getInstance().getPushClickBuild(pushType, p3));
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}

				break;
			case 10002:// 获取ClientID(CID)
				// 保存CID并上传到服务器
				String cid = bundle.getString("clientid");

				LogUtil.e("a", "____________________________  cid: " + cid);
				// Stored before DamaiHttpUtil.setPushToken is called with only the context.
				DamaiShareperfence.setGetuiToken(cid);
				DamaiHttpUtil.setPushToken(context);
				break;
			default:
				break;
		}
	}
}

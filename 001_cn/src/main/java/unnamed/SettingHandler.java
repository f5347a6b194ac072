package unnamed;

import android.os.Handler;
import android.os.Message;

import cn.ixtanix.model.UserData;
import cn.ixtanix.util.imgdeal.CheckImage;
import cn.ixtanix.view.fragment.Setting_fragment;

/**
 * The signed-in user's data on the settings screen: their picture in the avatar.
 */
public class SettingHandler extends Handler {
	private final Setting_fragment fragment;

	public SettingHandler(Setting_fragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(Message msg) {
		UserData data = (UserData) msg.obj;
		if (data == null || data.pic == null || fragment.getActivity() == null || fragment.avatarImage == null) {
			return;
		}
		fragment.avatarImage.setTag(data.pic);
		new CheckImage(fragment.getActivity()).doTask(fragment.avatarImage);
	}
}

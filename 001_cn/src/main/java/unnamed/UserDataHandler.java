package unnamed;

import android.os.Handler;
import android.os.Message;
import android.widget.TextView;
import android.widget.Toast;

import cn.ixtanix.R;
import cn.ixtanix.model.UserData;
import cn.ixtanix.view.fragment.MyDamaiFragment;

/**
 * The signed-in user's data on their own page: name, contact and points. A login the server no
 * longer knows is reported.
 */
public class UserDataHandler extends Handler {
	private final MyDamaiFragment fragment;

	public UserDataHandler(MyDamaiFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(Message msg) {
		UserData data = (UserData) msg.obj;
		if (data == null || fragment.getView() == null) {
			return;
		}
		if (data.us == 0 && data.error != null) {
			Toast.makeText(fragment.getActivity(), data.error, Toast.LENGTH_SHORT).show();
			return;
		}
		((TextView) fragment.getView().findViewById(R.id.mydamai_user_name)).setText(data.name);
		((TextView) fragment.getView().findViewById(R.id.mydamai_user_info)).setText(
				fragment.getString(R.string.oldviews_user_info, data.mobile != null ? data.mobile : "",
						data.integral));
	}
}

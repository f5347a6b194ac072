package unnamed;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import cn.ixtanix.R;
import cn.ixtanix.controller.UserController;
import cn.ixtanix.model.AddressDeleteResult;
import cn.ixtanix.view.fragment.AddressListFragment;

/**
 * The answer to deleting an address: the list is fetched again when one was removed.
 */
public class DeleteAddressHandler extends Handler {
	private final AddressListFragment list;

	public DeleteAddressHandler(AddressListFragment list) {
		this.list = list;
	}

	@Override
	public void handleMessage(Message msg) {
		AddressDeleteResult result = (AddressDeleteResult) msg.obj;
		if (result == null || list.getActivity() == null) {
			return;
		}
		if (result.s == 1) {
			list.listContainer.removeAllViews();
			UserController.getInstance().getAddressList(list.loginKey, list.getActivity(), list.handler);
		} else {
			Toast.makeText(list.getActivity(), result.error != null ? result.error
					: list.getString(R.string.oldviews_address_delete_failed), Toast.LENGTH_SHORT).show();
		}
	}
}

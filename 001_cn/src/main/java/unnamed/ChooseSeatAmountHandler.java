package unnamed;

import android.os.Handler;
import android.os.Message;
import cn.ixtanix.view.fragment.OrderConfirmChooseSeatFragment;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import cn.ixtanix.R;
import cn.ixtanix.model.OrderConfirmAmountAndPayWay;
import cn.ixtanix.model.PayMethod;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * The amount and pay ways for the address shown: the pay ways fill their spinner, the first one chosen.
 */
public class ChooseSeatAmountHandler extends Handler {
	private final OrderConfirmChooseSeatFragment fragment;

	public ChooseSeatAmountHandler(OrderConfirmChooseSeatFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(Message msg) {
		if (fragment.getActivity() == null || OrderConfirmChooseSeatFragment.getRootView(fragment) == null) {
			return;
		}
		if (!(msg.obj instanceof OrderConfirmAmountAndPayWay)) {
			return;
		}
		OrderConfirmAmountAndPayWay result = (OrderConfirmAmountAndPayWay) msg.obj;
		ArrayList<String> names = new ArrayList<String>();
		HashMap<String, Integer> indexes = new HashMap<String, Integer>();
		if (result.PayMethods != null) {
			for (PayMethod method : result.PayMethods) {
				names.add(method.payName);
				indexes.put(method.payName, method.payId);
			}
		}
		OrderConfirmChooseSeatFragment.setPayWayNames(fragment, names);
		OrderConfirmChooseSeatFragment.setPayWayIndexes(fragment, indexes);
		Spinner spinner = (Spinner) OrderConfirmChooseSeatFragment.getRootView(fragment).findViewById(R.id.payway_spinner);
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(fragment.getActivity(), R.layout.spinner_item, names);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinner.setAdapter(adapter);
		OrderConfirmChooseSeatFragment.setPayWaySpinner(fragment, spinner);
	}
}

package unnamed;

import android.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import cn.ixtanix.model.PayMethod;
import cn.ixtanix.view.fragment.OrderConfirmFragment;

import java.util.List;

/**
 * The pay way button: offers the order's ways to pay and keeps the one chosen.
 */
public class PayWayClickListener implements View.OnClickListener {
	private final OrderConfirmFragment fragment;

	public PayWayClickListener(OrderConfirmFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(final View v) {
		final List<PayMethod> methods = (List<PayMethod>) v.getTag();
		if (methods == null || methods.isEmpty()) {
			return;
		}
		String[] names = new String[methods.size()];
		for (int i = 0; i < names.length; i++) {
			names[i] = methods.get(i).payName;
		}
		new AlertDialog.Builder(fragment.getActivity()).setItems(names, (dialog, which) -> {
			((TextView) v).setText(methods.get(which).payName);
			v.setTag(v.getId(), methods.get(which).payId);
		}).show();
	}
}

/*
 * Confirm button of the unbind dialog: it dismisses the dialog, shows the wait dialog before any
 * network work, then runs CardPanRequestTask on a new thread for position.
 */
package cn.com.lordavo.plugin.unionpay.activity;

import android.content.DialogInterface;

final class ManageCardOperationListener implements DialogInterface.OnClickListener {
	private final int position;
	final ManageCardActivity activity;
	
	ManageCardOperationListener(ManageCardActivity act, int position) {
		this.activity = act;
		this.position = position;
	}
	
	@Override
	public final void onClick(final DialogInterface dialog, int which) {
		dialog.dismiss();
		
		activity.showWaitDialog();
		
		new Thread(new CardPanRequestTask(this, position)).start();
	}
}

/*
 * Confirm button of the card dialog: it closes the dialog, shows the wait dialog, then runs
 * CardEntityRequestTask on a new thread for the card at position.
 */
package cn.com.lordavo.plugin.unionpay.activity;

import android.content.DialogInterface;

final class ManageCardConfirmListener implements DialogInterface.OnClickListener {		
	ManageCardConfirmListener(ManageCardActivity act, int position) {
		this.activity = act;
		this.position = position;
	}
	
	private final int position;
	final ManageCardActivity activity;

	@Override
	public final void onClick(final DialogInterface dialog, int which) {
		dialog.dismiss();
		
		activity.showWaitDialog();
		
		new Thread(new CardEntityRequestTask(this, position)).start();
	}
}

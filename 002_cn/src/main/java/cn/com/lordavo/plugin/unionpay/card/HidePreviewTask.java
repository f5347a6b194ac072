/*
 * Runs on a new thread for each key release. It records the press count, waits half a second, and
 * then asks the handler to hide the preview if no press came after.
 */
package cn.com.lordavo.plugin.unionpay.card;

import android.os.Message;
import android.util.Log;

final class HidePreviewTask implements Runnable {
	final SecureKeyboard owner;


	HidePreviewTask(SecureKeyboard owner) {
		this.owner = owner;
	}

	public final void run() {
		try {
			Message message = new Message();
			// Read before sleeping, so the handler can compare it with the count after the delay.
			message.arg1 = owner.pressCount;
			Thread.sleep(500L);
			message.what = 4353;
			owner.handler.sendMessage(message);
		} catch (InterruptedException e) {
			// When interrupted, no message is sent, and the preview stays up until the next press
			// dismisses it.
			Log.e("error", e.getMessage());
		}
	}
}

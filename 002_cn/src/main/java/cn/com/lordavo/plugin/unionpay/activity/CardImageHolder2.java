/*
 * Carries the captcha controls and the downloaded image from LoadCardImageRunnable's worker thread
 * to VerifyBankCardHandler, which reads them when it handles messages 3 and 4.
 */
package cn.com.lordavo.plugin.unionpay.activity;

import android.graphics.drawable.Drawable;
import android.widget.Button;
import android.widget.ProgressBar;

final class CardImageHolder2 {
	public Button sendButton;
    public Button cancelButton;
    public ProgressBar progressBar;
    /**
     * Stays null unless a bitmap was fetched; the handler treats a null image as a failed load.
     */
    public Drawable image;

    final VerifyBankCardActivity activity;
    
    CardImageHolder2(VerifyBankCardActivity verifybankcardactivity)
    {
        super();
        activity = verifybankcardactivity;
    }
}

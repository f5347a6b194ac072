/*
 * Plain carrier passed as Message.obj from BankCardImageLoader to QuickPayInfoActivity's handler;
 * image stays null unless a bitmap was downloaded.
 */
package cn.com.lordavo.plugin.unionpay.activity;

import android.graphics.drawable.Drawable;
import android.widget.Button;
import android.widget.ProgressBar;

final class CardImageHolder 
{
	CardImageHolder(QuickPayInfoActivity quickPayInfoActivity) {
		this.activity = quickPayInfoActivity;
	}
	
    public Button button;
    public Button secondButton;
    public ProgressBar progressBar;
    public Drawable image;
    final QuickPayInfoActivity activity;
}

/*
 * Carries the two buttons and the progress bar of a get-code control in Message.obj from worker
 * threads to AddCardInfoHandler, for cases 1010 and 1013.
 */
package cn.com.lordavo.plugin.unionpay.activity;

import android.widget.Button;
import android.widget.ProgressBar;

import java.io.Serializable;

final class AddCardInfoViewHolder implements Serializable {

    AddCardInfoViewHolder(AddCardInfoActivity activity) {
        this.activity = activity;
    }

    public Button firstButton;
    public ProgressBar progressBar;
    public Button secondButton;
    final AddCardInfoActivity activity;
}

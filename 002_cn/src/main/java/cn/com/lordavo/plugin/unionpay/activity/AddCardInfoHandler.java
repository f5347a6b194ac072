/*
 * Handles replies for the card-adding screen on the handler's thread, turning each message code
 * into dialogs, field resets or a new screen. AddCardInfoRequestTask posts 0 with the card lookup
 * reply, or 11 to 16 on failure. AddCardInfoNetworkTask posts 1010 with the verify-code reply, or
 * 11 to 13. AddCardInfoParseThread posts 1013 after storing cardImage, the delay task posts 1000
 * and the poll task posts 100. Codes 11 to 15 hide the wait dialog before showing their message;
 * 16 does not.
 */
package cn.com.lordavo.plugin.unionpay.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import cn.com.lordavo.plugin.unionpay.decoder.CardInfoDecoder;
import cn.com.lordavo.plugin.unionpay.entity.CardInfoEntity;
import cn.com.lordavo.plugin.unionpay.system.Configure;
import cn.com.lordavo.plugin.unionpay.util.DialogUtil;
import cn.com.lordavo.plugin.unionpay.util.ResourceUtil;

final class AddCardInfoHandler extends Handler {

    AddCardInfoHandler(AddCardInfoActivity activity) {
        this.responseData = "";
        this.activity = activity;
    }

    /**
     * Codes with no case fall to the empty default and do nothing, as does 1013 once
     * showValidCodeImage returns.
     */
    @Override
    public final void handleMessage(Message message) {
        switch (message.what) {
            case 0:
                // The body is kept in responseData, which case 1010 also overwrites, so the field
                // holds whichever reply arrived last.
                this.responseData = (String) message.obj;
                CardInfoDecoder cardInfoDecoder = new CardInfoDecoder();
                CardInfoEntity cardInfoEntity = cardInfoDecoder.parse(this.responseData);
                // A reply the decoder cannot read is re-posted as 15 through activity.handler, so
                // the wait dialog stays up until that message hides it.
                if (cardInfoEntity == null) {
                    this.activity.handler.sendEmptyMessage(15);
                } else {
                    this.activity.hideWaitDialog();
                    if (!"0000".equals(cardInfoEntity.getRespCode())) {
                        // 3022 opens the session error; any other non-success code reveals the
                        // code field, sets Configure.isValiteCodeShow, restarts the get-code
                        // countdown and shows the server's description.
                        if ("3022".equals(cardInfoEntity.getRespCode())) {
                            this.activity.showSessionError(this.activity);
                        } else {
                            // A code field that is already showing is cleared
                            // so the user enters a fresh code.
                            if (this.activity.validCodeLayout.getVisibility() == View.VISIBLE) {
                                this.activity.validCodeEdit.setText("");
                            }
                            Configure.isValiteCodeShow = true;
                            this.activity.validCodeLayout.setVisibility(View.VISIBLE);
                            this.activity.startGetCodeCountdown(this.activity.getCodeButton, this.activity.getCodeProgress, this.activity.getCodePromptButton);
                            DialogUtil.showTextMessage(cardInfoEntity.getRespDesc(), this.activity);
                        }
                    } else {
                        if (this.activity.validCodeLayout.getVisibility() == View.VISIBLE) {
                            this.activity.validCodeEdit.setText("");
                        }
                        // Pan types 00 and 01 both open AddAllCardActivity with request code 100
                        // and the same phone and card extras. 02 only shows a toast, and any other
                        // type changes nothing beyond the cleared code field.
                        if ("00".equals(cardInfoEntity.getPanType())) {
                            Intent intent = new Intent(this.activity, AddAllCardActivity.class);
                            intent.putExtra("phone_number_data", this.activity.phoneNumber);
                            intent.putExtra("bank_info_data", cardInfoEntity);
                            this.activity.startActivityForResult(intent, 100);
                        } else if ("01".equals(cardInfoEntity.getPanType())) {
                            Intent intent2 = new Intent(this.activity, AddAllCardActivity.class);
                            intent2.putExtra("phone_number_data", this.activity.phoneNumber);
                            intent2.putExtra("bank_info_data", cardInfoEntity);
                            this.activity.startActivityForResult(intent2, 100);
                        } else if ("02".equals(cardInfoEntity.getPanType())) {
                            Toast.makeText(this.activity, ResourceUtil.getStringId("warn_bankPank_error", this.activity), Toast.LENGTH_SHORT).show();
                        }
                    }
                    return;
                }
                return;
            // 11, 12 and 14 show the HTTP error text and 13 the timeout text; the payload and arg1
            // of these messages are not read.
            case 11:
                this.activity.hideWaitDialog();
                DialogUtil.showMessage(ResourceUtil.getStringId("warn_httperror_text", this.activity), this.activity);
                return;
            case 12:
                this.activity.hideWaitDialog();
                DialogUtil.showMessage(ResourceUtil.getStringId("warn_httperror_text", this.activity), this.activity);
                return;
            case 13:
                this.activity.hideWaitDialog();
                DialogUtil.showMessage(ResourceUtil.getStringId("warn_httptimeout_text", this.activity), this.activity);
                return;
            case 14:
                this.activity.hideWaitDialog();
                DialogUtil.showMessage(ResourceUtil.getStringId("warn_httperror_text", this.activity), this.activity);
                return;
            case 15:
                this.activity.hideWaitDialog();
                DialogUtil.showMessage(ResourceUtil.getStringId("warn_obtaindatafail_text", this.activity), this.activity);
                return;
            case 16:
                this.activity.showSessionError(this.activity);
                return;
            // Posted by the poll task when another app is on top; each field is cleared only if it
            // is non-null.
            case 100:
                if (this.activity.cardNumberEdit != null) {
                    this.activity.cardNumberEdit.setText("");
                }
                if (this.activity.phoneEdit != null) {
                    this.activity.phoneEdit.setText("");
                }
                if (this.activity.validCodeEdit != null) {
                    this.activity.validCodeEdit.setText("");
                    return;
                }
                return;
            // Unlike case 100, this reads all three fields without null checks, so they must exist
            // when the delayed message arrives.
            case 1000:
                this.activity.inputMethodManager.hideSoftInputFromWindow(this.activity.cardNumberEdit.getWindowToken(), 0);
                this.activity.inputMethodManager.hideSoftInputFromWindow(this.activity.phoneEdit.getWindowToken(), 0);
                this.activity.inputMethodManager.hideSoftInputFromWindow(this.activity.validCodeEdit.getWindowToken(), 0);
                return;
            // The reply travels in the bundle under handle_send_data and the view holder in obj;
            // AddCardInfoNetworkTask fills both.
            case 1010:
                Bundle bundle = message.getData();
                this.responseData = bundle.getString("handle_send_data");
                AddCardInfoViewHolder handleholder = (AddCardInfoViewHolder) message.obj;
                this.activity.handleValidCodeResponse(this.responseData, handleholder);
                return;
            // AddCardInfoParseThread sets cardImage before it posts this message.
            case 1013:
                AddCardInfoViewHolder merholder = (AddCardInfoViewHolder) message.obj;
                this.activity.showValidCodeImage(merholder);
            default:
        }
    }

    final AddCardInfoActivity activity;
    /**
     * Last reply body seen by case 0 or case 1010; it starts as an empty string.
     */
    String responseData;
}

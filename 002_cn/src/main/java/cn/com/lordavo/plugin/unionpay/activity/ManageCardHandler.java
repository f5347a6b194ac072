/*
 * Receives the replies for ManageCardActivity and routes them by message code: card list (0), set
 * default (1), delete (3), and error codes 1001 to 1009. Each reply string is decoded, the wait
 * dialog is hidden and the response code picks the next step. Set default and delete both call
 * activity.loadCards, so their follow-up arrives later as message 0, which stores the list in
 * Configure and on the activity. Every message is dropped while activity.isLoadingCards is false.
 * Because dispatchMessage is overridden instead of handleMessage, Runnables posted to this handler
 * are not run.
 */
package cn.com.lordavo.plugin.unionpay.activity;

import android.os.Handler;
import android.os.Message;

import cn.com.lordavo.plugin.unionpay.util.DialogUtil;
import cn.com.lordavo.plugin.unionpay.util.ResourceUtil;
import cn.com.lordavo.plugin.unionpay.decoder.BindCardDecoder;
import cn.com.lordavo.plugin.unionpay.decoder.BoundCardDecoder;
import cn.com.lordavo.plugin.unionpay.decoder.CardListDecoder;
import cn.com.lordavo.plugin.unionpay.entity.BatchEntity;
import cn.com.lordavo.plugin.unionpay.entity.PolicyEntity;
import cn.com.lordavo.plugin.unionpay.entity.TerminalEntity;
import cn.com.lordavo.plugin.unionpay.system.Configure;
import cn.com.lordavo.plugin.unionpay.system.PluginPrefs;

final class ManageCardHandler extends Handler {

	final ManageCardActivity activity;
	
	ManageCardHandler(ManageCardActivity paramManageCardActivity) {
		activity = paramManageCardActivity;
	}

	@Override
	public final void dispatchMessage(Message paramMessage) {
		if (activity.isLoadingCards) {
			switch (paramMessage.what) {
			case 0:
				Configure.isFreshManageCard = false;
				String listResponse = (String) paramMessage.obj;
				PluginPrefs prefs = new PluginPrefs(
						activity);
				// The raw response is saved before it is parsed, so it is stored even when
				// decoding fails and the code falls through to the 1005 path.
				prefs.saveUnkeyed(listResponse);
				BatchEntity cardList = new CardListDecoder()
						.parse(listResponse);
				activity.hideWaitDialog();
				if (cardList == null) {
					// A reply that cannot be parsed is turned into message 1005, which shows the
					// obtain-data-failed alert.
					activity.handler.sendEmptyMessage(1005);
				} else {
					if ("0000".equals(cardList.getRespCode())) {
						Configure.mCardListEntity = cardList;
						activity.cards = cardList.getItems();
						activity.initViews();
						// refreshRequested is set through markRefreshRequested when the current
						// card was deleted (case 3). The current card then becomes the first card
						// of the new list, or null when the list is empty.
						if (activity.refreshRequested) {
							if (activity.cards.size() == 0) {
								Configure.mCardInfoEntity = null;
							} else {
								Configure.mCardInfoEntity = activity.cards
										.get(0);
							}
						}
					} else if ("3022".equals(cardList.getRespCode())) {
						activity.showSessionError(activity);
					} else if ("5309".equals(cardList.getRespCode())) {
						activity.showErrorDialog(cardList.getRespCode(),
								cardList.getRespDesc(), activity);
					} else {
						DialogUtil.showMessage(cardList.getRespDesc(),activity);
					}
					return;
				}
				break;
			case 1:
				String defaultResponse = (String) paramMessage.obj;
				// The set-default reply is decoded with BindCardDecoder into a TerminalEntity. A
				// null result is sent on as message 1005, like the other replies.
				TerminalEntity tempEntity = new BindCardDecoder()
						.decode(defaultResponse);
				if (tempEntity == null) {
					activity.hideWaitDialog();
					activity.handler.sendEmptyMessage(1005);
				} else {
					activity.hideWaitDialog();
					if ("0000".equals(tempEntity.getRespCode())) {
						// The list is reloaded so that the change shows up when that reply arrives
						// as message 0.
						activity.loadCards();
						DialogUtil.showAlert(ResourceUtil.getString(
										"managecard_setdefault_succeed_text",
										activity),activity);
					} else if ("3022".equals(tempEntity.getRespCode())) {
						activity.showSessionError(activity);
					} else if ("5309".equals(tempEntity.getRespCode())) {
						activity.showErrorDialog(tempEntity.getRespCode(),
								tempEntity.getRespDesc(), activity);
					} else {
						DialogUtil.showMessage(tempEntity.getRespDesc(), activity);
					}
				}
				break;
			case 2:
				activity.hideWaitDialog();
				break;
			case 3:
				// Delete reply. If tipText equals the current card's PAN, markRefreshRequested runs before
				// the list is reloaded.
				String deleteResponse = (String) paramMessage.obj;
				PolicyEntity policyEntity = new BoundCardDecoder()
						.decode(deleteResponse);
				if (policyEntity == null) {
					activity.hideWaitDialog();
					activity.handler.sendEmptyMessage(1005);
				} else {
					activity.hideWaitDialog();
					if ("0000".equals(policyEntity.getRespCode())) {
						// Configure.mCardInfoEntity is dereferenced here, so a current card must
						// be set before a delete reply with code "0000" is handled.
						if (activity.tipText
								.equals(Configure.mCardInfoEntity.getPan())) {
							ManageCardActivity.markRefreshRequested(activity);
						}
						activity.loadCards();
						DialogUtil.showAlert(ResourceUtil.getString(
										"managecard_deletpan_succeed_text",
										activity),activity);
					} else if ("3022".equals(policyEntity.getRespCode())) {
						activity.showSessionError(activity);
					} else if ("5309".equals(policyEntity.getRespCode())) {
						activity.showErrorDialog(policyEntity.getRespCode(),
								policyEntity.getRespDesc(), activity);
					} else {
						DialogUtil.showMessage(policyEntity.getRespDesc(),
								activity);
					}
				}
				break;
			// Codes 1001, 1002 and 1004 all show the same warn_httperror_text alert. Only 1003 has
			// its own timeout text.
			case 1001:
				activity.hideWaitDialog();
				String httpErrorText = ResourceUtil.getString(
						"warn_httperror_text", activity);
				DialogUtil.showAlert(httpErrorText, activity);
				break;
			case 1002:
				activity.hideWaitDialog();
				String serverErrorText = ResourceUtil.getString(
						"warn_httperror_text", activity);
				DialogUtil.showAlert(serverErrorText, activity);
				break;
			case 1003:
				activity.hideWaitDialog();
				String timeoutText = ResourceUtil.getString(
						"warn_httptimeout_text",
						activity);
				DialogUtil.showAlert(timeoutText, activity);
				break;
			case 1004:
				activity.hideWaitDialog();
				String networkErrorText = ResourceUtil.getString(
						"warn_httperror_text", activity);
				DialogUtil.showAlert(networkErrorText, activity);
				break;
			// The wait dialog is not hidden here, because the decode paths that send 1005 have
			// already hidden it.
			case 1005:
				String obtainFailText = ResourceUtil.getString(
						"warn_obtaindatafail_text",
						activity);
				DialogUtil.showAlert(obtainFailText, activity);
				break;
			case 1006:
				activity.showSessionError(activity);
				break;
			// 1007 and 1009 are mapped to the fixed codes "5309" and "5710" and passed to the
			// activity's handleErrorCode. Any other code, such as 1008, is ignored.
			case 1007:
				activity.handleErrorCode("5309", activity);
				break;
			case 1009:
				activity.handleErrorCode("5710", activity);
			}
		}
	}
}

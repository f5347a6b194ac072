/*
 * Shows the quick-pay screen: the order amount, the logged-in user, the chosen bank card, extra
 * input rows that can be hidden, and a button that sends the payment. Card data lives in static
 * Configure fields (mCardListEntity, mCardInfoEntity, mLoginName and others). refreshCardInfo,
 * onRestart and getCardTypeName read and write these fields, so a card must be placed in
 * Configure.mCardInfoEntity before any card text is built from it. Background work runs on new
 * Threads that each get this activity: card list, SMS code, payment, card deletion and polling.
 * onCreate either rebuilds state from a saved Bundle or reads the order from the Intent, then
 * renders or loads the card list and starts the poll task.
 */
package cn.com.lordavo.plugin.unionpay.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.lordavo.plugin.unionpay.card.CardInfoAdapter;
import cn.com.lordavo.plugin.unionpay.entity.BatchEntity;
import cn.com.lordavo.plugin.unionpay.entity.CardInfoEntity;
import cn.com.lordavo.plugin.unionpay.entity.PayforOrderXmlEntity;
import cn.com.lordavo.plugin.unionpay.entity.QrCodeEntity;
import cn.com.lordavo.plugin.unionpay.entity.TransactionDetailEntity;
import cn.com.lordavo.plugin.unionpay.system.Configure;
import cn.com.lordavo.plugin.unionpay.system.PluginPrefs;
import cn.com.lordavo.plugin.unionpay.system.SmsCountdown;
import cn.com.lordavo.plugin.unionpay.util.DialogUtil;
import cn.com.lordavo.plugin.unionpay.util.StringUtil2;
import cn.com.lordavo.plugin.unionpay.util.ResourceUtil;

import java.util.List;

public class QuickPayInfoActivity extends BaseActivity {
	ProgressBar obtainProgress;
	private RelativeLayout macLayout;
	RelativeLayout cardMsgLayout;
	private LinearLayout cardPhoneLayout;
	RelativeLayout validateLayout;
	EditText validateCodeEdit;
	Button getCodeButton;
	Button getCodePromptButton;
	ProgressBar getCodeProgress;
	/**
	 * Holds the items of Configure.mCardListEntity, which are cast to CardInfoEntity when read.
	 * While it is null, a tap on the pay button does nothing.
	 */
	List cardList;
	TransactionDetailEntity orderMessage;
	PayforOrderXmlEntity payforOrder;
	String payOrderText;
	boolean active;
	boolean resumed;
	boolean initialized;
	/**
	 * Created in onCreate. saveMaskedCardNumber appends to it, and onCreate reads the stored
	 * number from it once.
	 */
	PluginPrefs cardStorage;
	private String cardNumber;
	CardInfoEntity selectedCard;
	PopupWindow cardListPopup;
	CardInfoAdapter cardListAdapter;
	private Button openButton;
	private TextView merchantNameText;
	private TextView amountText;
	private LinearLayout orderMsgLayout;
	private RelativeLayout titleLayout;
	private Button aboutButton;
	Button obtainButton;
	Button affirmPayButton;
	private TextView userNameText;
	private TextView bankCardErrorText;
	private TextView noCardErrorText;
	RelativeLayout cardErrorLayout;
	TextView bankCardText;
	private TextView noCardText;
	private ImageView bankCardIcon;
	TextView phoneText;
	private RelativeLayout userNameLayout;
	EditText macEdit;
	/**
	 * Built with this activity when the object is constructed, which is before onCreate runs.
	 */
	Handler handler = new QuickPayHandler(this);

	/**
	 * Puts the code row into its waiting state: both buttons are hidden, the progress bar is shown
	 * and any typed code is erased. BankCardImageLoader then runs on a new thread with the same
	 * three views. This is called from onCreate when the code row is enabled, and on taps on
	 * getCodeButton.
	 */
	void startValidateCode(Button button, ProgressBar bar, Button button1) {
		button.setVisibility(View.GONE);
		button1.setVisibility(View.GONE);
		bar.setVisibility(View.VISIBLE);
		if (validateCodeEdit != null) {
			validateCodeEdit.setText("");
		}
		new Thread(new BankCardImageLoader(this, button, button1, bar)).start();
	}

	/**
	 * The confirm label sits on the negative button and runs CardDeleteConfirmListener with the
	 * list and position. The cancel label sits on the positive button and runs NoOpDialogListener.
	 */
	static void showDeleteCardDialog(QuickPayInfoActivity activity, List list, int position) {
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setMessage(ResourceUtil.getStringId("managecard_delete_notice", activity));
		builder.setNegativeButton(ResourceUtil.getStringId("system_confirm_text", activity),
		        new CardDeleteConfirmListener(activity, list, position));
		builder.setPositiveButton(ResourceUtil.getStringId("system_cancel_text", activity),
		        new NoOpDialogListener(activity));
		builder.create().show();
	}

	// Keeps the first six and the last four digits and stars out the rest.
	static void saveMaskedCardNumber(QuickPayInfoActivity activity, String number) {
		// Example: a 16-character number gives 16 - 10 = 6 stars, so 6 kept + 6 stars + 4 kept is
		// still 16 characters. Lengths 6 to 9 get no stars and the two kept parts overlap. Fewer
		// than 6 characters makes substring(0, 6) throw outside the try block.
		int length = number.length();
		String stars = "";
		for (int index = 0; index < length - 10; index++) {
			stars = stars + "*";
		}
		String masked = number.substring(0, 6) + stars + number.substring(length - 4);
		// A storage failure is only logged under the tag "error"; the caller is not told.
		try {
			activity.cardStorage.appendCardNumber(masked);
		} catch (Exception e) {
			Log.e("error", e.getMessage());
		}
	}

	/**
	 * The wait dialog is shown before DeleteCardTask starts on its own thread, so it is up while
	 * the task runs.
	 */
	static void deleteCard(QuickPayInfoActivity activity) {
		activity.showWaitDialog();
		new Thread(new DeleteCardTask(activity)).start();
	}
    
    /**
     * Renders the user and card rows from Configure and does nothing when Configure.mLoginName is
     * null; once a name is set, Configure.mCardListEntity must be non-null. With cards, it stores
     * the first card whose getIsDefault() is "1" in Configure.mCardInfoEntity, or the first card
     * if none is. With no cards, it shows the empty text, hides the phone and extra rows, greys
     * and disables the pay button, and closes the card popup.
     */
    final void refreshCardInfo() {
	    if (Configure.mLoginName != null) {
		    if (StringUtil2.isPhoneNumber(Configure.mLoginName)) {
			    // A login name that is a phone number is shown through maskPhoneNumber; any other
			    // name appears unchanged.
			    userNameText.setText(StringUtil2.maskPhoneNumber(Configure.mLoginName));
		    } else {
			    userNameText.setText(Configure.mLoginName);
		    }
		    cardList = Configure.mCardListEntity.getItems();
		    if (cardList.size() > 0) {
			    int index = 0;
			    noCardText.setVisibility(View.GONE);
			    bankCardIcon.setBackgroundResource(ResourceUtil.getDrawableId(
			            "plugin_unionpay_icon_more", this));
			    affirmPayButton.setBackgroundResource(ResourceUtil.getDrawableId(
			            "plugin_unionpay_bg_allbule_btn", this));
			    affirmPayButton.setText(ResourceUtil.getStringId(
			            Configure.PaymentType == 1 ? "quickpay_preauth_affirmpay_text"
			                    : "quickpay_affirmpay_text", this));
			    affirmPayButton.setClickable(true);
			    // The scan stops at the first default card. With cards [B with isDefault "0", C
			    // with "1"], C is chosen and index stays 1, so the fallback below is skipped.
			    while (index < cardList.size()) {
				    if ("1".equals(((CardInfoEntity) cardList.get(index))
				            .getIsDefault())) {
					    Configure.mCardInfoEntity = (CardInfoEntity) cardList
					            .get(index);
					    phoneText
					            .setText(StringUtil2
					                    .maskPhoneNumber(Configure.mCardInfoEntity
					                            .getMobileNumber()));
					    TextView cardInfoText = bankCardText;
					    Configure.mCardInfoEntity.getPanType();
					    // The card label is the bank name, a space, getCardTypeName(), then
					    // formatPan of the card number. getCardTypeName reads
					    // Configure.mCardInfoEntity, so the assignment above must come first.
					    StringBuilder builder = new StringBuilder();
					    builder.append(Configure.mCardInfoEntity.getPanBank())
					            .append(" ").append(getCardTypeName()).append(
					                    StringUtil2
					                            .formatPan(Configure.mCardInfoEntity
					                                    .getPan()));
					    cardInfoText.setText(builder.toString());
					    Configure.mCardInfoEntity.getPan();
					    updateMacView();
					    break;
				    }
				    index++;
			    }
			    // index reaches the list size only when no card had isDefault "1"; the first card
			    // is then used.
			    if (index >= cardList.size()) {
				    Configure.mCardInfoEntity = (CardInfoEntity) cardList
				            .get(0);
				    phoneText
				            .setText(StringUtil2
				                    .maskPhoneNumber(Configure.mCardInfoEntity
				                            .getMobileNumber()));
				    TextView cardInfoText = bankCardText;
				    Configure.mCardInfoEntity.getPanType();
				    StringBuilder builder = new StringBuilder();
				    builder.append(Configure.mCardInfoEntity.getPanBank())
				            .append(" ").append(getCardTypeName()).append(
				                    StringUtil2.formatPan(Configure.mCardInfoEntity
				                            .getPan()));
				    cardInfoText.setText(builder.toString());
				    Configure.mCardInfoEntity.getPan();
				    updateMacView();
			    }
		    } else {
			    bankCardIcon.setBackgroundResource(ResourceUtil.getDrawableId(
			            "plugin_unionpay_res_arrow_icon", this));
			    macLayout.setVisibility(View.GONE);
			    cardPhoneLayout.setVisibility(View.GONE);
			    noCardText.setVisibility(View.VISIBLE);
			    bankCardText.setText(ResourceUtil.getStringId(
			            "quickpay_cardlist_null", this));
			    affirmPayButton.setBackgroundResource(ResourceUtil.getDrawableId(
			            "plugin_unionpay_res_allpage_grayed_btn", this));
			    affirmPayButton.setClickable(false);
			    // Closes the card popup if it is showing, since there are no cards left to list.
			    if (cardListPopup != null && cardListPopup.isShowing()) {
				    cardListPopup.dismiss();
			    }
		    }
	    }
    }

	/**
	 * Shows the wait dialog, then fetches the card list on a new thread through
	 * CardListRequestTask.
	 */
	private void loadCardList() {
	    showWaitDialog();
	    new Thread(new CardListRequestTask(this)).start();
    }
    
    /**
     * Maps the getPanType() of Configure.mCardInfoEntity to a string resource: "00" is debit, "01"
     * credit, "02" prepaid. Any other value, null included, gives "". It throws if mCardInfoEntity
     * is null.
     */
    final String getCardTypeName() {
	    return "00".equals(Configure.mCardInfoEntity.getPanType()) ? getResources()
	            .getString(ResourceUtil.getStringId("supportcard_debitcard_text",
	                    this))
	            : "01".equals(Configure.mCardInfoEntity.getPanType()) ? getResources()
	                    .getString(ResourceUtil.getStringId("supportcard_creditcard_text",
	                            this))
	                    : "02".equals(Configure.mCardInfoEntity.getPanType()) ? getResources()
	                            .getString(ResourceUtil.getStringId("prepaidpay_card_text",
	                                    this))
	                            : "";
    }

    /**
     * The phone and extra-input rows are hidden only when Configure.mMacShow is exactly "1" and
     * Configure.mUserId is empty; every other case shows them. Example: mMacShow "1" with an empty
     * mUserId hides them, while mMacShow "1" with a non-empty mUserId shows them.
     */
    final void updateMacView() {
	    if (TextUtils.isEmpty(Configure.mMacShow)
	            || !"1".equals(Configure.mMacShow)
	            || !TextUtils.isEmpty(Configure.mUserId)) {
		    cardMsgLayout.setBackgroundResource(ResourceUtil.getDrawableId(
		            "plugin_unionpay_res_allpage_list_top_normal", this));
		    cardPhoneLayout.setVisibility(View.VISIBLE);
		    macLayout.setVisibility(View.VISIBLE);
	    } else {
		    cardMsgLayout.setBackgroundResource(ResourceUtil.getDrawableId(
		            "plugin_unionpay_bg_allpage_inputbox_btn", this));
		    cardPhoneLayout.setVisibility(View.GONE);
		    macLayout.setVisibility(View.GONE);
	    }
    }

	@Override
	protected final String getLayoutName() {
		return "plugin_unionpay_activity_quickpay";
	}

	/**
	 * True unless a process of this app, whose name contains this package name, is in the
	 * foreground.
	 */
	public final boolean isOtherAppOnTop() {
		return isAppProcessInBackground();
	}

	@Override
	public void onClick(View view) {
		// clickEnabled is cleared before BaseActivity.onClick receives the view.
		clickEnabled = false;
		super.onClick(view);
		if (view == leftButton) {
			// Shows the same exit prompt, with the same code and text, as a first back-key press
			// in onKeyDown.
			showExitConfirm(this, "9001", "用户取消支付");
		} else if (view == affirmPayButton) {
			// A null cardList, meaning no list has been rendered yet, makes the tap do nothing. An
			// empty list opens AddCardInfoActivity instead of paying.
			if (cardList != null) {
				if (cardList.size() > 0) {
					String macNumber = macEdit.getText().toString();
					String validateCode = validateCodeEdit.getText().toString();
					// macEdit must be non-empty and at least 6 characters, but only while
					// macLayout is on screen. isShown is false when the row or any parent is not
					// visible.
					if (macLayout.isShown() && (macNumber == null || ""
					        .equals(macNumber))) {
						DialogUtil.showMessage(ResourceUtil.getStringId("system_macnull_text",
						        this), this);
						return;
					} else if (macLayout.isShown() && macNumber.length() < 6) {
						DialogUtil.showMessage(ResourceUtil.getStringId("system_macerror", this),
						        this);
						return;
					} else {
						// The SMS code is checked only while its row is VISIBLE and must be
						// exactly 4 characters.
						if (validateLayout.getVisibility() == View.VISIBLE) {
							if (validateCode == null || ""
							        .equals(validateCode)) {
								DialogUtil.showMessage(ResourceUtil.getStringId(
								        "warn_valitedcode_null", this), this);
								return;
							} else if (validateCode.length() != 4) {
								DialogUtil.showMessage(ResourceUtil.getStringId(
								        "warn_valitedcode_error", this), this);
								return;
							}
						}
						// Checks have passed, and PayforOrderRunnable gets both strings. When the
						// code row is not visible, the code is passed unchecked, even if empty.
						showWaitDialog();
						new Thread(new PayforOrderRunnable(this, macNumber,
						        validateCode)).start();
						return;
					}
				} else {
					// Every screen opened from this activity uses request code 100.
					startActivityForResult(new Intent(this,
					        AddCardInfoActivity.class), 100);
				}
			}
		} else if (view == obtainButton) {
			// The button is swapped for its progress bar before SmsCodeRequestTask starts.
			obtainProgress.setVisibility(View.VISIBLE);
			obtainButton.setVisibility(View.GONE);
			new Thread(new SmsCodeRequestTask(this)).start();
		} else {
			if (view == userNameLayout) {
				startActivityForResult(new Intent(this, UserInfoActivity.class),
				        100);
			} else if (view == cardMsgLayout) {
				// With no cards, the add-card screen opens; otherwise a popup lists the cards.
				if (cardList == null || cardList.size() == 0) {
					startActivityForResult(new Intent(this,
					        AddCardInfoActivity.class), 100);
				} else {
					if (cardList != null && !cardList.isEmpty()) {
						View popupView = LayoutInflater.from(this).inflate(
						        ResourceUtil.getLayoutId("plugin_unionpay_dialog_cardlist",
						                this), null);
						popupView.setFocusable(false);
						// The popup covers the screen. A new popup and
						// adapter are built on every tap.
						cardListPopup = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
						ListView cardListView = (ListView) popupView
						        .findViewById(ResourceUtil
						                .getViewId("quickpay_bindcard_lv", this));
						LinearLayout cardListLayout = (LinearLayout) popupView
						        .findViewById(ResourceUtil
						                .getViewId("bindcardlist_layout", this));
						RelativeLayout cardListContainer = (RelativeLayout) popupView
						        .findViewById(ResourceUtil
						                .getViewId("cardlist_list_rl", this));
						cardListAdapter = new CardInfoAdapter(this, cardList);
						cardListView.setAdapter(cardListAdapter);
						// The popup has separate listeners for item taps, long taps (which get
						// cardList), the back key, touches (passed with cardListContainer) and the
						// add-card button.
						cardListView
						        .setOnItemClickListener(new CardListItemClickListener(
						                this));
						cardListView
						        .setOnItemLongClickListener(new CardListItemLongClickListener(
						                this, cardList));
						cardListLayout.setFocusable(true);
						cardListLayout.setFocusableInTouchMode(true);
						cardListLayout
						        .setOnKeyListener(new DismissOnBackKeyListener(
						                this));
						cardListLayout
						        .setOnTouchListener(new DismissOnOutsideTouchListener(
						                this, cardListContainer));
						((Button) popupView.findViewById(ResourceUtil
						        .getViewId("quickpay_addcard_btn", this)))
						        .setOnClickListener(new AddCardClickListener(
						                this));
						// The popup is centred over cardMsgLayout. Because it is MATCH_PARENT and
						// focusable, it takes key and touch input until it is closed.
						cardListPopup.showAtLocation(cardMsgLayout, Gravity.CENTER, 0, 0);
					}
				}
			} else if (view == getCodeButton) {
				startValidateCode(getCodeButton, getCodeProgress,
				        getCodePromptButton);
			} else if (view == openButton) {
				// The open button and the order row both show a new OrderPopup anchored to
				// titleLayout.
				new OrderPopup().show(this, titleLayout);
			} else if (view == orderMsgLayout) {
				new OrderPopup().show(this, titleLayout);
			} else if (view == aboutButton) {
				startActivityForResult(new Intent(this, AboutActivity.class),
				        100);
			} else if (view == cardErrorLayout) {
				// Tapping the error row starts the card list fetch again.
				loadCardList();
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// These flags are set before any view lookups; inLoading is declared in BaseActivity.
		active = true;
		initialized = true;
		inLoading = true;
		cardStorage = new PluginPrefs(this);
		cardNumber = cardStorage.getCardNumber();
		titleLayout = (RelativeLayout) findViewById(ResourceUtil.getViewId(
		        "quickpay_title_layout", this));
		openButton = (Button) findViewById(ResourceUtil.getViewId(
		        "paytypeswitch_open_btn", this));
		openButton.setOnClickListener(this);
		merchantNameText = (TextView) findViewById(ResourceUtil.getViewId(
		        "paytypeswitch_merchantname_tv", this));
		orderMsgLayout = (LinearLayout) findViewById(ResourceUtil.getViewId(
		        "paytypeswitch_ordermsg_ll", this));
		orderMsgLayout.setOnClickListener(this);
		amountText = (TextView) findViewById(ResourceUtil.getViewId(
		        "paytypeswitch_amount_tv", this));
		aboutButton = (Button) findViewById(ResourceUtil.getViewId(
		        "quickpay_about_btn", this));
		aboutButton.setOnClickListener(this);
		if (Configure.orderInfoEntity != null) {
			TransactionDetailEntity details = Configure.orderInfoEntity;
			// merchantNameText is filled from getTransDate(). The amount, when present, is the
			// formatAmount output followed by the paytypeswitch_yuan_text string.
			merchantNameText.setText(details.getTransDate());
			if (details.getTransAmount() != null) {
				amountText.setText(StringUtil2.formatAmount(details.getTransAmount())
				        + getResources().getString(
				                ResourceUtil.getStringId("paytypeswitch_yuan_text", this)));
			}
		}
		obtainButton = (Button) findViewById(ResourceUtil.getViewId(
		        "quickpay_obtain_btn", this));
		obtainButton.setOnClickListener(this);
		// The code button starts disabled; onRestart enables it once cards exist.
		obtainButton.setEnabled(false);
		// When the shared static countdownSeconds is anything but 60, a new SmsCountdown starts on
		// the button with argument 4.
		if (SmsCountdown.countdownSeconds != 60) {
			new SmsCountdown().startCountdown(obtainButton, 4);
		}
		bankCardIcon = (ImageView) findViewById(ResourceUtil.getViewId(
		        "quickpay_bankcardmsg_iv", this));
		affirmPayButton = (Button) findViewById(ResourceUtil.getViewId(
		        "quickpay_affirmpay_btn", this));
		// Payment type 1 uses the preauth label and every other type the normal one;
		// refreshCardInfo and onRestart pick the label the same way.
		if (Configure.PaymentType == 1) {
			affirmPayButton.setText(ResourceUtil.getStringId(
			        "quickpay_preauth_affirmpay_text", this));
		} else {
			affirmPayButton.setText(ResourceUtil.getStringId("quickpay_affirmpay_text",
			        this));
		}
		affirmPayButton.setOnClickListener(this);
		bankCardErrorText = (TextView) findViewById(ResourceUtil.getViewId(
		        "quickpay_bankcardmsg_httperror_tv", this));
		noCardErrorText = (TextView) findViewById(ResourceUtil.getViewId(
		        "quickpay_nocard_httperror_tv", this));
		cardErrorLayout = (RelativeLayout) findViewById(ResourceUtil.getViewId(
		        "quickpay_cardmsg_httperror_rl", this));
		cardErrorLayout.setOnClickListener(this);
		userNameText = (TextView) findViewById(ResourceUtil.getViewId(
		        "quickpay_username_tv", this));
		bankCardText = (TextView) findViewById(ResourceUtil.getViewId(
		        "quickpay_bankcardmsg_tv", this));
		noCardText = (TextView) findViewById(ResourceUtil.getViewId(
		        "quickpay_nocard_tv", this));
		phoneText = (TextView) findViewById(ResourceUtil.getViewId(
		        "quickpay_phone_tv", this));
		userNameLayout = (RelativeLayout) findViewById(ResourceUtil.getViewId(
		        "quickpay_username_rl", this));
		userNameLayout.setOnClickListener(this);
		macEdit = (EditText) findViewById(ResourceUtil.getViewId("quickpay_mac_edt",
		        this));
		obtainProgress = (ProgressBar) findViewById(ResourceUtil.getViewId(
		        "quickpay_get_pb", this));
		macLayout = (RelativeLayout) findViewById(ResourceUtil.getViewId(
		        "quickpay_mac_rl", this));
		cardMsgLayout = (RelativeLayout) findViewById(ResourceUtil.getViewId(
		        "quickpay_cardmsg_rl", this));
		cardMsgLayout.setOnClickListener(this);
		cardPhoneLayout = (LinearLayout) findViewById(ResourceUtil.getViewId(
		        "quickpay_cardphone_ll", this));
		validateLayout = (RelativeLayout) findViewById(ResourceUtil.getViewId(
		        "quickpay_valited_rl", this));
		validateCodeEdit = (EditText) findViewById(ResourceUtil.getViewId(
		        "quickpay_valited_edt", this));
		getCodeButton = (Button) findViewById(ResourceUtil.getViewId(
		        "quickpay_getcode_btn", this));
		getCodeButton.setOnClickListener(this);
		getCodeProgress = (ProgressBar) findViewById(ResourceUtil.getViewId(
		        "quickpay_getcode_Pb", this));
		getCodePromptButton = (Button) findViewById(ResourceUtil.getViewId(
		        "quickpay_getcode_prompt_btn", this));
		// The code row is made visible only when this flag is set, and a code request then starts
		// at once.
		if (Configure.isQuickPayValiteCodeShow) {
			validateLayout.setVisibility(View.VISIBLE);
			startValidateCode(getCodeButton, getCodeProgress,
			        getCodePromptButton);
		}
		if (Configure.mLoginName != null) {
			if (StringUtil2.isPhoneNumber(Configure.mLoginName)) {
				userNameText.setText(StringUtil2
				        .maskPhoneNumber(Configure.mLoginName));
			} else {
				userNameText.setText(Configure.mLoginName);
			}
		}
		// Each static Configure field is filled from the Bundle only when it is null, so values
		// still in memory take priority. The card list is then rendered from memory when present,
		// or fetched again.
		if (savedInstanceState != null) {
			if (Configure.loginUserEntity == null) {
				Configure.loginUserEntity = (QrCodeEntity) savedInstanceState
				        .getSerializable("KEY_USER_INFO");
			}
			orderMessage = (TransactionDetailEntity) savedInstanceState
			        .getSerializable("ORDER_MESSAGE");
			if (Configure.mCardListEntity == null) {
				Configure.mCardListEntity = (BatchEntity) savedInstanceState
				        .getSerializable("KEY_CARD_INFO");
			}
			if (Configure.mLoginName == null) {
				Configure.mLoginName = savedInstanceState
				        .getString("KEY_LOGINNAME_INFO");
			}
			if (Configure.mCardListEntity != null) {
				refreshCardInfo();
			} else {
				loadCardList();
			}
		} else {
			// On a fresh start, orderMessage comes from the ORDER_MESSAGE extra of the launching
			// Intent, and the card list is always fetched.
			if (orderMessage == null) {
				orderMessage = (TransactionDetailEntity) getIntent()
				        .getSerializableExtra("ORDER_MESSAGE");
			}
			loadCardList();
		}
		// The poll task starts on both paths, after card loading has begun.
		new Thread(new QuickPayPollTask(this)).start();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		active = false;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first press of back (repeat count 0) asks to exit; held repeats and
		// other keys go to super.
		if (keyCode != KeyEvent.KEYCODE_BACK || event.getRepeatCount() != 0) {
			return super.onKeyDown(keyCode, event);
		}
		showExitConfirm(this, "9001", "用户取消支付");
		// super is not called, so this back press does not finish the activity here; leaving goes
		// through the exit prompt.
		return false;
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		// When Configure.isFreshManageCard is set, the card list is fetched again on a thread
		// while the code below renders the cached list at once.
		if (Configure.isFreshManageCard) {
			loadCardList();
		}
		// Both a login user entity and a cached card list are needed; otherwise the screen is left
		// unchanged.
		if (Configure.loginUserEntity != null && Configure.mCardListEntity != null) {
			cardList = Configure.mCardListEntity.getItems();
			// A null or empty list gets the same empty display as in refreshCardInfo, but the
			// phone and extra rows and the popup are left as they are.
			if (cardList == null || cardList.size() <= 0) {
				noCardText.setVisibility(View.VISIBLE);
				bankCardIcon.setBackgroundResource(ResourceUtil.getDrawableId(
				        "plugin_unionpay_res_arrow_icon", this));
				bankCardText.setText(ResourceUtil.getStringId("quickpay_cardlist_null",
				        this));
				affirmPayButton.setBackgroundResource(ResourceUtil.getDrawableId(
				        "plugin_unionpay_res_allpage_grayed_btn", this));
				affirmPayButton.setClickable(false);
			} else {
				// When cards exist, both buttons are enabled. The card already in
				// Configure.mCardInfoEntity is shown, or the first card when none is stored.
				obtainButton.setEnabled(true);
				affirmPayButton.setEnabled(true);
				affirmPayButton.setClickable(true);
				noCardText.setVisibility(View.GONE);
				bankCardIcon.setBackgroundResource(ResourceUtil.getDrawableId(
				        "plugin_unionpay_icon_more", this));
				affirmPayButton.setBackgroundResource(ResourceUtil.getDrawableId(
				        "plugin_unionpay_bg_allbule_btn", this));
				affirmPayButton.setText(ResourceUtil.getStringId(
				        Configure.PaymentType == 1 ? "quickpay_preauth_affirmpay_text"
				                : "quickpay_affirmpay_text", this));
				if (Configure.mCardInfoEntity != null) {
					phoneText
					        .setText(StringUtil2
					                .maskPhoneNumber(Configure.mCardInfoEntity
					                        .getMobileNumber()));
					TextView cardInfoText = bankCardText;
					Configure.mCardInfoEntity.getPanType();
					StringBuilder builder = new StringBuilder();
					builder.append(Configure.mCardInfoEntity.getPanBank())
					        .append(" ").append(getCardTypeName()).append(
					                StringUtil2.formatPan(Configure.mCardInfoEntity
					                        .getPan()));
					cardInfoText.setText(builder.toString());
					Configure.mCardInfoEntity.getPan();
					updateMacView();
				} else {
					// Unlike refreshCardInfo, there is no scan for a default card here; the first
					// card is taken.
					Configure.mCardInfoEntity = (CardInfoEntity) cardList
					        .get(0);
					phoneText
					        .setText(StringUtil2
					                .maskPhoneNumber(Configure.mCardInfoEntity
					                        .getMobileNumber()));
					TextView cardInfoText = bankCardText;
					Configure.mCardInfoEntity.getPanType();
					StringBuilder builder = new StringBuilder();
					builder.append(Configure.mCardInfoEntity.getPanBank())
					        .append(" ").append(getCardTypeName()).append(
					                StringUtil2.formatPan(Configure.mCardInfoEntity
					                        .getPan()));
					cardInfoText.setText(builder.toString());
					Configure.mCardInfoEntity.getPan();
					updateMacView();
				}
			}
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// These keys match the ones onCreate reads back. The Configure values are static fields,
		// which do not survive the process being recreated.
		outState.putSerializable("KEY_USER_INFO", Configure.loginUserEntity);
		outState.putSerializable("KEY_CARD_INFO", Configure.mCardListEntity);
		outState.putSerializable("KEY_LOGINNAME_INFO", Configure.mLoginName);
		outState.putSerializable("ORDER_MESSAGE", orderMessage);
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		savedInstanceState.putSerializable("KEY_USER_INFO",
		        Configure.loginUserEntity);
		savedInstanceState.putSerializable("KEY_CARD_INFO",
		        Configure.mCardListEntity);
		savedInstanceState.putSerializable("KEY_LOGINNAME_INFO",
		        Configure.mLoginName);
		savedInstanceState.putSerializable("ORDER_MESSAGE", orderMessage);
	}

	@Override
	protected void onResume() {
		super.onResume();
		resumed = true;
	}

}

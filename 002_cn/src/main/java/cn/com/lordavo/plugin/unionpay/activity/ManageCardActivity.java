/*
 * Card management screen: uses the card list cached in Configure.mCardListEntity, or fetches it on
 * ManageCardFetchThread behind the wait dialog when there is none. initViews shows either the
 * sorted cards through CardListAdapter or an empty-state layout. The adapter reports actions
 * through CardActionCallback: paying with a card stores it in Configure and closes, and setting
 * the default or removing a card first asks for confirmation in a dialog. Leaving or sharing
 * returns the card list xml through the base result path. onResume fetches again whenever
 * Configure.isFreshManageCard is set.
 */
package cn.com.lordavo.plugin.unionpay.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;

import cn.com.lordavo.plugin.unionpay.card.CardActionCallback;
import cn.com.lordavo.plugin.unionpay.card.CardListAdapter;
import cn.com.lordavo.plugin.unionpay.entity.BatchEntity;
import cn.com.lordavo.plugin.unionpay.entity.CardInfoEntity;
import cn.com.lordavo.plugin.unionpay.system.Configure;
import cn.com.lordavo.plugin.unionpay.util.ResourceUtil;

import java.util.Collections;
import java.util.List;

public class ManageCardActivity extends BaseActivity implements CardActionCallback
{
    private RelativeLayout noCardLayout;
    private Button refreshButton;
    private ListView cardListView;
    private Button addButton;
    private Button shareButton;
    private BatchEntity cardListEntity;
    /**
     * Items of the cached entity, sorted in place by initViews; adapter positions are read against
     * this list.
     */
    List<CardInfoEntity> cards;
    private CardListAdapter cardAdapter;
    /**
     * Set only through markRefreshRequested.
     */
    boolean refreshRequested;
    String tipText;
    /**
     * True once initViews runs, false after the left button is pressed.
     */
    boolean isLoadingCards;
    Handler handler = new ManageCardHandler(this);

    /**
     * Picks the list or the empty layout from cards as they stand at call time; null and empty
     * both show the empty layout.
     */
    final void initViews()
    {
        isLoadingCards = true;
        noCardLayout = ((RelativeLayout) findViewById(ResourceUtil.getViewId("managecard_nocard_rl", this)));
        refreshButton = ((Button) findViewById(ResourceUtil.getViewId("managecard_fresh_btn", this)));
        cardListView = ((ListView) findViewById(ResourceUtil.getViewId("managecard_card_lv", this)));
        addButton = ((Button) findViewById(ResourceUtil.getViewId("managecard_add_btn", this)));
        shareButton = ((Button) findViewById(ResourceUtil.getViewId("managecard_share_btn", this)));

        if ((cards == null) || (cards.size() == 0))
        {
            cardListView.setVisibility(View.GONE);
            noCardLayout.setVisibility(View.VISIBLE);
        }
        else
        {
            cardListView.setVisibility(View.VISIBLE);
            noCardLayout.setVisibility(View.GONE);
            // The sort happens before the adapter is built, so the positions passed back to
            // performAction follow the sorted order.
            Collections.sort(cards, CardListAdapter.defaultComparator);
            cardAdapter = new CardListAdapter(cards, this, this);
            cardListView.setAdapter(cardAdapter);
        }
        shareButton.setOnClickListener(this);
        refreshButton.setOnClickListener(this);
        addButton.setOnClickListener(this);

    }

    static void markRefreshRequested(ManageCardActivity activity)
    {
        activity.refreshRequested = true;
    }

    /**
     * Must run on the UI thread, since the wait dialog is shown before the fetch thread starts.
     */
    final void loadCards()
    { 
        showWaitDialog();
        new ManageCardFetchThread(this).start();
    }

    @Override
    protected final String getLayoutName()
    {
        return "plugin_unionpay_activity_managecard";
    }

    /**
     * Unknown action names do nothing. For "pay_by_card" the position must index cards, and the
     * chosen card is left in Configure.mCardInfoEntity for the screen below.
     */
    @Override
    public final void performAction(String action, int position)
    {
        if (action.equals("pay_by_card"))
        {
            String message = String.valueOf(position);
            Configure.mCardInfoEntity = this.cards.get(position);
            finish();
        }
        else if (action.equals("set_default"))
        {
            String message = String.valueOf(position);
            AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
            dialogBuilder.setMessage(ResourceUtil.getStringId("managecard_default_notic", this));
            // Confirm sits in the negative slot and cancel in the positive one; the listener gets
            // the card position.
            dialogBuilder.setNegativeButton(ResourceUtil.getStringId("system_confirm_text", this),
                                            new ManageCardConfirmListener(this, position));
            dialogBuilder.setPositiveButton(ResourceUtil.getStringId("system_cancel_text", this),
                                            new CancelDialogListener(this));
            dialogBuilder.create().show();
        }
        else if (action.equals("remove_card"))
        {
            String message = String.valueOf(position);
            AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
            dialogBuilder.setMessage(ResourceUtil.getStringId("managecard_delete_notice", this));
            dialogBuilder.setNegativeButton(ResourceUtil.getStringId("system_confirm_text", this),
                                            new ManageCardOperationListener(this, position));
            dialogBuilder.setPositiveButton(ResourceUtil.getStringId("system_cancel_text", this),
                                            new DismissDialogListener(this));
            dialogBuilder.create().show();
        }
    }

    @Override
    public final void onShare()
    {
        returnOrderResult(Configure.mCardListEntity);
    }

    /**
     * Clearing clickEnabled before calling up makes the base handler skip its back press, so only
     * the branches below act.
     */
    @Override
    public void onClick(View v)
    {
        clickEnabled = false;
        super.onClick(v);
        if (v == this.leftButton)
        {
            // The left button drops the cached list first, so the returned xml is built from a
            // null entity.
            isLoadingCards = false;
            Configure.mCardListEntity = null;
            returnOrderResult(Configure.mCardListEntity);
        }
        else if (v == this.refreshButton)
        {
            // 刷新按钮在此不做处理
        }
        else
        {
            if (v == this.addButton)
            {
                // Request code 100; a 514 result from the add screen closes this one through the
                // base onActivityResult.
                startActivityForResult(new Intent(this, AddCardInfoActivity.class), 100);
            }
            else if (v == this.shareButton)
            {
                returnOrderResult(Configure.mCardListEntity);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // With a cached list the refresh flag is cleared, so onResume does not fetch again;
        // without one the fetch starts here.
        cardListEntity = Configure.mCardListEntity;
        if (this.cardListEntity != null)
        {
            Configure.isFreshManageCard = false;
            cards = this.cardListEntity.getItems();
        }
        else
        {
            loadCards();
        }
        initViews();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // Back asks before leaving, with error code "9009"; repeats and other keys go to the base
        // handler.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0))
        {
            showExitConfirm(this, "9009", "共享卡列表失败");
            return false;
        }
        else
        {
            return super.onKeyDown(keyCode, event);
        }
    }
    
    @Override
    protected void onResume()
    {

        super.onResume();
        if (Configure.isFreshManageCard)
        {
            loadCards();
        }
    }
}

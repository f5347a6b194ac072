/*
 * Handles a tap in the card-list popup. The tapped card becomes the shared selection in
 * Configure.mCardInfoEntity, and the phone and card labels are refreshed from it with formatted
 * values. updateMacView then runs and the popup closes.
 */
package cn.com.lordavo.plugin.unionpay.activity;

import android.view.View;
import android.widget.AdapterView;

import cn.com.lordavo.plugin.unionpay.entity.CardInfoEntity;
import cn.com.lordavo.plugin.unionpay.system.Configure;
import cn.com.lordavo.plugin.unionpay.util.StringUtil2;

final class CardListItemClickListener
  implements AdapterView.OnItemClickListener
{
  CardListItemClickListener(QuickPayInfoActivity qpia)
  {
	  this.activity = qpia;
  }
  public void onItemClick(AdapterView adapterView, View view, int i, long l)
  {
    // Position i indexes straight into the shared card list, so the popup must show cards in the
    // same order as Configure.mCardListEntity.
    Configure.mCardInfoEntity = ((CardInfoEntity)Configure.mCardListEntity.getItems().get(i));
    this.activity.phoneText.setText(StringUtil2.formatMobileNumber(Configure.mCardInfoEntity.getMobileNumber()));
    Configure.mCardInfoEntity.getPanType();
    this.activity.bankCardText.setText(Configure.mCardInfoEntity.getPanBank() + " " + this.activity.getCardTypeName() + StringUtil2.formatPan(Configure.mCardInfoEntity.getPan()));
    Configure.mCardInfoEntity.getPan();
    this.activity.updateMacView();
    this.activity.cardListPopup.dismiss();
  }
  
  final QuickPayInfoActivity activity;

}

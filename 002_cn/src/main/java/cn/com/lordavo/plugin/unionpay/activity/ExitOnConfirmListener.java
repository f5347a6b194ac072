package cn.com.lordavo.plugin.unionpay.activity;

import android.content.DialogInterface;

import cn.com.lordavo.plugin.unionpay.system.Configure;

/**
 * Confirming closes AddCardInfoActivity through its static instance (unless that page is already
 * destroyed), marks the card list for refresh, then finishes the owner's activity.
 */
final class ExitOnConfirmListener
 implements DialogInterface.OnClickListener {
  ExitOnConfirmListener(AddAllCardMessageHandler aamch)
  {
	  this.owner = aamch;
  }
  public void onClick(DialogInterface dialog, int which)
  {
	  if (AddCardInfoActivity.instance != null) {
		  AddCardInfoActivity.instance.finish();
	  }
	  Configure.isFreshManageCard = true;
	  owner.activity.finish();
  }
  
  final AddAllCardMessageHandler owner;
}

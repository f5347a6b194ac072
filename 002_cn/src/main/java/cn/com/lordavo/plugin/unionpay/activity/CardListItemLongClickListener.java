/*
 * Long-pressing a card opens QuickPayInfoActivity's delete dialog for that position; returning
 * true consumes the event so no ordinary item click follows.
 */
package cn.com.lordavo.plugin.unionpay.activity;

import android.view.View;
import android.widget.AdapterView;

import java.util.List;

final class CardListItemLongClickListener
  implements AdapterView.OnItemLongClickListener
{
  CardListItemLongClickListener(QuickPayInfoActivity qpia, List list)
  {
	  this.activity = qpia;
	  this.cardList = list;
  }
  public boolean onItemLongClick(AdapterView adapterView, View view, int i, long l)
  {
    QuickPayInfoActivity.showDeleteCardDialog(activity, cardList, i);
    return true;
  }
  
  final QuickPayInfoActivity activity;
  private final List cardList;
}

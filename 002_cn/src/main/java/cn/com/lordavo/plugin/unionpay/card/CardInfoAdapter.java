package cn.com.lordavo.plugin.unionpay.card;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.com.lordavo.plugin.unionpay.entity.CardInfoEntity;
import cn.com.lordavo.plugin.unionpay.util.StringUtil2;

import java.util.List;

/** The cards to pick from on quick pay: bank and masked number, one line each. */
public final class CardInfoAdapter extends BaseAdapter {
    private final Context context;
    private final List cards;

    public CardInfoAdapter(Context context, List cards) {
        this.context = context;
        this.cards = cards;
    }

    @Override
    public int getCount() {
        return cards.size();
    }

    @Override
    public Object getItem(int position) {
        return cards.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView row = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        CardInfoEntity card = (CardInfoEntity) cards.get(position);
        row.setText(card.getPanBank() + " " + StringUtil2.formatPan(card.getPan()));
        row.setPadding(24, 24, 24, 24);
        return row;
    }
}

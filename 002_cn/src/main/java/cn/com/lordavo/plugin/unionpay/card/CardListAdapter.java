package cn.com.lordavo.plugin.unionpay.card;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.lordavo.plugin.unionpay.entity.CardInfoEntity;
import cn.com.lordavo.plugin.unionpay.util.StringUtil2;

import java.util.Comparator;
import java.util.List;

/**
 * The bound cards of the card manager: a row shows the bank and masked number (the default card
 * first and marked); tapping it pays by that card, its buttons make it the default or remove it.
 */
public final class CardListAdapter extends BaseAdapter {
    public static final Comparator<CardInfoEntity> defaultComparator = new Comparator<CardInfoEntity>() {
        @Override
        public int compare(CardInfoEntity a, CardInfoEntity b) {
            return Boolean.compare(!"1".equals(a.getIsDefault()), !"1".equals(b.getIsDefault()));
        }
    };

    private final List<CardInfoEntity> cards;
    private final Context context;
    private final CardActionCallback callback;

    public CardListAdapter(List<CardInfoEntity> cards, Context context, CardActionCallback callback) {
        this.cards = cards;
        this.context = context;
        this.callback = callback;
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        CardInfoEntity card = cards.get(position);
        LinearLayout row = new LinearLayout(context);
        TextView text = new TextView(context);
        text.setText(card.getPanBank() + " " + StringUtil2.formatPan(card.getPan())
                + ("1".equals(card.getIsDefault()) ? " (默认)" : ""));
        row.addView(text, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        row.addView(action("设为默认", "set_default", position));
        row.addView(action("删除", "remove_card", position));
        text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callback.performAction("pay_by_card", position);
            }
        });
        return row;
    }

    private Button action(String label, final String action, final int position) {
        Button button = new Button(context);
        button.setText(label);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callback.performAction(action, position);
            }
        });
        return button;
    }
}

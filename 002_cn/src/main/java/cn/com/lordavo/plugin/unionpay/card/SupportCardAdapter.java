package cn.com.lordavo.plugin.unionpay.card;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.com.lordavo.plugin.unionpay.entity.UserIdentityEntity;

import java.util.List;

/** The banks the gateway supports: the bank and its credit and debit card notes, one line each. */
public final class SupportCardAdapter extends BaseAdapter {
    private final Context context;
    private final List banks;

    public SupportCardAdapter(Context context, List banks) {
        this.context = context;
        this.banks = banks;
    }

    @Override
    public int getCount() {
        return banks == null ? 0 : banks.size();
    }

    @Override
    public Object getItem(int position) {
        return banks.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView row = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        UserIdentityEntity bank = (UserIdentityEntity) banks.get(position);
        row.setText(bank.getUserName() + "  " + bank.getIdType() + "  " + bank.getIdExpiry());
        row.setPadding(24, 24, 24, 24);
        return row;
    }
}

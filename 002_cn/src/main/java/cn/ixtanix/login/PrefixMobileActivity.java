/*
 * Country and region picker for phone prefixes. Four fixed entries are listed, and tapping one
 * saves its prefix under "prefix" in DamaiShareperfence. The same prefix goes back to the caller
 * as the "prefix" extra with RESULT_OK.
 */
package cn.ixtanix.login;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import cn.ixtanix.app.DamaiShareperfence;
import cn.ixtanix.activity.BaseActivity;
import cn.ixtanix.login.model.PrefixModel;
import cn.ixtanix.trade.R;

import java.util.ArrayList;
import java.util.List;

public class PrefixMobileActivity extends BaseActivity {
    private ListView lv_prefix;
    List<PrefixModel> datas = new ArrayList<PrefixModel>();
    PrefixAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.prefix_activity, 1);
        setTitle("选择国家和地区");
        // The order of these adds sets the list order and the positions used by both the click
        // handler and the adapter.
        datas.add(new PrefixModel("中国大陆", "+86"));
        datas.add(new PrefixModel("香港", "+852"));
        datas.add(new PrefixModel("澳门", "+853"));
        datas.add(new PrefixModel("台湾", "+886"));
        lv_prefix = (ListView) findViewById(R.id.lv_prefix);
        adapter = new PrefixAdapter();
        lv_prefix.setAdapter(adapter);
        lv_prefix.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The prefix is saved as well as returned; QuickLoginActivityActivity reads the
                // same "prefix" key when it is created.
                DamaiShareperfence.putString("prefix", datas.get(position).getPrefix());
                Intent it = new Intent();
                it.putExtra("prefix", datas.get(position).getPrefix());
                setResult(RESULT_OK, it);
                finish();
            }
        });
    }

    public void dealHeaderClick(int flag) {
        if (flag == 4) {
            finish();
        }
    }

    public void onProgressDialogDismiss(DialogInterface dialog) {

    }

    /**
     * Holds the two text views of a row and is stored as the row's tag, so recycled rows skip
     * findViewById.
     */
    class ViewHolder {
        private TextView tv_city;
        private TextView tv_prefix;
    }

    private class PrefixAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return datas.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // A null convertView means there is no recycled row, so prefix_item is inflated with a
            // new holder; otherwise the holder is taken from the tag.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = View.inflate(parent.getContext(), R.layout.prefix_item, null);
                holder.tv_city = (TextView) convertView.findViewById(R.id.tv_city);
                holder.tv_prefix = (TextView) convertView.findViewById(R.id.tv_prefix);
                convertView.setTag(holder);

            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.tv_city.setText(datas.get(position).getCity());
            holder.tv_prefix.setText(datas.get(position).getPrefix());
            return convertView;
        }
    }
}

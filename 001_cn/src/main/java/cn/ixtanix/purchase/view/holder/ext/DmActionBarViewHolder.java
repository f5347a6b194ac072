/*
 * Gives the purchase screen's action bar its own layout, whose back button forwards clicks to the
 * hosting activity's onBackClicked.
 */
package cn.ixtanix.purchase.view.holder.ext;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import cn.ixtanix.R;

import com.taobao.tao.purchase.ui.holder.ActionBarViewHolder;

public class DmActionBarViewHolder extends ActionBarViewHolder {

    public DmActionBarViewHolder(Context context) {
        super(context);
    }

    @Override
    protected View inflateContentView() {
        // Stored in the inherited view field as well as returned. The layout must contain
        // btn_back, or findViewById returns null and setting the listener throws.
        view = LayoutInflater.from(context).inflate(R.layout.dm_action_bar, parentView, false);
        View backBtn = view.findViewById(R.id.btn_back);
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.onBackClicked(v);
            }
        });
        return view;
    }

}

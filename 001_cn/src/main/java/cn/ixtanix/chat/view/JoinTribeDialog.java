package cn.ixtanix.chat.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.StyleRes;
import android.view.View;
import android.widget.TextView;

import cn.ixtanix.R;
import cn.ixtanix.chat.net.ChatTribeEntranceResponse;
import cn.ixtanix.common.nav.DMNav;
import cn.ixtanix.common.nav.NavUri;

/**
 * Shown when joining a group failed because the user does not follow what the group is about:
 * names the group and leads to its join page, which follows and joins in one step.
 */
public class JoinTribeDialog extends Dialog implements View.OnClickListener {

    private TextView nameText;
    private TextView descText;
    private ChatTribeEntranceResponse.Group group;

    public JoinTribeDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
        View view = View.inflate(context, R.layout.chat_join_tribe_dialog, null);
        nameText = (TextView) view.findViewById(R.id.chat_join_tribe_name);
        descText = (TextView) view.findViewById(R.id.chat_join_tribe_desc);
        view.findViewById(R.id.dialog_cancel).setOnClickListener(this);
        view.findViewById(R.id.dialog_confirm).setOnClickListener(this);
        setContentView(view);
    }

    /**
     * Fills the dialog with the group and shows it.
     */
    public void setData(ChatTribeEntranceResponse.Group group) {
        this.group = group;
        nameText.setText(group.tribeName);
        descText.setText("请先关注后再加入该群");
        show();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.dialog_confirm && group != null) {
            Bundle bundle = new Bundle();
            bundle.putString("tribeId", group.tribeId);
            DMNav.from(getContext()).withExtras(bundle).toUri(NavUri.page("chat_tribe_join"));
        }
        dismiss();
    }
}

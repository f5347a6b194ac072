package cn.ixtanix.chat.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.StyleRes;

import cn.ixtanix.chat.net.ChatTribeEntranceResponse;

/**
 * The follow-first dialog under the name the search result uses: show(group) is setData(group).
 */
public class TribeFollowDialog extends JoinTribeDialog {

    public TribeFollowDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
    }

    public void show(ChatTribeEntranceResponse.Group group) {
        setData(group);
    }
}

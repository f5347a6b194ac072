// Stand-in for the IM SDK (com.alibaba.mobileim): called members only; messages go to the backend stand-in.
package com.alibaba.mobileim.kit.conversation;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.alibaba.mobileim.YWAPI;
import com.alibaba.mobileim.YWIMKit;
import com.alibaba.mobileim.contact.IYWContactHeadClickListener;
import com.alibaba.mobileim.contact.YWContactManager;
import com.alibaba.mobileim.conversation.IYWConversationListener;
import com.alibaba.mobileim.conversation.YWConversation;
import com.alibaba.mobileim.conversation.YWConversationType;
import com.alibaba.mobileim.conversation.YWP2PConversationBody;
import com.alibaba.mobileim.conversation.YWTribeConversationBody;

import java.util.ArrayList;
import java.util.List;

/**
 * The signed-in user's conversations ("name: latest message"). A row opens the conversation
 * through the app's head click listener: a group as a tribe, a contact as a user.
 */
public class ConversationListFragment extends Fragment {
    private final List<YWConversation> conversations = new ArrayList<>();
    private final List<String> lines = new ArrayList<>();
    private ArrayAdapter<String> adapter;
    private YWIMKit kit;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        kit = (YWIMKit) YWAPI.getIMKitInstance(getArguments().getString("userId"), null);
        ListView list = new ListView(getActivity());
        list.setTag("conversation_list");
        adapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, lines);
        list.setAdapter(adapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                open(conversations.get(position));
            }
        });
        kit.getIMCore().getConversationService().addConversationListener(new IYWConversationListener() {
            @Override
            public void onItemUpdated() {
                show();
            }
        });
        show();
        kit.getIMCore().refreshConversations();
        return list;
    }

    private void show() {
        conversations.clear();
        lines.clear();
        for (YWConversation c : kit.getIMCore().getConversationService().getConversationList()) {
            conversations.add(c);
            String name = c.getConversationType() == YWConversationType.Tribe
                    ? ((YWTribeConversationBody) c.getConversationBody()).getTribe().getTribeName()
                    : ((YWP2PConversationBody) c.getConversationBody()).getContact().getShowName();
            lines.add(name + ": " + (c.getLatestContent() == null ? "" : c.getLatestContent()));
        }
        adapter.notifyDataSetChanged();
    }

    private void open(YWConversation c) {
        IYWContactHeadClickListener listener = ((YWContactManager) kit.getContactService()).getContactHeadClickListener();
        if (listener == null) {
            return;
        }
        if (c.getConversationType() == YWConversationType.Tribe) {
            listener.onTribeHeadClick(this, c, ((YWTribeConversationBody) c.getConversationBody()).getTribe().getTribeId());
        } else {
            listener.onUserHeadClick(this, c, ((YWP2PConversationBody) c.getConversationBody()).getContact().getUserId(), null, true);
        }
    }
}

// Stand-in for the IM SDK (com.alibaba.mobileim): called members only; messages go to the backend stand-in.
package com.alibaba.mobileim.kit.chat;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.mobileim.IMServer;
import com.alibaba.mobileim.YWAPI;
import com.alibaba.mobileim.YWIMKit;
import com.alibaba.mobileim.aop.AdviceBinder;
import com.alibaba.mobileim.aop.PointCutEnum;
import com.alibaba.mobileim.aop.Pointcut;
import com.alibaba.mobileim.aop.custom.IMChattingPageUI;
import com.alibaba.mobileim.conversation.YWConversationCreater;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The chatting page of one conversation: the title bar the app's UI customisation makes for it, its
 * messages ("name: text", oldest first) and an input with a send button. Messages are read from
 * and sent to the IM server.
 */
public class ChattingFragment extends Fragment {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /** One thread, so the page shows the answers in the order the calls were made. */
    private final ExecutorService io = Executors.newSingleThreadExecutor();
    private final List<String> lines = new ArrayList<>();
    private ArrayAdapter<String> adapter;
    private EditText input;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(getActivity());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)); // the page fills its container
        View title = customTitle(inflater);
        if (title != null) {
            root.addView(title);
        }
        ListView list = new ListView(getActivity());
        list.setTag("chat_messages");
        adapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, lines);
        list.setAdapter(adapter);
        root.addView(list, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        LinearLayout bar = new LinearLayout(getActivity());
        input = new EditText(getActivity());
        input.setTag("chat_input");
        bar.addView(input, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        Button send = new Button(getActivity());
        send.setTag("chat_send");
        send.setText("发送");
        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String text = input.getText().toString().trim();
                if (text.length() > 0) {
                    input.setText("");
                    load("/im/send", "content", text);
                }
            }
        });
        bar.addView(send);
        root.addView(bar);
        load("/im/messages");
        return root;
    }

    /** The title view of the UI customisation the app bound to the chatting page, for this page's conversation; null without one. */
    private View customTitle(LayoutInflater inflater) {
        Class<?> custom = AdviceBinder.getAdvice(PointCutEnum.CHATTING_FRAGMENT_UI_POINTCUT);
        if (custom == null) {
            return null;
        }
        Bundle args = getArguments();
        YWConversationCreater creater = ((YWIMKit) YWAPI.getIMKitInstance(args.getString("userId"), null))
                .getIMCore().getConversationService().getConversationCreater();
        try {
            IMChattingPageUI ui = (IMChattingPageUI) custom.getConstructor(Pointcut.class).newInstance(new Pointcut());
            return ui.getCustomTitleView(this, getActivity(), inflater, args.getString("peerId") != null
                    ? creater.createConversationIfNotExist(args.getString("peerId"))
                    : creater.createTribeConversation(args.getLong("tribeId")));
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Calls the IM server in the background and shows the conversation's messages it answers with. */
    private void load(final String path, final String... extra) {
        final Bundle args = getArguments();
        io.execute(new Runnable() {
            @Override
            public void run() {
                String[] params = new String[6 + extra.length];
                params[0] = "conversationId";
                params[1] = args.getString("conversationId");
                params[2] = "userId";
                params[3] = args.getString("userId");
                params[4] = "peerId";
                params[5] = args.getString("peerId");
                System.arraycopy(extra, 0, params, 6, extra.length);
                JSONArray rows = IMServer.call(path, params).getJSONArray("list");
                final List<String> loaded = new ArrayList<>();
                for (int i = 0; rows != null && i < rows.size(); i++) {
                    JSONObject m = rows.getJSONObject(i);
                    loaded.add(m.getString("fromName") + ": " + m.getString("content"));
                }
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        lines.clear();
                        lines.addAll(loaded);
                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                        }
                    }
                });
            }
        });
    }

    /** True when the page handled the back key itself (it never does: no panel to close). */
    public boolean onBackPressed() {
        return false;
    }
}

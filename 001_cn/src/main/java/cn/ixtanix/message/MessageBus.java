package cn.ixtanix.message;

import android.os.Handler;
import android.os.Looper;

import cn.ixtanix.message.observer.Action;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * In-app messages by name. A screen keeps its own MessageBus and registers actions on it; a post
 * from anywhere reaches the actions of every live bus registered for that name, on the main
 * thread. clear() drops a bus's actions when its screen goes away.
 */
public class MessageBus {

    private static final List<MessageBus> BUSES = new CopyOnWriteArrayList<>();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final Map<String, List<Action<Object>>> mActions = new HashMap<>();

    public MessageBus() {
        BUSES.add(this);
    }

    @SuppressWarnings("unchecked")
    public synchronized void register(String name, Action<?> action) {
        List<Action<Object>> actions = mActions.get(name);
        if (actions == null) {
            actions = new ArrayList<>();
            mActions.put(name, actions);
        }
        actions.add((Action<Object>) action);
    }

    public void subscribe(String name, Action<?> action) {
        register(name, action);
    }

    public synchronized void clear() {
        mActions.clear();
        BUSES.remove(this);
    }

    private synchronized List<Action<Object>> actions(String name) {
        List<Action<Object>> actions = mActions.get(name);
        return actions == null ? new ArrayList<Action<Object>>() : new ArrayList<>(actions);
    }

    public static void post(final String name, final Object message) {
        Runnable deliver = new Runnable() {
            @Override
            public void run() {
                for (MessageBus bus : BUSES) {
                    for (Action<Object> action : bus.actions(name)) {
                        action.call(message);
                    }
                }
            }
        };
        if (Looper.myLooper() == Looper.getMainLooper()) {
            deliver.run();
        } else {
            MAIN.post(deliver);
        }
    }
}

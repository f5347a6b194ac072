/* Stand-in for the kubus event bus SDK (com.youku.kubus): hands each posted Event to the registered
 * objects' @Subscribe methods of its type, by priority, on the poster's thread or the bus's executor,
 * and keeps the last sticky event of each type. */
package com.youku.kubus;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.atomic.AtomicInteger;

public class EventBus {
    private static final AtomicInteger sCount = new AtomicInteger();

    private final String mChannelId;
    private final ExecutorService mExecutorService;
    private final List<Object[]> mSubscriptions = new CopyOnWriteArrayList<>();
    private final Map<String, Event> mStickyEvents = new ConcurrentHashMap<>();

    EventBus(EventBusBuilder builder) {
        mChannelId = builder.name + "-" + sCount.incrementAndGet();
        mExecutorService = builder.executorService;
    }

    public String getChannelId() {
        return mChannelId;
    }

    public ExecutorService getExecutorService() {
        return mExecutorService;
    }

    public void register(Object subscriber) {
        if (isRegistered(subscriber)) {
            return;
        }
        for (Class<?> c = subscriber.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            for (Method method : c.getDeclaredMethods()) {
                Subscribe subscribe = method.getAnnotation(Subscribe.class);
                if (subscribe != null) {
                    method.setAccessible(true);
                    mSubscriptions.add(new Object[]{subscriber, method, subscribe});
                }
            }
        }
        mSubscriptions.sort((a, b) -> ((Subscribe) b[2]).priority() - ((Subscribe) a[2]).priority());
        for (Event sticky : mStickyEvents.values()) {
            deliver(sticky, subscriber);
        }
    }

    public boolean isRegistered(Object subscriber) {
        for (Object[] s : mSubscriptions) {
            if (s[0] == subscriber) {
                return true;
            }
        }
        return false;
    }

    public void unregister(Object subscriber) {
        mSubscriptions.removeIf(s -> s[0] == subscriber);
    }

    public void post(Event event) {
        deliver(event, null);
    }

    public void postSticky(Event event) {
        mStickyEvents.put(event.type, event);
        post(event);
    }

    public Event getStickyEvent(String type) {
        return mStickyEvents.get(type);
    }

    public void removeAllStickyEvents() {
        mStickyEvents.clear();
    }

    private void deliver(Event event, Object only) {
        for (Object[] s : new ArrayList<>(mSubscriptions)) {
            Subscribe subscribe = (Subscribe) s[2];
            if ((only != null && s[0] != only) || !Arrays.asList(subscribe.eventType()).contains(event.type)) {
                continue;
            }
            Runnable call = () -> {
                try {
                    ((Method) s[1]).invoke(s[0], event);
                } catch (ReflectiveOperationException e) {
                    throw new RuntimeException(e);
                }
            };
            if (subscribe.threadMode() == ThreadMode.BACKGROUND) {
                mExecutorService.execute(call);
            } else {
                call.run();
            }
        }
    }
}

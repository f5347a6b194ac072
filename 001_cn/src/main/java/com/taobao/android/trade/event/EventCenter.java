/*
 * Per-instance event bus. Subscribers register against an integer event id, and postEvent delivers
 * each event to every subscription whose filter passes. Delivery happens directly or through a
 * main-thread, background or async poster, chosen by the subscriber's thread mode. Each posting
 * thread has its own queue, so an event posted from inside a handler is appended and delivered
 * after the current one instead of recursing. The id map is guarded by this instance's lock, each
 * per-id list is copy-on-write, and queued deliveries are dropped if unregister deactivated their
 * subscription first.
 */
package com.taobao.android.trade.event;

import android.os.Looper;
import android.util.Log;
import android.util.Pair;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;

/**
 * Event dispatcher, It is recommended to use EventCenterCluster to manage instances
 *
 * @see EventCenterCluster
 * @see Event
 * @see EventSubscriber
 */
public class EventCenter {

    public static String TAG = "EventCenter";

    /**
     * Builder of EventCenter
     */
    static final EventCenterBuilder DEFAULT_BUILDER = new EventCenterBuilder();

    /**
     * Dispatch state is kept per thread, so each thread lazily gets its own queue and flags, and
     * these need no locking.
     */
    private final ThreadLocal<PostingThreadState> currentPostingThreadState = new ThreadLocal<PostingThreadState>() {
        @Override
        protected PostingThreadState initialValue() {
            return new PostingThreadState();
        }
    };

    /**
     * Holds subscriptions in registration order for each id; it is a plain HashMap, so every read
     * and write below happens inside synchronized (this).
     */
    private final Map<Integer, CopyOnWriteArrayList<Subscription>> subscriptionsByEventId;
    private final HandlerPoster mainThreadPoster;
    private final BackgroundPoster backgroundPoster;
    private final AsyncPoster asyncPoster;
    private final ExecutorService executorService;

    /**
     * Construct a EventCenter
     * <p>
     * You can create more EventCenter, but it is recommended that EventCenter uses only single instance for EventCenterCluster management,
     * The responsibility of EventCenterCluster is to facilitate independent instance management in different scenarios
     */
    public EventCenter() {
        this(DEFAULT_BUILDER);
    }

    /**
     * Construct a EventCneter with specified config
     *
     * @param builder EventCenter config
     */
    EventCenter(EventCenterBuilder builder) {
        this.subscriptionsByEventId = new HashMap<>();
        this.mainThreadPoster = new HandlerPoster(this, Looper.getMainLooper(), 10);
        this.backgroundPoster = new BackgroundPoster(this);
        this.asyncPoster = new AsyncPoster(this);
        // The executor comes from the builder, and the public constructor uses the shared
        // DEFAULT_BUILDER; package classes reach it through getExecutorService.
        this.executorService = builder.executorService;
    }


    /**
     * Destroy EventCenter instance
     */
    public void destroy() {
        // The key set is copied first because unregister removes entries from the map being
        // walked; each unregister also marks its subscriptions inactive, so deliveries already
        // queued in posters are skipped.
        synchronized (this) {
            List<Integer> eventIds = new ArrayList<>(subscriptionsByEventId.keySet());
            for (int eventId : eventIds) {
                unregister(eventId);
            }
            subscriptionsByEventId.clear();
        }
    }

    /**
     * Register subscriber for specify event
     *
     * @param eventId    ID of the event to listen
     * @param subscriber subscriber for the event
     */
    public void register(int eventId, EventSubscriber subscriber) {
        register(eventId, subscriber, null);
    }


    /**
     * Register subscriber for specify event
     *
     * @param eventId    ID of the event to listen
     * @param subscriber subscriber for the event
     * @param filter     subscriber filter
     */
    public void register(int eventId, EventSubscriber subscriber, EventFilter filter) {
        // A null subscriber is ignored. Registering the same subscriber object again for the same
        // id is a no-op even with a different filter, because only identity is compared, so the
        // first filter stays.
        if (subscriber != null) {
            synchronized (this) {
                CopyOnWriteArrayList<Subscription> subscriptions = findSubscriptionsById(eventId);
                if (subscriptions == null) {
                    subscriptions = new CopyOnWriteArrayList<>();
                }
                for (Subscription subscription : subscriptions) {
                    if (subscription.subscriber == subscriber) {
                        return;
                    }
                }
                Subscription subscription = new Subscription(eventId, subscriber, filter);
                subscriptions.add(subscription);
                // For a new id this stores the new list; for an existing id it puts back the same
                // list.
                subscriptionsByEventId.put(eventId, subscriptions);
            }

        }
    }

    /**
     * Unregister all subscribers for specify event
     *
     * @param eventId ID of the event
     */
    public void unregister(int eventId) {
        unregister(eventId, null);
    }

    /**
     * Unregister subscriber for specify event
     *
     * @param eventId    ID of the event
     * @param subscriber subscriber for the event
     */
    public void unregister(int eventId, EventSubscriber subscriber) {
        synchronized (this) {
            List<Subscription> subscriptions = findSubscriptionsById(eventId);
            if (subscriptions != null && !subscriptions.isEmpty()) {
                // A null subscriber removes the whole id from the map and deactivates each entry.
                // The list itself is not cleared, and only queued deliveries check active.
                if (subscriber == null) {
                    subscriptionsByEventId.remove(eventId);
                    for (Subscription subscription : subscriptions) {
                        subscription.active = false;
                    }
                } else {
                    // After remove(i), i and size step back so the element that shifted into slot
                    // i is checked next. For example, matches at indexes 1 and 2 of a list of 4
                    // are both removed, leaving a size of 2.
                    int size = subscriptions.size();
                    for (int i = 0; i < size; i++) {
                        Subscription subscription = subscriptions.get(i);
                        if (subscription.subscriber == subscriber) {
                            subscription.active = false;
                            subscriptions.remove(i);
                            i--;
                            size--;
                        }
                    }
                }
            }
        }
    }


    /**
     * Post event with no callback
     *
     * @param event the event to be dispatch, with eventId
     */
    public void postEvent(Event event) {
        postEvent(event, null);
    }


    /**
     * Post event with callback
     *
     * @param event    the event to be dispatch, with eventId
     * @param callback callback for post result
     */
    public void postEvent(Event event, EventCallback callback) {
        if (event != null) {
            PostingThreadState postingState = currentPostingThreadState.get();
            List<Pair<Event, EventCallback>> eventQueue = postingState.eventQueue;
            // The event is always queued first; if this thread is already inside a posting loop,
            // for example a handler posting again, the outer loop below delivers it after the
            // current event.
            eventQueue.add(Pair.create(event, callback));

            if (!postingState.isPosting) {
                // Computed once per outer loop and reused for every event drained in it.
                postingState.isMainThread = Looper.getMainLooper() == Looper.myLooper();
                postingState.isPosting = true;
                // canceled is reset after each subscription in postSingleEvent, so it must be
                // false when a new loop starts; otherwise an exception is thrown.
                if (postingState.canceled) {
                    throw new EventCenterException("Internal error. Abort state was not reset");
                }
                try {
                    while (!eventQueue.isEmpty()) {
                        Pair<Event, EventCallback> pair = eventQueue.remove(0);
                        postSingleEvent(pair.first, pair.second, postingState);
                    }
                } finally {
                    // If a filter throws, the flags are still reset here, but events left in the
                    // queue stay there and are delivered on this thread's next postEvent.
                    postingState.isPosting = false;
                    postingState.isMainThread = false;
                }
            }

        }
    }


    /**
     * The list is fetched under the lock but iterated outside it. Copy-on-write iteration works on
     * a snapshot, so registrations made during dispatch take effect only from the next event. If
     * canceled is set while a subscription is being handled, the remaining subscriptions for this
     * event are skipped.
     */
    private void postSingleEvent(Event event, EventCallback callback, PostingThreadState postingState) {
        int eventId = event.getEventId();
        CopyOnWriteArrayList<Subscription> subscriptions;
        synchronized (this) {
            subscriptions = findSubscriptionsById(eventId);
        }
        if (subscriptions != null && !subscriptions.isEmpty()) {
            for (Subscription subscription : subscriptions) {
                postingState.event = event;
                postingState.subscription = subscription;
                try {
                    postToSubscription(subscription, event, callback, postingState.isMainThread);
                    if (postingState.canceled) {
                        break;
                    }
                } finally {
                    postingState.event = null;
                    postingState.subscription = null;
                    postingState.canceled = false;
                }
            }
        }
    }

    private void postToSubscription(Subscription subscription, Event event, EventCallback callback, boolean isMainThread) {
        // A subscription with no filter accepts every event. The filter always runs on the posting
        // thread, even when delivery is queued elsewhere.
        boolean isPass = subscription.filter == null || subscription.filter.filterEvent(event);
        if (isPass) {
            // CurrentThread calls the handler now. MainThread calls it now only when posting from
            // the main thread and otherwise queues it to the main-looper poster. BackgroundThread
            // does the reverse and queues only when posting from the main thread. AsyncThread
            // always queues.
            switch (subscription.subscriber.getThreadMode()) {
                case CurrentThread:
                    invokeSubscriber(subscription, event, callback);
                    break;
                case MainThread:
                    if (isMainThread) {
                        invokeSubscriber(subscription, event, callback);
                    } else {
                        mainThreadPoster.enqueue(subscription, event, callback);
                    }
                    break;
                case BackgroundThread:
                    if (isMainThread) {
                        backgroundPoster.enqueue(subscription, event, callback);
                    } else {
                        invokeSubscriber(subscription, event, callback);
                    }
                    break;
                case AsyncThread:
                    asyncPoster.enqueue(subscription, event, callback);
                    break;
            }
        }
    }

    private CopyOnWriteArrayList<Subscription> findSubscriptionsById(int eventId) {
        return subscriptionsByEventId.get(eventId);
    }

    /**
     * Called by the posters. The fields are read out before releasePendingPost so nothing touches
     * pendingPost afterwards, and delivery is skipped if the subscription was unregistered after
     * it was queued.
     */
    void invokeSubscriber(PendingPost pendingPost) {
        Event event = pendingPost.event;
        Subscription subscription = pendingPost.subscription;
        EventCallback callback = pendingPost.callback;
        PendingPost.releasePendingPost(pendingPost);
        if (subscription.active) {
            invokeSubscriber(subscription, event, callback);
        }
    }

    /**
     * A Throwable from handleEvent or onEventComplete is logged and reported through
     * onEventException instead of being thrown to the poster or the postEvent caller.
     */
    void invokeSubscriber(Subscription subscription, Event event, EventCallback callback) {
        EventSubscriber subscriber = subscription.subscriber;
        try {
            EventResult result = subscriber.handleEvent(event);
            if (callback != null) {
                callback.onEventComplete(result, subscriber);
            }
        } catch (Throwable e) {
            Log.e(TAG, "Handle event error", e);
            if (callback != null) {
                callback.onEventException(subscriber);
            }
        }
    }

    ExecutorService getExecutorService() {
        return executorService;
    }

    /**
     * Owned by a single thread. isPosting tells a nested postEvent to only enqueue, and event and
     * subscription hold the delivery in progress.
     */
    static final class PostingThreadState {
        final List<Pair<Event, EventCallback>> eventQueue = new ArrayList<>();
        boolean isPosting;
        boolean isMainThread;
        Subscription subscription;
        Object event;
        boolean canceled;
    }

}

/*
 * Runs runnables through a Handler whose queue never holds them strongly. Each runnable is wrapped
 * in a WeakRunnable that reaches it only through weak references. A doubly linked list of
 * RunnableNode, hung off the head sentinel, keeps the strong reference until the wrapper runs or
 * is removed. post and postDelayed add a node and queue its wrapper, and removeCallbacks finds the
 * node by identity, unlinks it and dequeues the wrapper. Every node shares the one ReentrantLock,
 * so all list edits are serialized.
 */
package cn.ixtanix.homepage.banner;

import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.VisibleForTesting;

import com.android.alibaba.ip.runtime.IpChange;

import java.lang.ref.WeakReference;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class WeakHandler {
    public static transient /* synthetic */ IpChange $ipChange;
    /**
     * The no-argument Handler constructor binds to the Looper of the thread that creates this
     * WeakHandler.
     */
    private final CallbackHandler handler = new CallbackHandler();
    private Lock lock = new ReentrantLock();
    @VisibleForTesting
    public final RunnableNode head = new RunnableNode(this.lock, null);

    public final boolean post(@NonNull Runnable runnable) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Boolean) ipChange.ipc$dispatch("a.(Ljava/lang/Runnable;)Z", new Object[]{this, runnable})).booleanValue();
        }
        // Only the wrapper is queued, so removing by the caller's runnable must go through
        // removeCallbacks here, not through the handler directly.
        return this.handler.post(wrapRunnable(runnable));
    }

    public final boolean postDelayed(Runnable runnable, long delayMillis) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Boolean) ipChange.ipc$dispatch("a.(Ljava/lang/Runnable;J)Z", new Object[]{this, runnable, Long.valueOf(delayMillis)})).booleanValue();
        }
        return this.handler.postDelayed(wrapRunnable(runnable), delayMillis);
    }

    public final void removeCallbacks(Runnable runnable) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("b.(Ljava/lang/Runnable;)V", new Object[]{this, runnable});
            return;
        }
        // Example: post(r1) then post(r2) gives head -> n2 -> n1. removeCallbacks(r1) walks from
        // n2, matches n1 by identity and unlinks it, leaving n2.next null, and n1's wrapper is
        // then dropped from the queue. For a runnable that was never posted, or has already run,
        // the result is null and nothing is dequeued.
        WeakRunnable stored = this.head.removeRunnable(runnable);
        if (stored != null) {
            this.handler.removeCallbacks(stored);
        }
    }

    public final void removeCallbacksAndMessages(Object token) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Ljava/lang/Object;)V", new Object[]{this, token});
        } else {
            // A null token clears every pending callback and message on the handler, and drops
            // every node held for them.
            this.handler.removeCallbacksAndMessages(token);
            if (token == null) {
                this.lock.lock();
                try {
                    // Clearing previous on the old first node cuts the rest of the chain off from
                    // head, so none of those nodes stays reachable from here.
                    if (this.head.next != null) {
                        this.head.next.previous = null;
                    }
                    this.head.next = null;
                } finally {
                    this.lock.unlock();
                }
            }
        }
    }

    private WeakRunnable wrapRunnable(@NonNull Runnable runnable) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (WeakRunnable) ipChange.ipc$dispatch("c.(Ljava/lang/Runnable;)Lcn/ixtanix/homepage/banner/WeakHandler$WeakRunnable;", new Object[]{this, runnable});
        } else if (runnable != null) {
            // A fresh node is made on each call, even for a runnable that is already posted, so
            // one runnable can appear in the list more than once.
            RunnableNode node = new RunnableNode(this.lock, runnable);
            this.head.addAfter(node);
            return node.weakRunnable;
        } else {
            throw new NullPointerException("Runnable can't be null");
        }
    }

    private final Handler.Callback callback = null;

    public static class RunnableNode {
        public static transient /* synthetic */ IpChange $ipChange;
        @Nullable
        public RunnableNode next;
        @Nullable
        public RunnableNode previous;
        @NonNull
        public final Runnable runnable;
        @NonNull
        public Lock lock;
        @NonNull
        public final WeakRunnable weakRunnable;

        /**
         * The node holds the only strong reference to the runnable that is made here; the wrapper
         * holds weak ones, so the runnable stays reachable at least while this node is linked from
         * head.
         */
        public RunnableNode(@NonNull Lock lock, @NonNull Runnable runnable) {
            this.runnable = runnable;
            this.lock = lock;
            this.weakRunnable = new WeakRunnable(new WeakReference<>(runnable), new WeakReference<>(this));
        }

        public WeakRunnable remove() {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                return (WeakRunnable) ipChange.ipc$dispatch("a.()Lcn/ixtanix/homepage/banner/WeakHandler$WeakRunnable;", new Object[]{this});
            }
            this.lock.lock();
            try {
                // Joins the neighbours and then clears both links; on a node that is already
                // unlinked both links are null and nothing changes.
                if (this.previous != null) {
                    this.previous.next = this.next;
                }
                if (this.next != null) {
                    this.next.previous = this.previous;
                }
                this.previous = null;
                this.next = null;
                return this.weakRunnable;
            } finally {
                this.lock.unlock();
            }
        }

        public void addAfter(@NonNull RunnableNode another) {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                ipChange.ipc$dispatch("a.(Lcn/ixtanix/homepage/banner/WeakHandler$a;)V", new Object[]{this, another});
                return;
            }
            this.lock.lock();
            try {
                // The new node always goes directly after this one, so when this is head each new
                // node becomes the first.
                if (this.next != null) {
                    this.next.previous = another;
                }
                another.next = this.next;
                this.next = another;
                another.previous = this;
            } finally {
                this.lock.unlock();
            }
        }

        @Nullable
        public WeakRunnable removeRunnable(Runnable runnable) {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                return (WeakRunnable) ipChange.ipc$dispatch("a.(Ljava/lang/Runnable;)Lcn/ixtanix/homepage/banner/WeakHandler$WeakRunnable;", new Object[]{this, runnable});
            }
            this.lock.lock();
            try {
                // Matching is by identity and stops at the first hit, the most recently posted
                // copy. remove() takes the same lock again, which a ReentrantLock allows.
                for (RunnableNode current = this.next; current != null; current = current.next) {
                    if (current.runnable == runnable) {
                        return current.remove();
                    }
                }
                return null;
            } finally {
                this.lock.unlock();
            }
        }
    }

    public static class WeakRunnable implements Runnable {
        public static transient /* synthetic */ IpChange $ipChange;
        private final WeakReference<Runnable> mDelegate;
        private final WeakReference<RunnableNode> mReference;

        public WeakRunnable(WeakReference<Runnable> delegate, WeakReference<RunnableNode> reference) {
            this.mDelegate = delegate;
            this.mReference = reference;
        }

        @Override
        public void run() {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                ipChange.ipc$dispatch("run.()V", new Object[]{this});
                return;
            }
            // If the node was dropped by removeCallbacksAndMessages(null), or the runnable was
            // collected, the unlink or the run is skipped.
            Runnable delegate = this.mDelegate.get();
            RunnableNode reference = this.mReference.get();
            // The node is unlinked before the delegate runs, so during the run the list no longer
            // holds this entry.
            if (reference != null) {
                reference.remove();
            }
            if (delegate != null) {
                delegate.run();
            }
        }
    }

    public static class CallbackHandler extends Handler {
        public static transient /* synthetic */ IpChange $ipChange;
        private final WeakReference<Callback> callbackRef = null;

        public CallbackHandler() {
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                ipChange.ipc$dispatch("handleMessage.(Landroid/os/Message;)V", new Object[]{this, msg});
            } else if (this.callbackRef != null) {
                Callback callback1 = this.callbackRef.get();
                if (callback1 != null) {
                    callback1.handleMessage(msg);
                }
            }
        }
    }
}

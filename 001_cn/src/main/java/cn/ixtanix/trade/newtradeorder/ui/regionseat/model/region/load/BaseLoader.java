/*
 * Loads resources keyed by Option.key(), merging concurrent loads of the same key into one request
 * and serving repeats from a SimpleCache. load does one of three things: it attaches the listener
 * to a request already in mRequestPool, answers from the cache, or calls fetch. fetch asks the
 * subclass's createRequest for an IRequest and runs it with this loader as its listener. When the
 * request reports back through onSuccess or onFail, the key leaves the request pool and a success
 * is cached. Then every listener gathered for that key is called once and dropped. All methods
 * touching the pools are synchronized on the loader.
 */
package cn.ixtanix.trade.newtradeorder.ui.regionseat.model.region.load;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import cn.ixtanix.trade.newtradeorder.ui.regionseat.model.region.load.listener.RequestListener;
import cn.ixtanix.trade.newtradeorder.ui.regionseat.model.region.load.option.Option;
import cn.ixtanix.trade.newtradeorder.ui.regionseat.model.region.load.request.IRequest;
import cn.ixtanix.trade.utils.ListUtils;
import cn.ixtanix.trade.utils.Logger;

import com.android.alibaba.ip.runtime.IpChange;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 资源加载基类
 */
public abstract class BaseLoader<T, E> implements RequestListener<T, E> {
    /**
     * When this static hook is set, each method hands its arguments to it and skips its own body.
     */
    public static transient IpChange $ipChange;

    /**
     * 缓存对象
     */
    private final SimpleCache<T> mCache = new SimpleCache<>();
    /**
     * request 缓存池 (key, request)
     * key: 保证请求的唯一性
     */
    private final HashMap<String, IRequest> mRequestPool = new HashMap<>();
    /**
     * listener缓存池, key:请求唯一标识key, value: 多个监听者
     */
    private final HashMap<String, List<RequestListener<T, E>>> mListenersPool = new HashMap<>();

    /**
     * @param option   请求参数
     * @param listener 请求结果回调
     */
    public synchronized void load(Option<E> option, @Nullable RequestListener<T, E> listener) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("load.(Lcn/ixtanix/trade/newtradeorder/ui/regionseat/model/region/load/option/Option;Lcn/ixtanix/trade/newtradeorder/ui/regionseat/model/region/load/listener/RequestListener;)V", new Object[]{this, option, listener});
            return;
        }
        // Options with equal keys are treated as the same resource, both in the request pool and
        // in the cache.
        String key = option.key();
        IRequest request = mRequestPool.get(key);
        if (request != null) {
            //请求池中包含,直接挂载回调
            log("load 请求进行中 " + (listener != null ? "listener入池" : ""));
            // A null listener is ignored here, and the running request is left as it is.
            addListener(key, listener);
        } else {
            // With a null listener there is no one to hand a cached value to, so the cache is
            // skipped. The fetch still runs, and on success its result is cached even when
            // useMemoryCache is false.
            if (!option.useMemoryCache() || listener == null) {
                // 不走缓存, 直接请求
                fetch(option, listener);
                return;
            }

            //get cache
            T data = mCache.get(option);
            if (data != null) {
                log("load 命中缓存数据直接返回 +" + data.getClass().getSimpleName());
                // Delivered on the calling thread while the loader lock is held, before load
                // returns.
                listener.onSuccess(option, data);

            } else {
                fetch(option, listener);
            }

        }

    }


    /**
     * 请求资源
     */
    private synchronized void fetch(Option<E> option, @Nullable RequestListener<T, E> listener) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("fetch.(Lcn/ixtanix/trade/newtradeorder/ui/regionseat/model/region/load/option/Option;Lcn/ixtanix/trade/newtradeorder/ui/regionseat/model/region/load/listener/RequestListener;)V", new Object[]{this, option, listener});
            return;
        }
        log("fetch 新建请求并执行 ");
        String key = option.key();
        // If the subclass returns null, nothing is pooled, the listener is not registered, and it
        // is never called.
        IRequest<T, E> request = createRequest(option);
        if (request != null) {
            // The request is pooled and the listener registered before doRequest. A request that
            // reports back synchronously on this thread (the lock is reentrant) therefore still
            // finds its listener. A load for the same key made meanwhile joins this request
            // instead of starting another.
            mRequestPool.put(key, request);
            addListener(key, listener);
            request.doRequest(this);
        }
    }

    /**
     * @see RequestListener#onSuccess(Option, Object)
     */
    @Override
    public synchronized void onSuccess(Option<E> option, T data) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onSuccess.(Lcn/ixtanix/trade/newtradeorder/ui/regionseat/model/region/load/option/Option;Ljava/lang/Object;)V", new Object[]{this, option, data});
            return;
        }
        log("onSuccess " + option.toString());
        String key = option.key();
        // The key leaves the pool before listeners run, so a listener that calls load for the same
        // key can be served from the cache rather than joining a finished request.
        mRequestPool.remove(key);
        // Stored even when no listener waits, for example after a load with a null listener.
        mCache.put(option, data);
        List<RequestListener<T, E>> listeners = mListenersPool.get(key);
        // The list is detached first, so a new load for this key made inside a callback builds its
        // own list and is not part of this round.
        mListenersPool.remove(key);
        if (!ListUtils.isEmpty(listeners)) {
            for (RequestListener<T, E> listen : listeners) {
                listen.onSuccess(option, data);
            }
        }
    }

    /**
     * @param errorCode error code
     * @param errorMsg  error message
     * @see RequestListener#onFail(Option, String, String)
     */
    @Override
    public synchronized void onFail(Option<E> option, String errorCode, String errorMsg) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onFail.(Lcn/ixtanix/trade/newtradeorder/ui/regionseat/model/region/load/option/Option;Ljava/lang/String;Ljava/lang/String;)V", new Object[]{this, option, errorCode, errorMsg});
            return;
        }
        log("onFail " + option.toString());
        String key = option.key();
        // Failures leave the cache untouched, so a later load retries over the network.
        mRequestPool.remove(key);
        List<RequestListener<T, E>> listeners = mListenersPool.get(key);
        mListenersPool.remove(key);
        if (!ListUtils.isEmpty(listeners)) {
            for (RequestListener<T, E> listen : listeners) {
                listen.onFail(option, errorCode, errorMsg);
            }
        }
    }

    /**
     * 所有访问listenersPool的方法都需要同步 {@link #mListenersPool}
     */
    private synchronized void addListener(String key, RequestListener<T, E> listener) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("addListener.(Ljava/lang/String;Lcn/ixtanix/trade/newtradeorder/ui/regionseat/model/region/load/listener/RequestListener;)V", new Object[]{this, key, listener});
            return;
        }
        if (listener != null) {
            List<RequestListener<T, E>> listeners = mListenersPool.get(key);
            if (listeners == null) {
                listeners = new ArrayList<>();
                mListenersPool.put(key, listeners);
            }
            // Duplicates by equals are skipped, so loading the same key twice with one listener
            // calls it once.
            if (!listeners.contains(listener)) {
                listeners.add(listener);
            }
        }
    }

    public synchronized void cancel(Option option) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("cancel.(Lcn/ixtanix/trade/newtradeorder/ui/regionseat/model/region/load/option/Option;)V", new Object[]{this, option});
            return;
        }
        // A null option is ignored.
        if (option != null) {
            String key = option.key();
            IRequest request = mRequestPool.get(key);
            if (request != null) {
                // Cancels the running request; if no request is pooled for the key, only the
                // listener list is cleared.
                request.cancel();
            }
            //request cancelled, so remove listeners
            mListenersPool.remove(key);
        }
    }

    /**
     * Not synchronized itself; each element is cancelled under the lock in turn, and null entries
     * are skipped by cancel(Option).
     */
    public void cancel(Option[] options) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("cancel.([Lcn/ixtanix/trade/newtradeorder/ui/regionseat/model/region/load/option/Option;)V", new Object[]{this, options});
            return;
        }
        if (options != null && options.length > 0) {
            for (Option option : options) {
                cancel(option);
            }
        }
    }


    /**
     * Subclasses build the request for an option here. They may return null, which fetch treats as
     * nothing to run.
     */
    public abstract IRequest<T, E> createRequest(@NonNull Option<E> option);

    /**
     * 释放强引用
     */
    public synchronized void releaseStrongRef() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("releaseStrongRef.()V", new Object[]{this});
            return;
        }
        // Soft references stay, so cached data can still be returned by get until it is collected.
        mCache.releaseStrongRef();
    }

    /**
     * 移除该请求的所有回调
     */
    public synchronized void removeListener(Option option) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("removeListener.(Lcn/ixtanix/trade/newtradeorder/ui/regionseat/model/region/load/option/Option;)V", new Object[]{this, option});
            return;
        }
        if (option != null) {
            String key = option.key();
            // The request itself keeps running and its result is still cached; only the callbacks
            // are dropped.
            mListenersPool.remove(key);
        }
    }


    public static void log(String log) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("log.(Ljava/lang/String;)V", new Object[]{log});
            return;
        }
        Logger.log(log);
    }
}

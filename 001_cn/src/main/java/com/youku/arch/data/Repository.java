/*
 * Serves as the single entry point for data requests. It turns a request's strategy bit flags into
 * an ordered list of loaders and wraps the caller's callback in a RequestContext. It then starts a
 * DataLoaderChain at index 0 over that list. The remote loader is created lazily by reflection
 * from a class name, cached, and can be swapped with setRemoteLoader. The second request overload
 * lets callers supply their own loader list and skip the strategy mapping.
 */
package com.youku.arch.data;

import android.content.Context;

import com.android.alibaba.ip.runtime.AndroidInstantRuntime;
import com.android.alibaba.ip.runtime.IpChange;
import com.youku.arch.io.Callback;
import com.youku.arch.io.IRequest;
import com.youku.arch.io.IResponse;
import com.youku.arch.util.ReflectionUtil;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.List;

public class Repository {

    private static transient IpChange $ipChange;

    /**
     * The class name that getRemoteLoader loads by reflection. It is protected and non-final, so a
     * subclass can point it elsewhere before the first lookup.
     */
    protected String DEFAULT_REMOTE_LOADER = "com.youku.arch.data.RemoteDataLoader";

    private static Repository sInstance;

    private final Context mContext;

    /**
     * Stays null until a reflective lookup succeeds or setRemoteLoader is called; once set, it is
     * reused for every later request.
     */
    private DataLoader mRemoteLoader;

    public static Repository getInstance() {
        IpChange change = $ipChange;
        if (AndroidInstantRuntime.support(change, "45761")) {
            return (Repository) change.ipc$dispatch("45761", new Object[0]);
        }
        // Created on the first call with the application from ReflectionUtil; later calls return
        // the same object.
        if(sInstance == null) {
            sInstance = new Repository(ReflectionUtil.getApplication());
        }
        return sInstance;
    }

    Repository(Context context) {
        // Keeps the application context, which outlives any activity passed in.
        mContext = context.getApplicationContext();
    }

    public void request(IRequest request, Callback callBack) {
        IpChange change = $ipChange;
        if (AndroidInstantRuntime.support(change, "45841")) {
            change.ipc$dispatch("45841", new Object[]{this, request, callBack});
            return;
        }
        long strategy = request.getStrategy();

        List<DataLoader<RequestContext>> dataLoaders = new ArrayList<>();
        // The 0x800000000 flag puts remote (only if bit 2 is set) ahead of both local loaders; for
        // example 0x800000002 gives [remote, SerialLocal, LocalFile]. Without that flag,
        // 0x400000000 takes precedence over bit 1 when choosing the local loader, and remote comes
        // last: 3 gives [Local, remote] and 0x400000003 gives [SerialLocal, remote]. A strategy of
        // 0 gives an empty list.
        if ((strategy & 0x800000000L) > 0) {
            if ((strategy & 2L) > 0) {
                dataLoaders.add(getRemoteLoader());
            }
            dataLoaders.add(new SerialLocalDataLoader(mContext));
            dataLoaders.add(new LocalFileDataLoader(mContext));
        } else {
            if ((strategy & 0x400000000L) > 0) {
                dataLoaders.add(new SerialLocalDataLoader(mContext));
            } else if ((strategy & 1L) > 0) {
                dataLoaders.add(new LocalDataLoader(mContext));
            }

            if ((strategy & 2L) > 0) {
                dataLoaders.add(getRemoteLoader());
            }
        }

        request(request, callBack, dataLoaders);
    }

    public void request(IRequest request, final Callback callBack, List<DataLoader<RequestContext>> dataLoaders) {
        IpChange change = $ipChange;
        if (AndroidInstantRuntime.support(change, "45885")) {
            change.ipc$dispatch("45885", new Object[]{this, request, callBack, dataLoaders});
            return;
        }
        RequestContext requestContext;
        // A DataLoadCallback is used as is, so its onFilter is reached. Any other Callback, or
        // null, is wrapped so that only onResponse is forwarded.
        if (null != callBack && callBack instanceof DataLoadCallback) {
            requestContext = new RequestContext(request, (DataLoadCallback)callBack);
        } else {
            requestContext = new RequestContext(request, new DataLoadCallback() {
                private static transient IpChange $ipChange;

                @Override
                public void onResponse(IResponse response) {
                    IpChange change1 = $ipChange;
                    if (AndroidInstantRuntime.support(change1, "46026")) {
                        change1.ipc$dispatch("46026", new Object[]{this, response});
                        return;
                    }
                    if(null != callBack) {
                        callBack.onResponse(response);
                    }
                }

                // In the wrapper, filtered responses are dropped, because a plain Callback is not
                // given them.
                @Override
                public void onFilter(IResponse response) {
                    IpChange change1 = $ipChange;
                    if (AndroidInstantRuntime.support(change1, "46022")) {
                        change1.ipc$dispatch("46022", new Object[]{this, response});
                    }
                }
            });
        }
        // The chain starts at index 0, so loaders run in list order and all of them share
        // requestContext.
        DataLoaderChain<RequestContext> loaderChain = new DataLoaderChain<>(dataLoaders, 0, requestContext);
         loaderChain.proceed();
    }

    /**
     * request() calls getRemoteLoader every time, so a loader set here applies from the next
     * request. Setting null makes the next lookup retry reflection.
     */
    public void setRemoteLoader(DataLoader remoteLoader) {
        IpChange change = $ipChange;
        if (AndroidInstantRuntime.support(change, "45925")) {
            change.ipc$dispatch("45925", new Object[]{this, remoteLoader});
            return;
        }
        mRemoteLoader = remoteLoader;
    }

    public DataLoader getRemoteLoader() {
        IpChange change = $ipChange;
        if (AndroidInstantRuntime.support(change, "45960")) {
            return (DataLoader) change.ipc$dispatch("45960", new Object[]{this});
        }
        if (mRemoteLoader == null) {
            try {
                // Loads and initialises the class with Repository's own class loader. A null
                // result leaves mRemoteLoader null.
                Class clazz = ReflectionUtil.tryGetClassForName(DEFAULT_REMOTE_LOADER, true, Repository.class.getClassLoader());
                if (clazz != null) {
                    // The class must have a (Context) constructor; otherwise no loader is created.
                    Constructor constructor = ReflectionUtil.tryGetConstructor(clazz, Context.class);
                    if (constructor != null) {
                        mRemoteLoader = (DataLoader) constructor.newInstance(mContext);
                    }
                }
            } catch (InstantiationException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }
        }
        return mRemoteLoader;
    }
}

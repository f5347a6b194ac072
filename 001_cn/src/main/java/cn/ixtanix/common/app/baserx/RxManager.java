package cn.ixtanix.common.app.baserx;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;

/**
 * Keeps a screen's subscriptions and bus events together so that clear() ends them all at once.
 */
public class RxManager {

    public RxBus mRxBus = RxBus.getInstance();

    private final Map<String, Observable<?>> mObservables = new HashMap<>();

    private final CompositeSubscription mCompositeSubscription = new CompositeSubscription();

    /**
     * Listens to the bus event eventName on the main thread until clear().
     */
    public void on(String eventName, Action1<Object> action1) {
        Observable<Object> observable = mRxBus.register(eventName);
        mObservables.put(eventName, observable);
        mCompositeSubscription.add(observable.observeOn(AndroidSchedulers.mainThread())
                .subscribe(action1, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                    }
                }));
    }

    public void add(Subscription m) {
        mCompositeSubscription.add(m);
    }

    public void clear() {
        mCompositeSubscription.unsubscribe();
        for (Map.Entry<String, Observable<?>> entry : mObservables.entrySet()) {
            mRxBus.unregister(entry.getKey(), entry.getValue());
        }
        mObservables.clear();
    }

    public void post(Object tag, Object content) {
        mRxBus.post(tag, content);
    }
}

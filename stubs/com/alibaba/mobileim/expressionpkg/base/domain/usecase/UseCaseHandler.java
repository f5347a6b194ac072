// Stand-in for the IM SDK's use case runner (com.alibaba.mobileim.expressionpkg, outside code):
// runs each use case on one background thread and hands its reports to the main thread.
package com.alibaba.mobileim.expressionpkg.base.domain.usecase;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class UseCaseHandler {
    private static final UseCaseHandler INSTANCE = new UseCaseHandler();
    private final ExecutorService io = Executors.newSingleThreadExecutor();
    private final Handler main = new Handler(Looper.getMainLooper());

    public static UseCaseHandler getInstance() {
        return INSTANCE;
    }

    public <Q, P> void execute(final UseCase<Q, P> useCase, final Q values, int type, final UseCase.UseCaseCallback<P> callback) {
        io.execute(new Runnable() {
            @Override
            public void run() {
                useCase.executeUseCase(values, new UseCase.UseCaseCallback<P>() {
                    @Override
                    public void onSuccess(final P r) {
                        main.post(new Runnable() { public void run() { callback.onSuccess(r); } });
                    }

                    @Override
                    public void onError(final P r) {
                        main.post(new Runnable() { public void run() { callback.onError(r); } });
                    }

                    @Override
                    public void onWaiting(final P r) {
                        main.post(new Runnable() { public void run() { callback.onWaiting(r); } });
                    }

                    @Override
                    public void onProgress(final P r) {
                        main.post(new Runnable() { public void run() { callback.onProgress(r); } });
                    }

                    @Override
                    public void onCancel(final P r) {
                        main.post(new Runnable() { public void run() { callback.onCancel(r); } });
                    }

                    @Override
                    public void onPaused(final P r) {
                        main.post(new Runnable() { public void run() { callback.onPaused(r); } });
                    }
                });
            }
        });
    }
}

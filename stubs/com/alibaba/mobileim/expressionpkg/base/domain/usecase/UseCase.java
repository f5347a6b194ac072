// Stand-in for the IM SDK's use case (com.alibaba.mobileim.expressionpkg, outside code): one task
// that runs on UseCaseHandler's thread and reports through its callback.
package com.alibaba.mobileim.expressionpkg.base.domain.usecase;

public abstract class UseCase<Q, P> {

    protected abstract void executeUseCase(Q requestValues, UseCaseCallback<P> callback);

    public interface UseCaseCallback<R> {
        void onSuccess(R response);

        void onError(R response);

        void onWaiting(R response);

        void onProgress(R response);

        void onCancel(R response);

        void onPaused(R response);
    }
}

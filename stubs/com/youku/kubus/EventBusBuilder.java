/* Stand-in for the kubus event bus SDK (com.youku.kubus): builds an EventBus with a name and an executor. */
package com.youku.kubus;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class EventBusBuilder {
    String name = "kubus";
    ExecutorService executorService;

    public EventBusBuilder logNoSubscriberMessages(boolean log) {
        return this;
    }

    public EventBusBuilder sendNoSubscriberEvent(boolean send) {
        return this;
    }

    public EventBusBuilder sendSubscriberExceptionEvent(boolean send) {
        return this;
    }

    public EventBusBuilder loggable(boolean loggable) {
        return this;
    }

    public EventBusBuilder name(String name) {
        this.name = name;
        return this;
    }

    public EventBusBuilder executorService(ExecutorService executorService) {
        this.executorService = executorService;
        return this;
    }

    public EventBus build() {
        if (executorService == null) {
            executorService = Executors.newCachedThreadPool();
        }
        return new EventBus(this);
    }
}

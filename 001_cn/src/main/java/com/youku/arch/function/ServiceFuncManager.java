/*
 * Process-wide registry mapping a type name to a service function factory. Callers register
 * factories under names, then look a name up to get a function instance or its request and
 * response value classes; an unregistered name gives null from every lookup.
 */
package com.youku.arch.function;

import com.android.alibaba.ip.runtime.AndroidInstantRuntime;
import com.android.alibaba.ip.runtime.IpChange;

import java.util.HashMap;

public class ServiceFuncManager {
    private static transient IpChange $ipChange;
    /**
     * Volatile so the double-checked locking in getInstance publishes a fully built manager to
     * other threads.
     */
    private static volatile ServiceFuncManager instance;
    /**
     * HashMap accepts a null key, so a factory registered under a null name is found again by
     * lookups with null.
     */
    private final HashMap<String, IServiceFuncFactory> functionHashMap = new HashMap<>();

    public static ServiceFuncManager getInstance() {
        IpChange change = $ipChange;
        if (AndroidInstantRuntime.support(change, "46315")) {
            return (ServiceFuncManager) change.ipc$dispatch("46315", new Object[0]);
        }
        if (instance == null) {
            synchronized (ServiceFuncManager.class) {
                if (instance == null) {
                    instance = new ServiceFuncManager();
                }
            }
        }
        return instance;
    }

    public void registerFunctionFactory(String typeName, IServiceFuncFactory functionFactory) {
        IpChange change = $ipChange;
        if (AndroidInstantRuntime.support(change, "46326")) {
            change.ipc$dispatch("46326", new Object[]{this, typeName, functionFactory});
            return;
        }
        // Registering the same name again replaces the earlier factory.
        functionHashMap.put(typeName, functionFactory);
    }

    /**
     * Returns a function, not a factory: the result of the factory's getInstance, so whether it is
     * new on each call depends on that factory.
     */
    public AbsServiceFunc getFunctionFactory(String typeName) {
        IpChange change = $ipChange;
        if (AndroidInstantRuntime.support(change, "46329")) {
            return (AbsServiceFunc) change.ipc$dispatch("46329", new Object[]{this, typeName});
        }
        return functionHashMap.get(typeName) != null ? functionHashMap.get(typeName).getInstance() : null;
    }

    public Class getRequestValueClass(String typeName) {
        IpChange change = $ipChange;
        if (AndroidInstantRuntime.support(change, "46339")) {
            return (Class) change.ipc$dispatch("46339", new Object[]{this, typeName});
        }
        return functionHashMap.get(typeName) != null ? functionHashMap.get(typeName).getRequestValueClass() : null;
    }

    public Class getResponseValueClass(String typeName) {
        IpChange change = $ipChange;
        if (AndroidInstantRuntime.support(change, "46342")) {
            return (Class) change.ipc$dispatch("46342", new Object[]{this, typeName});
        }
        return functionHashMap.get(typeName) != null ? functionHashMap.get(typeName).getReponseValueClass() : null;
    }

}

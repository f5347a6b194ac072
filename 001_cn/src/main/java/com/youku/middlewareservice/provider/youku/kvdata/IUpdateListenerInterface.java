package com.youku.middlewareservice.provider.youku.kvdata;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * asBinder and onTransact match the signatures of android.os.IInterface and Binder, as in a
 * generated AIDL stub.
 */
public interface IUpdateListenerInterface {
    IBinder asBinder();

    void onConfigUpdate(String namespace, String key, String value) throws RemoteException;

    boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException;
}

/*
 * Binder IPC contract for a packet object that can be prepared, sized, encoded into a byte array
 * and decoded from one across processes. Stub is the receiving side: onTransact unmarshals each
 * transaction code and calls the local implementation. Proxy is the calling side: it writes the
 * interface token and arguments into a Parcel, calls transact with the matching code and reads the
 * reply. asInterface chooses between them, returning the local object when the binder lives in the
 * same process.
 */
package com.yunos.tv.lib.ali_tvsharelib.module.interdevicecommunicator.conn.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract interface IIdcVConnPacket
  extends IInterface
{
  public abstract void pre_encode()
    throws RemoteException;
  
  public abstract int length()
    throws RemoteException;
  
  /**
   * Through a Proxy, buf is sent to the remote side and the filled copy is read back into the same
   * array, so buf must be non-null and match the length the remote returns.
   */
  public abstract void encode(byte[] buf)
    throws RemoteException;
  
  /**
   * Through a Proxy, buf is input only: just the boolean result comes back, and remote changes to
   * the array are not returned.
   */
  public abstract boolean decode(byte[] buf)
    throws RemoteException;
  
  public static abstract class Stub
    extends Binder
    implements IIdcVConnPacket
  {
    private static final String DESCRIPTOR = "com.yunos.tv.lib.ali_tvsharelib.module.interdevicecommunicator.conn.aidl.IIdcVConnPacket";
    /**
     * Each code must match between the onTransact switch and the Proxy transact calls, which use
     * the literal numbers 1 to 4.
     */
    static final int TRANSACTION_pre_encode = 1;
    static final int TRANSACTION_length = 2;
    static final int TRANSACTION_encode = 3;
    static final int TRANSACTION_decode = 4;
    
    public Stub()
    {
      // Registers this object under the descriptor so that queryLocalInterface in asInterface
      // finds it in-process.
      attachInterface(this, "com.yunos.tv.lib.ali_tvsharelib.module.interdevicecommunicator.conn.aidl.IIdcVConnPacket");
    }
    
    public static IIdcVConnPacket asInterface(IBinder obj)
    {
      if (obj == null) {
        return null;
      }
      // A same-process binder yields the Stub itself, so calls are plain Java calls with no Parcel
      // copying; otherwise a Proxy wraps the remote binder.
      IInterface localInterface = obj.queryLocalInterface("com.yunos.tv.lib.ali_tvsharelib.module.interdevicecommunicator.conn.aidl.IIdcVConnPacket");
      if ((localInterface != null) && ((localInterface instanceof IIdcVConnPacket))) {
        return (IIdcVConnPacket)localInterface;
      }
      return new IIdcVConnPacket.Stub.Proxy(obj);
    }
    
    @Override
    public IBinder asBinder()
    {
      return this;
    }
    
    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
      throws RemoteException
    {
      byte[] buf = null;
      switch (code)
      {
      default: 
        return super.onTransact(code, data, reply, flags);
      // 1598968902 is IBinder.INTERFACE_TRANSACTION; the reply carries the descriptor so clients
      // can check which interface they hold.
      case 1598968902: 
        reply.writeString("com.yunos.tv.lib.ali_tvsharelib.module.interdevicecommunicator.conn.aidl.IIdcVConnPacket");
        return true;
      case 1: 
        // enforceInterface rejects a parcel whose token differs from this descriptor before any
        // method runs.
        data.enforceInterface("com.yunos.tv.lib.ali_tvsharelib.module.interdevicecommunicator.conn.aidl.IIdcVConnPacket");
        pre_encode();
        // The no-exception header must be written before any result, because the Proxy's
        // readException reads it first.
        reply.writeNoException();
        return true;
      case 2: 
        data.enforceInterface("com.yunos.tv.lib.ali_tvsharelib.module.interdevicecommunicator.conn.aidl.IIdcVConnPacket");
        // The code parameter is reused to hold the length result before it is written to the
        // reply.
        code = length();
        reply.writeNoException();
        reply.writeInt(code);
        return true;
      case 3: 
        data.enforceInterface("com.yunos.tv.lib.ali_tvsharelib.module.interdevicecommunicator.conn.aidl.IIdcVConnPacket");
        // encode fills the array unmarshalled from the request, and that same array is written
        // back, which is how the caller gets the encoded bytes.
        buf = data.createByteArray();
        encode(buf);
        reply.writeNoException();
        reply.writeByteArray(buf);
        return true;
      case 4: 
        data.enforceInterface("com.yunos.tv.lib.ali_tvsharelib.module.interdevicecommunicator.conn.aidl.IIdcVConnPacket");
        buf = data.createByteArray();
        boolean decoded = decode(buf);
        reply.writeNoException();
        // The boolean crosses as an int, 1 for true and 0 for false; Proxy treats any non-zero
        // value as true.
        reply.writeInt(decoded ? 1 : 0);
        return true;
      }
    }
    
    private static class Proxy
      implements IIdcVConnPacket
    {
      /**
       * Remote binder that every call is sent through; asBinder returns it unchanged.
       */
      private IBinder mRemote;
      
      Proxy(IBinder remote)
      {
        mRemote = remote;
      }
      
      @Override
      public IBinder asBinder()
      {
        return mRemote;
      }
      
      /**
       * Returns the same descriptor that Stub registers and enforces.
       */
      public String getInterfaceDescriptor()
      {
        return "com.yunos.tv.lib.ali_tvsharelib.module.interdevicecommunicator.conn.aidl.IIdcVConnPacket";
      }
      
      @Override
      public void pre_encode()
        throws RemoteException
      {
        // Parcels come from a pool and are recycled in finally, even when transact or
        // readException throws.
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("com.yunos.tv.lib.ali_tvsharelib.module.interdevicecommunicator.conn.aidl.IIdcVConnPacket");
          // Flags of 0 make this a blocking two-way call, so reply is filled before transact
          // returns.
          mRemote.transact(1, data, reply, 0);
          // Rethrows any exception the remote side wrote in place of the no-exception header.
          reply.readException();
          return;
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }
      
      @Override
      public int length()
        throws RemoteException
      {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("com.yunos.tv.lib.ali_tvsharelib.module.interdevicecommunicator.conn.aidl.IIdcVConnPacket");
          mRemote.transact(2, data, reply, 0);
          reply.readException();
          int i = reply.readInt();
          return i;
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }
      
      @Override
      public void encode(byte[] buf)
        throws RemoteException
      {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("com.yunos.tv.lib.ali_tvsharelib.module.interdevicecommunicator.conn.aidl.IIdcVConnPacket");
          data.writeByteArray(buf);
          mRemote.transact(3, data, reply, 0);
          reply.readException();
          // Copies the returned bytes into the caller's array in place; a reply length other than
          // buf.length makes readByteArray throw.
          reply.readByteArray(buf);
          return;
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }
      
      @Override
      public boolean decode(byte[] buf)
        throws RemoteException
      {
        boolean bool = false;
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("com.yunos.tv.lib.ali_tvsharelib.module.interdevicecommunicator.conn.aidl.IIdcVConnPacket");
          data.writeByteArray(buf);
          mRemote.transact(4, data, reply, 0);
          reply.readException();
          int i = reply.readInt();
          if (i != 0) {
            bool = true;
          }
          return bool;
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }
    }
  }
}

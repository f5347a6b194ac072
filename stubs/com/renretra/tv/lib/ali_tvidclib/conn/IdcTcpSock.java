package com.renretra.tv.lib.ali_tvidclib.conn;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Stand-in for the TV inter-device communication library's TCP socket (ali_tvidclib), which is not
 * here: a plain TCP socket whose connect, send and receive run on a worker thread and are told to
 * the listener on the main thread.
 */
public class IdcTcpSock extends IdcSockBase {
    private final InetSocketAddress mAddr;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private ExecutorService mIo = Executors.newSingleThreadExecutor();
    private Socket mSocket;
    private int mTimeoutMs;
    private volatile boolean mConnected;

    public IdcTcpSock(InetSocketAddress addr) throws IOException {
        if (addr.isUnresolved()) {
            throw new IOException("unresolved address: " + addr);
        }
        mAddr = addr;
    }

    @Override
    void reset() {
        mConnected = false;
        mIo.shutdownNow();
        mIo = Executors.newSingleThreadExecutor();
        if (mSocket != null) {
            try {
                mSocket.close();
            } catch (IOException e) {
                // closing anyway
            }
            mSocket = null;
        }
    }

    @Override
    public void setTimeout(int seconds) {
        mTimeoutMs = seconds * 1000;
    }

    @Override
    public boolean isConnected() {
        return mConnected;
    }

    private interface Result {
        void tell(IIdcSockListener l);
    }

    private void post(final Result result) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    result.tell(listener);
                }
            }
        });
    }

    @Override
    public void connect() {
        mIo.execute(new Runnable() {
            @Override
            public void run() {
                boolean ok;
                try {
                    Socket socket = new Socket();
                    socket.connect(mAddr, mTimeoutMs);
                    socket.setSoTimeout(mTimeoutMs);
                    mSocket = socket;
                    ok = true;
                } catch (IOException e) {
                    ok = false;
                }
                mConnected = ok;
                final boolean result = ok;
                post(new Result() {
                    public void tell(IIdcSockListener l) {
                        l.onConnect(IdcTcpSock.this, result);
                    }
                });
            }
        });
    }

    @Override
    public void send(final ByteBuffer payload) {
        mIo.execute(new Runnable() {
            @Override
            public void run() {
                boolean ok;
                try {
                    mSocket.getOutputStream().write(payload.array(), payload.position(), payload.remaining());
                    payload.position(payload.limit());
                    ok = true;
                } catch (IOException e) {
                    ok = false;
                }
                final boolean result = ok;
                post(new Result() {
                    public void tell(IIdcSockListener l) {
                        l.onSend(IdcTcpSock.this, result, payload);
                    }
                });
            }
        });
    }

    /** Receives until the buffer is full. */
    @Override
    public void sendAck(final ByteBuffer payload, boolean waitBackDelay) {
        mIo.execute(new Runnable() {
            @Override
            public void run() {
                boolean ok = true;
                try {
                    InputStream in = mSocket.getInputStream();
                    while (payload.hasRemaining()) {
                        int n = in.read(payload.array(), payload.position(), payload.remaining());
                        if (n < 0) {
                            ok = false;
                            break;
                        }
                        payload.position(payload.position() + n);
                    }
                } catch (IOException e) {
                    ok = false;
                }
                final boolean result = ok;
                post(new Result() {
                    public void tell(IIdcSockListener l) {
                        l.onRecv(IdcTcpSock.this, result, payload);
                    }
                });
            }
        });
    }
}

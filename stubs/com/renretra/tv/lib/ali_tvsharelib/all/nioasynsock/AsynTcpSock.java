package com.renretra.tv.lib.ali_tvsharelib.all.nioasynsock;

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
 * Stand-in for the TV share library's asynchronous TCP socket (ali_tvsharelib nioasynsock), which
 * is not here: a plain TCP socket whose connect, send and receive run on a worker thread and are
 * told to the listener on the main thread.
 */
public class AsynTcpSock {
    private final AsynSockPublic.ITcpSockListener mListener;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final ExecutorService mIo = Executors.newSingleThreadExecutor();
    private Socket mSocket;
    private int mTimeoutMs;
    private volatile boolean mClosed;

    public AsynTcpSock(AsynSockPublic.ITcpSockListener listener) {
        mListener = listener;
    }

    public void setTimeout(int seconds) {
        mTimeoutMs = seconds * 1000;
    }

    private void post(Runnable tell) {
        if (!mClosed) {
            mHandler.post(tell);
        }
    }

    public void connect(final InetSocketAddress addr) {
        mIo.execute(new Runnable() {
            @Override
            public void run() {
                boolean ok;
                try {
                    Socket socket = new Socket();
                    socket.connect(addr, mTimeoutMs);
                    socket.setSoTimeout(mTimeoutMs);
                    mSocket = socket;
                    ok = true;
                } catch (IOException e) {
                    ok = false;
                }
                final boolean result = ok;
                post(new Runnable() {
                    @Override
                    public void run() {
                        mListener.onConnect(AsynTcpSock.this, result);
                    }
                });
            }
        });
    }

    public void send(final ByteBuffer buf) {
        mIo.execute(new Runnable() {
            @Override
            public void run() {
                boolean ok;
                try {
                    mSocket.getOutputStream().write(buf.array(), buf.position(), buf.remaining());
                    ok = true;
                } catch (IOException e) {
                    ok = false;
                }
                final boolean result = ok;
                post(new Runnable() {
                    @Override
                    public void run() {
                        mListener.onSend(AsynTcpSock.this, result, buf);
                    }
                });
            }
        });
    }

    /** Receives until the buffer is full (or, when not asked to fill it, once). */
    public void recv(final ByteBuffer buf, final boolean fill) {
        mIo.execute(new Runnable() {
            @Override
            public void run() {
                boolean ok = true;
                try {
                    InputStream in = mSocket.getInputStream();
                    do {
                        int n = in.read(buf.array(), buf.position(), buf.remaining());
                        if (n < 0) {
                            ok = false;
                            break;
                        }
                        buf.position(buf.position() + n);
                    } while (fill && buf.hasRemaining());
                } catch (IOException e) {
                    ok = false;
                }
                final boolean result = ok;
                post(new Runnable() {
                    @Override
                    public void run() {
                        mListener.onRecv(AsynTcpSock.this, result, buf);
                    }
                });
            }
        });
    }

    public void close() {
        mClosed = true;
        mIo.shutdownNow();
        if (mSocket != null) {
            try {
                mSocket.close();
            } catch (IOException e) {
                // closing anyway
            }
        }
    }
}

/*
 * Keeps one asynchronous TCP link to an input-boost peer. connect() starts the socket, and the
 * socket listener tracks the connection state, sends queued packets one at a time and reassembles
 * incoming packets before handing them to registered listeners. send() appends to a queue and
 * starts a write only when the queue was empty; each successful onSend removes the head and writes
 * the next. Any send, receive or parse failure moves the state to error, notifies every listener
 * and then drops them all, so callers must re-register after reconnecting. close() resets
 * everything for reuse.
 */
package com.yunos.tvhelper.inputboost.biz.main.comm;

import com.renretra.tv.lib.ali_tvsharelib.all.nioasynsock.AsynSockPublic;
import com.renretra.tv.lib.ali_tvsharelib.all.nioasynsock.AsynTcpSock;
import com.renretra.tv.lib.ali_tvsharelib.all.utils.Assert;
import com.renretra.tv.lib.ali_tvsharelib.all.utils.LogEx;
import com.renretra.tv.lib.ali_tvsharelib.all.utils.StrUtil;
import com.yunos.tvhelper.inputboost.biz.main.packet.BaseIbPacket;
import com.yunos.tvhelper.inputboost.biz.main.packet.IbRecvPacket;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.ByteBuffer;
import java.util.LinkedList;
import java.util.Map;
import java.util.Queue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;

public class IbConn {

    private enum IbConnStat {
        idle,
        connecting, // connect调用但回调未触发
        connected, // 已连接
        error; // 收到连接失败或者连接错误
    }

    public interface IIbConnListener {
        void onError();
        void onRecvPacket(BaseIbPacket packet);
    }

    public interface IIbOnConnect {
        void onConnect(boolean bSucc);
    }

    private IbConnStat state = IbConnStat.idle;
    private LinkedList<IIbConnListener> listeners = new LinkedList<>();
    private IIbOnConnect connectCallback;
    private Queue<BaseIbPacket> sendQueue = new ConcurrentLinkedQueue<>();
    /**
     * Keyed by the send buffer's backing array; arrays use identity equality, so onSend finds the
     * entry only through the very same array instance it was stored with.
     */
    private Map<byte[], IbRecvPacket> pendingMap = new ConcurrentHashMap<>();

    private String logTag() {
        return LogEx.tag(this);
    }

    public IbConn() throws IOException {
    }

    public void close() {
        LogEx.i(logTag(), "close IbConn");
        // Clearing sock makes the next connect() build a fresh socket.
        if (null != sock) {
            sock.close();
            sock = null;
        }
        state = IbConnStat.idle;
        listeners.clear();
        connectCallback = null;
    }

    public void addListener(IIbConnListener listener) {
        Assert.check(null != listener);
        Assert.check("duplicated registered", !listeners.contains(listener));

        if (!listeners.contains(listener)) {
            listeners.addLast(listener);
        }
    }

    public boolean removeListener(IIbConnListener listener) {
        Assert.check(null != listener);
        return listeners.remove(listener);
    }


    public void connect(String ip, int port, IIbOnConnect listener) {
        Assert.check(StrUtil.isValidStr(ip));
        Assert.check(null != listener);

        // A second connect while connected is ignored and the new listener is never called; while
        // connecting or after an error it replaces the stored callback and reconnects.
        if (state == IbConnStat.connected) {
            LogEx.d(logTag(), "connection is connected. call connect is useless.");
        } else {
            connectCallback = listener;
            this.ip = ip;
            this.port = port;
            if (null == sock) {
                try {
                    sock = new AsynTcpSock(sockListener);
                } catch (Exception e) {
                    LogEx.e(logTag(), "create socket failed: " + e);
                    state = IbConnStat.error;
                    listener.onConnect(false);
                    return;
                }
            }
            // Short timeout for the connect phase; onConnect raises it to 40 once connected.
            sock.setTimeout(6);
            sock.connect(new InetSocketAddress(ip, port));

            LogEx.i(logTag(), String.format("connecting to %s:%d...", ip, port));
            state = IbConnStat.connecting;
        }
    }

    public boolean isConnected() {
        return state == IbConnStat.connected;
    }

    public void send(BaseIbPacket packet) {
        if (state == IbConnStat.connected) {
            if (null == packet) {
                LogEx.e(logTag(), "packet is null.");
            } else {
                sendQueue.add(packet);
                // Size 1 after the add means the queue was empty and no write is in flight;
                // otherwise onSend picks this packet up when the earlier ones finish.
                if (sendQueue.size() <= 1) {
                    sendHead();
                }
            }
        } else {
            LogEx.e(logTag(), "connection is not connected.");
        }
    }

    private void sendHead() {
        if (sendQueue.size() > 0) {
            // Peek, not poll: the head stays queued until onSend confirms it, which is what lets
            // send() tell whether a write is in flight.
            BaseIbPacket head = sendQueue.peek();
            ByteBuffer sendBuf = head.toByteBuffer();
            // Rewind so the socket writes from position 0 whatever position toByteBuffer left.
            sendBuf.rewind();
            sock.send(sendBuf);
            pendingMap.put(sendBuf.array(), (IbRecvPacket) head);
        }
    }

    private void dispatchRecv(BaseIbPacket packet) {
        Assert.check(packet != null);

        // Iterating over a copy lets a listener add or remove listeners from inside onRecvPacket
        // without breaking the loop.
        Object[] arr = listeners.toArray();
        for (Object obj : arr) {
            ((IIbConnListener) obj).onRecvPacket(packet);
        }
    }

    private void notifyError() {
        Assert.check(IbConnStat.connected == state);
        LogEx.i(logTag(), "notify connection error.");
        state = IbConnStat.error;

        IIbConnListener[] listenerArray = listeners.toArray(new IIbConnListener[listeners.size()]);
        for (IIbConnListener listener : listenerArray) {
            listener.onError();
        }
        // After an error no listener stays registered; each must add itself again to hear from a
        // later connection.
        listeners.clear();

        Assert.check("all connection listener should be removed when error occurred", listeners.isEmpty());
    }

    private AsynSockPublic.ITcpSockListener sockListener =
            new AsynSockPublic.ITcpSockListener() {
                private IbRecvPacket packet;

                @Override
                public void onConnect(AsynTcpSock sock, boolean bOpSucc) {
                    if (bOpSucc) {
                        state = IbConnStat.connected;
                        // A new connection discards anything queued or pending from the previous
                        // one.
                        sendQueue.clear();
                        pendingMap.clear();
                        IbConn.this.sock.setTimeout(40);

                        LogEx.i(logTag(), String.format("connected to %s:%d", ip, port));
                        packet = new IbRecvPacket();
                        // Reading starts with the packet's initial length; onRecv then asks for
                        // more bytes or for a new packet depending on the parse result.
                        IbConn.this.sock.recv(ByteBuffer.allocate(packet.initialRecvLen()), true);
                    } else {
                        state = IbConnStat.error;
                        LogEx.e(logTag(), String.format("connect to %s:%d error", ip, port));
                    }

                    // The callback fires on failure as well, after state has moved to error.
                    connectCallback.onConnect(bOpSucc);
                }


                @Override
                public void onSend(AsynTcpSock sock,
                                   boolean bOpSucc, ByteBuffer sendBuf) {
                    Assert.check(IbConnStat.connected == state);
                    if (bOpSucc) {
                        sendQueue.poll(); // remove old packet
                        IbRecvPacket obj = pendingMap.remove(sendBuf.array());
                        // Writing the next head right away keeps exactly one write in flight while
                        // the queue is non-empty.
                        sendHead();

                        if (null == obj) {
                            LogEx.e(logTag(), "send packet success, but we can not found the packet.");
                        }
                    } else {
                        LogEx.e(logTag(), "send packet failed");
                        notifyError();
                    }
                }

                @Override
                public void onRecv(AsynTcpSock sock, boolean bOpSucc, ByteBuffer recvBuf) {
                    // Rewind so parse reads the received bytes from the start.
                    recvBuf.rewind();
                    if (!bOpSucc) {
                        LogEx.e(logTag(), String.format("connection to %s:%d is closed.", ip, port));
                        notifyError();
                    } else {
                        BaseIbPacket.ParseResult result = packet.parse(recvBuf);
                        if (result == BaseIbPacket.ParseResult.PARSE_ERROR) {
                            LogEx.e(logTag(), "onRecv decode error.");
                            notifyError();
                        } else if (result == BaseIbPacket.ParseResult.PARSE_DONE) {
                            dispatchRecv(packet);

                            packet = new IbRecvPacket();
                            IbConn.this.sock.recv(ByteBuffer.allocate(packet.initialRecvLen()), true);
                        } else if (result == BaseIbPacket.ParseResult.PARSE_GO_ON) {
                            // Keeps the same packet object so parsing continues where it stopped,
                            // reading only the remainingRecvLen bytes it still lacks.
                            IbConn.this.sock.recv(ByteBuffer.allocate(packet.remainingRecvLen()), true);
                        } else {
                            LogEx.e(logTag(), "unknown parse result.");
                            notifyError();
                        }
                    }
                }
            };

    /**
     * Must stay after sockListener: field initializers run in textual order, so sockListener is
     * already set when the socket is built; placed above it, the socket would receive a null
     * listener.
     */
    private AsynTcpSock sock = new AsynTcpSock(sockListener);
    private String ip;
    private int port;
}

package com.renretra.tv.lib.ali_tvsharelib.all.nioasynsock;

import java.net.SocketAddress;
import java.nio.ByteBuffer;

/**
 * 异步套接字的公共部分
 */

public class AsynSockPublic {

    /**
     * TCP套接字回调接口
     */
    public interface ITcpSockListener {
        // 当连接完成时回调
        void onConnect(AsynTcpSock socket, boolean isOk);

        // 当数据发送结束时回调，isOk为false时发生的错误
        void onSend(AsynTcpSock socket, boolean isOk, ByteBuffer buff);

        // 当数据接收结束时回调，isOk为false时发生的错误
        void onRecv(AsynTcpSock socket, boolean isOk, ByteBuffer buff);
    }

    /**
     * TCP服务套接字接口
     */
    public interface ITcpSrvSockListener {
        // 接收到连接时回调
        void onAccept(AsynTcpSrvSock srvSock, AsynTcpSock clientSock);
    }

    /**
     * UDP套接字回调接口
     */
    public interface IUdpSockListener {
        // 当数据接收结束时回调，isOk为false时发生的错误
        void onRecv(AsynUdpSock udpSock, boolean isOk, ByteBuffer buff, SocketAddress addr);

        // 当数据发送结束时回调，isOk为false时发生的错误
        void onSend(AsynUdpSock udpSock, boolean isOk, ByteBuffer buff, SocketAddress addr);
    }
}

package com.renretra.tv.lib.ali_tvsharelib.all.nioasynsock;

/** Stand-in for the TV share library's NIO socket (ali_tvsharelib nioasynsock), which is not here: named by the socket listeners only. */
public class AsynUdpSock {
}

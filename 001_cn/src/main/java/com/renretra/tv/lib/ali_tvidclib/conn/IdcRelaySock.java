/*
 * Implements the socket base over a pluggable relay. connect hands this socket to the plugin,
 * while send and sendAck store the buffer in a pending op and post a handler message. When a
 * timeout is set, each op posts its own delayed handler message on creation. reset cancels all of
 * these messages, drops the pending ops and disconnects the plugin. A second op of the same kind
 * while the first is still pending trips the "overlapped op" assertion.
 */
package com.renretra.tv.lib.ali_tvidclib.conn;

import android.os.Handler;

import com.renretra.tv.lib.ali_tvsharelib.all.utils.Assert;
import com.renretra.tv.lib.ali_tvsharelib.all.utils.LogEx;

import java.nio.ByteBuffer;

/**
 * A relay-based sock, working through an {@link IRelayPlugin}.
 */
public class IdcRelaySock extends IdcSockBase {

	private String logTag() {
		return LogEx.tag(this);
	}

	
	/**
	 * Callbacks into the relay transport; doRelayConnect receives this socket so the plugin can
	 * report back to it.
	 */
	public static interface IRelayPlugin {
		
		public void doRelayDisconnectIf();

		public int doRelaySend(byte[] payload, int offset, int length);
		
		public void doRelayConnect(IdcRelaySock selfsock);
		
	}
	
	private IRelayPlugin relayPlugin;
	private String sessionTag;
	private boolean connected;
	
	private int timeoutMs;
	
	/**
	 * Each field is cleared before its cleanup call runs, so anything reached from that call
	 * already sees the socket without it. Messages 1, 2, 10, 20 and 30 are every code this class
	 * posts, so none can fire after reset.
	 */
	@Override
	void reset() {
		LogEx.i(logTag(), "hit");

		this.sessionTag = null;
		this.connected = false;
		this.timeoutMs = 0;
		this.connectOp = null;
		
		if (recvOp != null) {
			RecvOp tmp = this.recvOp;
			this.recvOp = null;
			tmp.cancelTimeout();
		}
		
		if (sendOp != null) {
			SendOp tmp = this.sendOp;
			this.sendOp = null;
			tmp.cancelTimeout();
		}
		
		this.handler.removeMessages(1);
		this.handler.removeMessages(2);
		
		this.handler.removeMessages(10);
		this.handler.removeMessages(20);
		this.handler.removeMessages(30);
		
		if (this.relayPlugin != null) {
			IRelayPlugin tmp = this.relayPlugin;
			this.relayPlugin = null;
			tmp.doRelayDisconnectIf();
		}
	}
	
	@Override
	public boolean isConnected() {
		return this.connected;
	}
	
	@Override
	public void setTimeout(int seconds) {
		LogEx.i(logTag(), "timeout: " + seconds);
		Assert.check(seconds > 0);
		this.timeoutMs = seconds * 1000;
	}
	
	@Override
	public void connect() {
		Assert.check("overlapped op", connectOp == null);
		// Creating ConnectOp arms the connect timeout before the plugin is asked to connect.
		this.connectOp = new ConnectOp();
		this.relayPlugin.doRelayConnect(this);
	}

	@Override
	public void send(ByteBuffer payload) {
		Assert.check("invalid buf", payload != null && payload.remaining() > 0);
		Assert.check("overlapped op", recvOp == null);
		
		// The handler, not this call, does the work via message 1; the payload must have bytes
		// remaining.
		this.recvOp = new RecvOp();
		this.recvOp.payload = payload;
		this.handler.sendEmptyMessage(1);
	}

	@Override
	public void sendAck(ByteBuffer payload, boolean awaitRespLater) {
		Assert.check("invalid buf", payload != null && payload.remaining() > 0);
		Assert.check("overlapped op", sendOp == null);
		
		// awaitRespLater is kept on the op as awaitReply and handled later through message 2.
		this.sendOp = new SendOp();
		this.sendOp.payload = payload;
		this.sendOp.awaitReply = awaitRespLater;
		this.handler.sendEmptyMessage(2);
	}
	
	private SendOp sendOp;
	/**
	 * Posts message 30 after timeoutMs when a timeout is set, and cancelTimeout removes it; with
	 * timeoutMs 0 no timer is armed.
	 */
	private class SendOp {
		public ByteBuffer payload;
		public boolean awaitReply;
		public SendOp() {
			if (IdcRelaySock.this.timeoutMs > 0) {
				IdcRelaySock.this.handler.sendEmptyMessageDelayed(30, IdcRelaySock.this.timeoutMs);
			}
		}
		public void cancelTimeout() {
			IdcRelaySock.this.handler.removeMessages(30);
		}
	}
	
	private RecvOp recvOp;
	/**
	 * Same pattern as SendOp, using timeout message 20.
	 */
	private class RecvOp {
		public ByteBuffer payload;
		public RecvOp() {
			if (IdcRelaySock.this.timeoutMs > 0) {
				IdcRelaySock.this.handler.sendEmptyMessageDelayed(20, IdcRelaySock.this.timeoutMs);
			}
		}
		public void cancelTimeout() {
			IdcRelaySock.this.handler.removeMessages(20);
		}
	}
	
	private ConnectOp connectOp;
	/**
	 * Has no cancel method; its message 10 is removed only by reset.
	 */
	private class ConnectOp {
		public ConnectOp() {
			if (IdcRelaySock.this.timeoutMs > 0) {
				IdcRelaySock.this.handler.sendEmptyMessageDelayed(10, IdcRelaySock.this.timeoutMs);
			}
		}
	}
	
	private Handler handler;
	
}

/*
 * Base for event-driven sockets: connect, send and receive results are reported to a single
 * listener. close notifies that listener with onClose, then calls the subclass reset.
 */
package com.renretra.tv.lib.ali_tvidclib.conn;

import com.renretra.tv.lib.ali_tvsharelib.all.utils.Assert;

import java.nio.ByteBuffer;

/**
 * A event-driving sock. The send/connect/recv procedure is done to listener.
 */
public abstract class IdcSockBase {

	/** Notifies the listener once, detaches it and resets the sock. */
	public final void close() {
		// Clearing the listener before onClose means a second close, or one made from inside
		// onClose, does nothing. reset runs only after the listener has been told.
		if (this.listener != null) {
			IIdcSockListener tmp = this.listener;
			this.listener = null;
			tmp.onClose(this);
			reset();
		}
	}
	
	abstract void reset();
	
	final void setListener(IIdcSockListener listener) {
		// Setting a listener twice without a close in between fails the assertion; close clears it
		// so a new one can be set.
		Assert.check(listener != null);
		Assert.check("duplicated called", this.listener == null);
		this.listener = listener;
	}
	
	IIdcSockListener listener;
	
	public interface IIdcSockListener {
		public void onConnect(IdcSockBase sock, boolean ok);
		public void onRecv(IdcSockBase sock, boolean ok, ByteBuffer payload);
		public void onSend(IdcSockBase sock, boolean ok, ByteBuffer payload);
		public void onClose(IdcSockBase sock);
	}

	public abstract void setTimeout(int seconds);
	
	public abstract boolean isConnected();
	
	public abstract void connect();
	
	public abstract void send(ByteBuffer payload);

	public abstract void sendAck(ByteBuffer payload, boolean waitBackDelay);

}

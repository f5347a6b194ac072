package com.renretra.tv.lib.ali_tvidclib.conn;

import com.renretra.tv.lib.ali_tvidclib.packet.IdcPacketBase;
import com.renretra.tv.lib.ali_tvidclib.packet.PacketFactory;
import com.renretra.tv.lib.ali_tvidclib.packet.PacketHeaderDecoder;
import com.renretra.tv.lib.ali_tvsharelib.all.utils.Assert;
import com.renretra.tv.lib.ali_tvsharelib.all.utils.LogEx;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;

/**
 * IdcConnection, connection between client and server.
 *
 */
public class IdcConnection {

	/** connection sock status */
	public enum IdcConnectionStat {
		IDLE, 		// 初始状态
		CONNECTING, // 连接中
		CONNECTED, 	// 连接成功
		ERROR, 		// 连接发生错误, 外层应该停止驱动了
	};
	
	// tag for log
	private String tag() {
		return LogEx.tag(this);
	}
	
	// the sock
	private IdcSockBase _sock;
	
	// the sock status
	private IdcConnectionStat _state = IdcConnectionStat.IDLE;
	
	// listener of connection
	private HashSet<IIdcConnectionListener> _connListeners = new HashSet<IIdcConnectionListener>();

	// the supreme listener of this connection, which must only hold this connection
	private IIdcConnectionListener _supremeListener;
	
	/**
	 * listener interface of this connection
	 */
	public interface IIdcConnectionListener {
		/**
		 * on recv the packet
		 * @param conn the connection
		 * @param packet the packet
		 */
		public void onRecvPacket(IdcConnection conn, IdcPacketBase packet);
		
		/**
		 * on error state
		 * @param conn the connection
		 */
		public void onError(IdcConnection conn);
	}

	// the connect result callback
	private IIdcOnConnect _connectCallback;

	/**
	 * the result callback of connection
	 */
	public interface IIdcOnConnect {
		/**
		 * on connect result
		 * @param conn the connection
		 * @param bOpSucc if succ
		 */
		public void onConnect(IdcConnection conn, boolean bOpSucc);
	}

	// send queue; -130324 marks a key not yet assigned
	private int _key = -130324;
	private LinkedList<IdcPacketBase> _sendQueue = new LinkedList<IdcPacketBase>();

	// recv stat
	private enum RecvStat {
		IDLE, 		// 等待/消息未收完
		RECV_HEADER, // 附加头部中
		RECV_BODY, 	// 收消息体中
	};
	private RecvStat _recvState = RecvStat.IDLE;
	
	// header decoder
	private PacketHeaderDecoder _headerDecoder = new PacketHeaderDecoder();

	// sock listener
	private IdcSockBase.IIdcSockListener _sockListener = new IdcSockBase.IIdcSockListener() {
		/**
		 * on sock connect result
		 * @param sock the sock
		 * @param bOpSucc if succ
		 */
		@Override
		public void onConnect(IdcSockBase sock, boolean bOpSucc) {
			onConnectResult(bOpSucc);
		}
		
		/**
		 * on sock send result
		 * @param sock the sock
		 * @param bOpSucc if succ
		 * @param sendBuf the data sended
		 */
		@Override
		public void onSend(IdcSockBase sock, boolean bOpSucc, ByteBuffer sendBuf) {
			onSendDone(bOpSucc, sendBuf);
		}
		
		/**
		 * on sock recv result
		 * @param sock the sock
		 * @param bOpSucc if succ
		 * @param recvBuf the buf used by the sock to recv data
		 */
		@Override
		public void onRecv(IdcSockBase sock, boolean bOpSucc, ByteBuffer recvBuf) {
			try {
				onRecv2(bOpSucc, recvBuf);
			} catch (OutOfMemoryError err) {
				LogEx.e(tag(), "OutOfMemoryError: " + err.toString());
				this.onClose(sock);
			}
		}
		
		/**
		 * on sock close
		 * @param sock the sock
		 */
		@Override
		public void onClose(IdcSockBase sock) {
			if (IdcConnectionStat.CONNECTING == _state) {
				onConnectResult(false);
			} else if (IdcConnectionStat.CONNECTED == _state) {
				fail();
			}
		}
	};
	
	public IdcConnection(IdcSockBase sock) {
		Assert.check(null != sock);
		
		_sock = sock;
		_sock.setListener(_sockListener);
		if (_sock.isConnected()) {
			_state = IdcConnectionStat.CONNECTED;
			_sock.setTimeout(sockWindow(_sock.getClass()));
			startRecvHeader();
		} else {
			_state = IdcConnectionStat.IDLE;
		}
	}
	
	/**
	 * reset the connection
	 */
	public void reset() {
		_state = IdcConnectionStat.ERROR;
		
		_connectCallback = null;
		if (!_connListeners.isEmpty()) {
			Iterator<IIdcConnectionListener> iter = _connListeners.iterator();
			while (iter.hasNext()) {
				LogEx.e(tag(), "remain listener: " + iter.next());
			}
			Assert.check("mConnListeners not empty", false);	
		}
		Assert.check(null == _supremeListener);
		
		_sendQueue.clear();
		_recvState = RecvStat.IDLE;
		
		if (null != _sock) {
			IdcSockBase tmpSock = _sock;
			_sock = null;
			tmpSock.close();
		}
	}
	
	/**
	 * connect to peer
	 * @param callback the callback of async connect
	 */
	public void connect(IIdcOnConnect callback) {
		Assert.check(null != callback);
		Assert.check(IdcConnectionStat.IDLE == _state);
		Assert.check(null == _connectCallback);
		_connectCallback = callback;
		
		_sock.setTimeout(sockPriority(_sock.getClass()));
		_sock.connect();
		_state = IdcConnectionStat.CONNECTING;
	}
	
	/**
	 * on connect result
	 * @param bOpSucc  connect succ
	 */
	private void onConnectResult(boolean bOpSucc) {
		Assert.check(IdcConnectionStat.CONNECTING == _state);
		
		if (bOpSucc) {
			_state = IdcConnectionStat.CONNECTED;
			_sock.setTimeout(sockWindow(_sock.getClass()));
			startRecvHeader();
		} else {
			_state = IdcConnectionStat.ERROR;
		}
		_connectCallback.onConnect(this, bOpSucc);
	}
	
	/**
	 * remove a listener of this connection
	 * @param listener a listener
	 * @return if the listener exist before remove
	 */
	public boolean removeListener(IIdcConnectionListener listener) {
		Assert.check(null != listener);
		
		return _connListeners.remove(listener);
	}
	
	/**
	 * clear the supreme listener
	 */
	public void clearSupremeListener() {
		_supremeListener = null;
	}
	
	/**
	 * send packet in sometime
	 * @param packet the packet
	 */
	public void sendPacket(IdcPacketBase packet) {
		Assert.check(null != packet);
		
		// the status before operate
		boolean bWasEmpty = _sendQueue.isEmpty(); 
		
		// operate
		packet.setKey(_key);
		_sendQueue.addFirst(packet);
		
		// should send right now
		if (bWasEmpty) {
			sendNext();
		}
	}
	
	/**
	 * send next packet
	 */
	private void sendNext() {
		Assert.check(IdcConnectionStat.CONNECTED == _state);
		Assert.check(!_sendQueue.isEmpty());
		IdcPacketBase p = _sendQueue.getLast();
		
		LogEx.v(tag(), "send packet: " + p);	
		ByteBuffer buf = p.encode();
		((Buffer) buf).rewind();
		_sock.send(buf);
	}
	
	/**
	 * on send packet done
	 * @param bSuc if send succ
	 * @param buf the data send;
	 */
	private void onSendDone(boolean bSuc, ByteBuffer buf) {
		Assert.check(IdcConnectionStat.CONNECTED == _state);
		Assert.check(!_sendQueue.isEmpty());
		
		// remove head from queue
		_sendQueue.removeLast();
		
		if (bSuc) {
			if (!_sendQueue.isEmpty()) {
				// 如果仍有数据，继续发送
				sendNext();
			}
		} else {
			LogEx.e(tag(), "send packet failed");
			_sendQueue.clear();	// remove everything
			fail();
		}
	}
	
	/**
	 * start recv packet header
	 */
	private void startRecvHeader() {
		Assert.check(IdcConnectionStat.CONNECTED == _state);
		Assert.check(RecvStat.IDLE == _recvState);
		
		ByteBuffer buf = ByteBuffer.allocate(16);
		_sock.sendAck(buf, true);	
		_recvState = RecvStat.RECV_HEADER;
	}
	
	/**
	 * decode header
	 * @param buf the header buf
	 * @return  if the header is decode succ
	 */
	private boolean decodeHeader(ByteBuffer buf) {
		boolean bOk = true;
		//should be seted
		Assert.check(IdcConnectionStat.CONNECTED == _state);
		
		// decode header
		int headerLen = _headerDecoder.decode(buf);
		
		if (headerLen < 16) {
			LogEx.e(tag(), "decode header failed");
			bOk = false;
		} else {
			((Buffer) buf).rewind();
			
			int key = _headerDecoder.getKey();
			int packetID = _headerDecoder.getPacketID();
							
			// assigen key
			if (-130324 == _key) {
				// allow valid key assigen again
				if (10000 == packetID || 10100 == packetID) {
					LogEx.i(tag(), "unassigen key, allow pass, packet id: " + packetID);
					_key = key;
				} else {
					LogEx.e(tag(), "unassigen key, not allow, packet id: " + packetID);
					bOk = false;
				}
			} else if (key != _key) {
				LogEx.e(tag(), "invalid key " + key + ", expected is " + _key + ", packetID: " + packetID);
				bOk = false;
			}
			
			if (bOk) {
				// recv body
		    	final ByteBuffer bodyBuf = ByteBuffer.allocate(headerLen);
		    	bodyBuf.put(buf);
		    	
		    	_recvState = RecvStat.RECV_BODY;
		    	
		    	if (headerLen > 16) {
		        	// ack body first
		        	_sock.sendAck(bodyBuf, true);
		    	} else {
		    		// no ack
		    		Assert.check(16 == headerLen);
		    		onRecv2(true, buf);
		    	}
			}
		}
		
		return bOk;
	}
	
	/**
	 * decode body
	 * @param buf the body buf
	 * @return  if the body is decode succ
	 */
	private boolean decodeBody(ByteBuffer buf) {
		boolean bOk = true;
		
		// should be decoded
		Assert.check(IdcConnectionStat.CONNECTED == _state);
				
		// body
		int packetID = _headerDecoder.getPacketID();
		if (!PacketFactory.isSupported(packetID)) {
			LogEx.d(tag(), "unrecognized pakcet id " + packetID + ", discard");
		} else {
		    IdcPacketBase p = PacketFactory.create(packetID);
	
			if (!p.decode(buf)) {
				LogEx.e(tag(), "decode packet failed, id: " + packetID);	
				bOk = false;
			} else {
				Assert.check(_headerDecoder.getPacketID() == p.getPacketID());
				dispatchPacket(p);
			}
		}
		
		if (bOk) {
			_recvState = RecvStat.IDLE;
		}
		
		return bOk;
	}
	
	/**
	 * on recv data
	 * @param bOpSucc if op succ
	 * @param buf data buf
	 */
	private void onRecv2(boolean bOpSucc, ByteBuffer buf) {
		boolean bOk = false;		
		
		// should be decoded
		Assert.check(IdcConnectionStat.CONNECTED == _state);
		
		if (!bOpSucc) {
			LogEx.e(tag(), "recv failed");
		} else {
			((Buffer) buf).rewind();
			
			if (RecvStat.RECV_HEADER == _recvState) {
				if (!decodeHeader(buf)) {
					LogEx.e(tag(), "recv header failed");
				} else {
					bOk = true;
				}
			} else if (RecvStat.RECV_BODY == _recvState) {
				if (!decodeBody(buf)) {
					LogEx.e(tag(), "recv body failed");
				} else {
					if (null != _sock) {
						startRecvHeader();	
					} else {
						LogEx.d(tag(), "the connection is closed on callback");	
					}
					bOk = true;
				}
				
			} else {
				Assert.check(false);
				bOk = true;
			}
		}
		
		if (!bOk) {
			fail();
		}
	}
	
	/**
	 * the global recv related function
	 * @param p packet
	 */
	private void dispatchPacket(IdcPacketBase p) {
		// should be decoded
		Assert.check(IdcConnectionStat.CONNECTED == _state);
		Assert.check(null != p);
		LogEx.v(tag(), "receive packet: " + p);
		
		// direct listener
		int nSize = _connListeners.size();
		if (nSize > 0) {
			Object[] listeners = _connListeners.toArray();
			for (int i = 0; i < nSize; ++i) {
				IIdcConnectionListener tmpListener = (IIdcConnectionListener) listeners[i];
				tmpListener.onRecvPacket(this, p);
			}
		}
		
		// top listener
		if (null != _supremeListener) {
			_supremeListener.onRecvPacket(this, p);
		}
	}
	
	/**
	 * the global fail function
	 */
	private void fail() {
		Assert.check(IdcConnectionStat.CONNECTED == _state);
		
		LogEx.i(tag(), "hit");
		
		// mark error first
		_state = IdcConnectionStat.ERROR;
		
		// notify error, direct listener
		int nSize = _connListeners.size();
		if (nSize > 0) {
			Object[] listeners = _connListeners.toArray();
			for (int i = 0; i < nSize; ++i) {
				IIdcConnectionListener tmpListener = (IIdcConnectionListener) listeners[i];
				tmpListener.onError(this);
			}
			Assert.check("all connection listener should be removed when error occurred, this is not the duty of supreme listener",
					_connListeners.isEmpty());
		}	
		// notify error, top listener
		if (null != _supremeListener) {
			LogEx.i(tag(), "notify error to supreme listener");
			_supremeListener.onError(this);
		}
	}
    /**
     * 
     * @param sockClass the sock class
     * @return sock priority
     */
	public static int sockPriority(Class<? extends IdcSockBase> sockClass) {
		int ret = 0; 
		if (sockClass == IdcTcpSock.class) {
			ret = 10;
		} else if (sockClass == IdcRelaySock.class) {
			ret = 90;
		} else {
			Assert.check(false);
		}
		return ret;
	}
	
	/**
	 * get sock window
	 * @param sockClass the sock class
	 * @return the window of sock
	 */
	public static int sockWindow(Class<? extends IdcSockBase> sockClass) {
		int ret = 40;
		if (sockClass == IdcTcpSock.class) {
			// default
		} else if (sockClass == IdcRelaySock.class) {
			// default
		} else {
			Assert.check(false);
			ret = 0;
		}
		return ret;
	}
}

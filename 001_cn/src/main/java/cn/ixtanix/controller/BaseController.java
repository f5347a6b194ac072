/*
 * Routes a result to an Android Handler by wrapping it in a MessageMedel that carries the object,
 * the context and a target handler. A null result goes to the default handler with no object, and
 * a non-null one goes to the shared response handler. Each subclass inherits both handlers, which
 * are built when the controller is constructed.
 */
package cn.ixtanix.controller;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import cn.ixtanix.util.MessageMedel;

import unnamed.DefaultHandler2;
import unnamed.ResponseHandler;
import unnamed.FallbackHandler;

public class BaseController {
	private Handler defaultHandler=new DefaultHandler2(BaseController.this);
	private Handler responseHandler=new ResponseHandler(BaseController.this);
	
	
	public BaseController() {
		super();
		if(this.defaultHandler==null){
			this.defaultHandler=new FallbackHandler(BaseController.this);
		}
	}
	
	/**
	 * 发送结果消息；结果为空时交由默认Handler处理，否则交由传入的Handler处理
	 * 
	 * @param object
	 * @param context
	 * @param handler
	 */
	public void sendMessageHandler(Object object,Context context,Handler handler){
		// On a null result the caller's handler is not used; the message carries the default
		// handler itself and no object.
		if(object==null){
			Handler responseHandler=defaultHandler;
			MessageMedel m=new MessageMedel();
			m.handler=responseHandler;
			m.context=context;
			Message message=new Message();
			message.obj=m;
			defaultHandler.sendMessage(message);
		}else{
			Handler responseHandler=handler;
			MessageMedel m=new MessageMedel();
			m.handler=responseHandler;
			m.o=object;
			m.context=context;
			Message message=new Message();
			message.obj=m;
			// The "this." is needed because the local responseHandler above shadows the field.
			// Without it, the message would go straight to the caller's handler instead of the
			// shared response handler.
			this.responseHandler.sendMessage(message);
		}
	}
	
}

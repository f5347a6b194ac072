/*
 * Shows short toasts, either directly or by posting the text to a handler on the main looper so
 * that worker threads can call it. Static fields keep the last context passed in and the last
 * toast shown, and the handler uses that shared context when it runs.
 */
package cn.ixtanix.ralberel.utils;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

public class ToastUtils {
	
	/**
	 * 记载上下文
	 */
	private static Context mContext=null;
	
	private static Toast mToast;

	/**
	 * 在主线程中弹出提示语
	 * @param context
	 * @param text
	 */
	public static void showToast(Context context,String text){
		 mContext=context;
		
		 mToast = Toast.makeText(mContext, text,Toast.LENGTH_SHORT);
		mToast.show();
	}
	
	
	/**
	 * Cancels only the latest toast, because each showToast replaces mToast.
	 */
	public static void cancelToast() {
		if (mToast != null) {
			mToast.cancel();
		}
	}
  
    /** 
     * 以字符串资源的形式弹出提示语 
     * @param context 
     * @param id 
     */  
	public static void showToast(Context context, int id){
		showToast(context, ""+context.getResources().getText(id));
	}
    
	
	public static final int SHOW_TOAST=0;
	
	/**
     * 在子线程中弹出提示语
     * @param context
     * @param id
     */
	public static void showToastInThread(Context context,int id){
			 mContext=context;
			 
			 Message msg=baseHandler.obtainMessage(SHOW_TOAST);
				Bundle bundle=new Bundle();
					bundle.putString("TEXT", context.getResources().getString(id));
				
				msg.setData(bundle);
			
			 baseHandler.sendMessage(msg);
	}
	
	
	/**
     * 在子线程中弹出提示语
     * @param context
     * @param text
     */
    public static void showToastInThread(Context context,String text){
		 mContext=context;
		 
		 Message msg=baseHandler.obtainMessage(SHOW_TOAST);
			Bundle bundle=new Bundle();
				bundle.putString("TEXT", text);
			
			msg.setData(bundle);
		
		 baseHandler.sendMessage(msg);
	}
  

    
    /**
     * Runs on the main thread and shows the text stored under "TEXT" with whichever context was
     * stored last when the message is handled.
     */
    private static  Handler baseHandler = new Handler(Looper.getMainLooper()){
		@Override
		public void handleMessage(Message msg){

			switch(msg.what){
				case SHOW_TOAST:
					showToast(mContext,msg.getData().getString("TEXT"));
					break;
				default:
					break;
			}
		}
	};
	
	
}

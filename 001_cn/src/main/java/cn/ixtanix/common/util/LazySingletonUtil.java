/*
 * Keeps one shared long time value in a lazily created single instance. getInstance is
 * synchronized, so concurrent first calls create only one instance.
 */
package cn.ixtanix.common.util;

public class LazySingletonUtil {
	
	private static LazySingletonUtil instance = null;
	/**
	 * Reads 0 until setTime is called.
	 */
	private long time = 0;
	
	public long getTime(){
		return time;
	}

	public void setTime(long time){
		this.time = time;
	}
	
	//空构造函数，私有
	private LazySingletonUtil(){
		
	}

	//同步静态方法
	public static synchronized LazySingletonUtil getInstance(){
		if(instance == null){
			instance = new LazySingletonUtil();
		}
		return instance;
	}
	
	
}

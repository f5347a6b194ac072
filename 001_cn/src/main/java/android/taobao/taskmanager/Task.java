/*
 * Abstract unit of work for a task manager: subclasses implement call(), and the fields hold
 * scheduling data (repeat, next and delay times, a state, a run count) plus a bit set of the flag
 * constants. Equality and hashing use only the concrete class name, so all instances of one
 * subclass count as the same task. reset() zeroes every field, and onRemove() calls it.
 */
package android.taobao.taskmanager;

import android.text.TextUtils;

import java.util.concurrent.atomic.AtomicInteger;

public abstract class Task {
	/** 循环任务标示 **/
	public static final int PERMANENT = 1;
	/** 要求必须正确持有网络 **/
	public static final int MUST_NETWORK = 2;
	/** 执行一次即自动移除任务管理队列 **/
	public static final int AUTO_REMOVED = 4;
	/** 要求任务在指定时间周期内必须运行 **/
	public static final int MUST_ACCURATE = 8;

	long repeat = 0;
	long next = 0;
	long delay = 0;

	AtomicInteger state = new AtomicInteger(0);
	AtomicInteger attribut = new AtomicInteger(0);
	AtomicInteger count = new AtomicInteger(0);

	public abstract boolean call();

	protected void onRemove() {
		reset();
	}

	protected void onStop() {
	}

	protected void onResume() {
	}

	// 同一类名的任务视为相等
	@Override
	public boolean equals(Object o) {
		// Two separate instances of the same subclass compare equal here; a null argument falls
		// through to Object.equals, which returns false.
		if (o != null) {
			return TextUtils.equals(this.getClass().getName(), o.getClass()
					.getName());
		}
		return super.equals(o);
	}

	@Override
	public int hashCode() {
		// Matches equals: hashing the class name gives equal instances the same hash.
		return this.getClass().getName().hashCode();
	}

	boolean isMustNetwork() {
		// Flags are single bits (1, 2, 4, 8) ORed together; e.g. attribut 6
		// (MUST_NETWORK|AUTO_REMOVED) gives 6&2=2, so true, while 6&8=0 makes isMustAccurate
		// false.
		return (attribut.get() & MUST_NETWORK) > 0;
	}

	boolean isAutoRemoved() {
		return (attribut.get() & AUTO_REMOVED) > 0;
	}

	boolean isMustAccurate() {
		return (attribut.get() & MUST_ACCURATE) > 0;
	}

	public void reset() {
		state.set(0);
		repeat = 0;
		next = 0;
		delay = 0;
		attribut.set(0);
		count.set(0);
	}

}

/*
 * Supplies wheel item labels from an array, which starts empty, so the item count starts at zero.
 */
package cn.ixtanix.uikit.wheel.adapters;

/**
 * Array Wheel adapter.
 */
public class ArrayWheelAdapter<T> extends AbstractWheelTextAdapter {

	// items
	@SuppressWarnings("unchecked")
	private T items[] = (T[]) new Object[0];

	@Override
	public CharSequence getItemText(int index) {
		// Indexes outside 0..length-1 yield null. CharSequence items are returned unchanged, and
		// other items are converted through toString().
		if (index >= 0 && index < items.length) {
			T item = items[index];
			if (item instanceof CharSequence) {
				return (CharSequence) item;
			}
			return item.toString();
		}
		return null;
	}

	@Override
	public int getItemsCount() {
		return items.length;
	}

	protected ArrayWheelAdapter() {
		super(null);
	}
}

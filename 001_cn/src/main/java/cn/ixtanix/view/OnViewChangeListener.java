package cn.ixtanix.view;

/**
 * Told the index of the page a paging view settled on.
 */
public interface OnViewChangeListener {
	void OnViewChange(int view);
}

/*
 * Fragment base whose notifyDataSetChanged hook does nothing unless overridden.
 */
package cn.ixtanix.ralberel.base;

import android.support.v4.app.Fragment;

/**
 * Fragment基类
 */

public class BaseFragment extends Fragment {

    public void notifyDataSetChanged() {

    }
}

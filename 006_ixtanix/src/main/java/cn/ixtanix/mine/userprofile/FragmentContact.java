/*
 * Contract for a fragment that accepts new profile data and may handle key presses.
 */
package cn.ixtanix.mine.userprofile;

import android.view.KeyEvent;

import cn.ixtanix.mine.userprofile.bean.ProfileData;

public interface FragmentContact {
    void updateJsonData(ProfileData data);

    Boolean onKeyDown(int keyCode, KeyEvent event);

}

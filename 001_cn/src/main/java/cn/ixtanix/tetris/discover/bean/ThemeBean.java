/*
 * Keeps theme fields as strings, with hasPrize reading the prize flag.
 */
package cn.ixtanix.tetris.discover.bean;

import android.text.TextUtils;

import com.android.alibaba.ip.runtime.IpChange;

public class ThemeBean extends Extra {
    public static transient IpChange $ipChange;
    public String contentCount;
    public String id;
    public String ipvuv;
    public String name;
    public String pic;
    public String themePrize;

    public boolean hasPrize() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Boolean) ipChange.ipc$dispatch("hasPrize.()Z", new Object[]{this})).booleanValue();
        }
        // TextUtils.equals handles null, so only a themePrize of exactly "1" counts; null, "0" or
        // "true" all give false.
        return TextUtils.equals("1", this.themePrize);
    }
}

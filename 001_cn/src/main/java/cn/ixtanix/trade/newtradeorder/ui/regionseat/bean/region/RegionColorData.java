/*
 * Holds a list of RegionColor entries, each pairing a color string with a numeric sid. Every
 * accessor first checks its class's static IpChange hook. When the hook is set, the call goes to
 * ipc$dispatch with a method descriptor and an argument array that starts with this, and the
 * hook's cast result replaces the field access.
 */
package cn.ixtanix.trade.newtradeorder.ui.regionseat.bean.region;

import com.android.alibaba.ip.runtime.IpChange;

import java.util.List;

public class RegionColorData {
    /**
     * Static and transient, so it is shared by every instance and skipped by Java serialization;
     * while it is null, each method runs its own body.
     */
    public transient static IpChange $ipChange;
    private List<RegionColor> data;

    public List<RegionColor> getRegionColorList() {
        IpChange ipChange = $ipChange;
        // Hands back the stored list itself, which stays null until setData is called.
        return ipChange != null ? (List) ipChange.ipc$dispatch("getRegionColorList.()Ljava/util/List;", new Object[]{this}) : this.data;
    }

    public void setData(List<RegionColor> list) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setData.(Ljava/util/List;)V", new Object[]{this, list});
            return;
        }
        this.data = list;
    }

    public static class RegionColor {
        /**
         * This is a separate hook from the outer class's, so setting one does not reroute the
         * other's calls.
         */
        public transient static IpChange $ipChange;
        private String c;
        private long sid;

        public String getRegionColor() {
            IpChange ipChange = $ipChange;
            return ipChange != null ? (String) ipChange.ipc$dispatch("getRegionColor.()Ljava/lang/String;", new Object[]{this}) : this.c;
        }

        public void setRegionColor(String str) {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                ipChange.ipc$dispatch("setRegionColor.(Ljava/lang/String;)V", new Object[]{this, str});
                return;
            }
            this.c = str;
        }

        public long getSid() {
            IpChange ipChange = $ipChange;
            return ipChange != null ? ((Number) ipChange.ipc$dispatch("getSid.()J", new Object[]{this})).longValue() : this.sid;
        }

        public void setSid(long j) {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                ipChange.ipc$dispatch("setSid.(J)V", new Object[]{this, Long.valueOf(j)});
                return;
            }
            this.sid = j;
        }
    }
}

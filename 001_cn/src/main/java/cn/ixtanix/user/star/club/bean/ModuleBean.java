/*
 * Base type for the modules parsed by ArtistVipModule. There, id is both the map key and the type
 * selector, and name is a label. getOptionList returns null here unless the hook is set.
 */
package cn.ixtanix.user.star.club.bean;

import cn.ixtanix.user.star.club.item.moduletitle.ModuleTitleModel;

import com.android.alibaba.ip.runtime.IpChange;

import java.io.Serializable;
import java.util.List;

public class ModuleBean implements Serializable {
    public static transient IpChange $ipChange;
    private static final long serialVersionUID = -77580888262774628L;

    public int id;
    public String name;

    public List<ModuleTitleModel.OperationBean> getOptionList() {
        if ($ipChange != null) {
            return (List<ModuleTitleModel.OperationBean>) $ipChange.ipc$dispatch("getOptionList.()Ljava/util/List;", new Object[]{this});
        }
        return null;
    }
}

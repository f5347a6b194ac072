/*
 * Builds tracking-key builders for clicks on the discovery page, turning a top scroll item or a
 * list entry into arguments for DamaiUTKeyBuilder. Each method returns null when its input cannot
 * be resolved.
 */
package cn.ixtanix.discover.ut;

import cn.ixtanix.common.user.DamaiUTKey;
import cn.ixtanix.app.user.DamaiUTKeyBuilder;
import cn.ixtanix.discover.model.DiscoveryItem;

import java.util.List;

public class FindUTHelper {


    /**
     * 获取发现页顶部滚动广告项点击
     */
    public DamaiUTKey.Builder getFindTopClickBuild(DiscoveryItem.ScrollItem item,int index){
        if (item == null) {
            return null;
        }

        // contextType is passed as its string form, and the index is passed through unchanged.
        return DamaiUTKeyBuilder.getInstance().getFindTopClickBuild(String.valueOf(item.contextType),item.context,index);

    }

    /**
     * 获取发现页 细项目点击
     */
    public DamaiUTKey.Builder getFindListClickBuild(List<DiscoveryItem.VerticalItem> items,int index){
        if (items == null) {
            return null;
        }
        // Rejects indexes at or past the end; a negative index still reaches get and throws.
        if (items.size()<=index) {
            return null;
        }
        DiscoveryItem.VerticalItem item = items.get(index);
        if (item == null) {
            return null;
        }
        return DamaiUTKeyBuilder.getInstance().getFindListClickBuild(item.title,item.specialColId,index);
    }

}

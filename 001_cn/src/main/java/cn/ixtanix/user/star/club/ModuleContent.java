/*
 * Feeds a ContentModuleBean into this module. Each ContentBean in it is numbered by position, then
 * the whole bean becomes the adapter's single data item, so the section shows one row for the
 * module rather than one row per content.
 */
package cn.ixtanix.user.star.club;

import cn.ixtanix.user.star.club.item.content.ContentBean;
import cn.ixtanix.user.star.club.item.content.ContentModuleBean;
import cn.ixtanix.common.util.ListUtil;

import com.android.alibaba.ip.runtime.IpChange;

import java.util.ArrayList;
import java.util.List;

public class ModuleContent extends ModuleDefault {

    public transient static IpChange $ipChange;

    public List<ContentBean> mContentList;

    public ModuleContent(MultiTypePool typePool, int top) {
        super(typePool, top);
    }

    public void setContentList(ContentModuleBean mContentList) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("setContentList.(Lcn/ixtanix/user/star/club/item/content/ContentModuleBean;)V",
                    new Object[]{this, mContentList});
            return;
        }
        // A null bean or an empty contents list returns early and leaves the current data
        // unchanged.
        if (mContentList == null || ListUtil.isEmpty(mContentList.contents)) {
            return;
        }
        setIndex(mContentList.contents);
        List list = new ArrayList<>();
        list.add(mContentList);
        // No change notification is sent, either here or by the adapter's setData.
        setData(list);
    }

    public void setIndex(List<ContentBean> contentBean) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("setIndex.(Ljava/util/List;)V", new Object[]{this, contentBean});
            return;
        }
        if (ListUtil.isEmpty(contentBean)) {
            return;
        }
        // Writes positions in place on the beans: three beans get index 0, 1 and 2.
        for (int i = 0;i < contentBean.size(); i++) {
            contentBean.get(i).index = i;
        }
    }
}

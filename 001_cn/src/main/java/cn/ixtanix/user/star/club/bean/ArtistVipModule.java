/*
 * Turns a list of raw JSON module objects into typed module beans keyed by id, then shares the VIP
 * flags across them. Callers fill artistVipBean and list, then call parse(). getRealModule picks a
 * concrete ModuleBean subtype from each object's "id", and parse stores each result in
 * idToModuleMap in list order. updateDataCrossModule then copies artistVip and damaiVip from
 * artistVipBean into the activity and fans-love modules. idToModuleMap stays unset until parse
 * runs with a non-null list.
 */
package cn.ixtanix.user.star.club.bean;

import cn.ixtanix.user.star.club.item.content.ContentModuleBean;
import cn.ixtanix.user.star.club.item.fans.FansLoveModuleBean;
import cn.ixtanix.user.star.club.item.product.ItemModuleBean;
import cn.ixtanix.user.star.club.item.ticketactivity.ActivityModuleModel;

import com.alibaba.fastjson.JSONObject;
import com.android.alibaba.ip.runtime.IpChange;

import java.io.Serializable;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ArtistVipModule implements Serializable {
    /**
     * When this static hook is set, each method below hands its call to it with a signature string
     * and skips its own body.
     */
    public static transient IpChange $ipChange;

    public ArtistVipBean artistVipBean;
    public List<ModuleBean> module;
    /**
     * Raw module objects; each is matched by its "id" value against the ID_ constants below.
     */
    public List<JSONObject> list;

    /**
     * Module ids as they appear in the JSON "id" field; getRealModule maps each one to a single
     * bean class.
     */
    public static final int ID_ACTIVITY_MODULE = 1;
    public static final int ID_PRODUCT_MODULE = 2;
    public static final int ID_FANS_LOVE_MODULE = 3;
    public static final int ID_CONTENT_MODULE = 4;


    /**
     * Built by parse in list order. A later object with a repeated id replaces the earlier bean,
     * but LinkedHashMap keeps that key's first position. Unknown ids are absent.
     */
    public Map<Integer, ModuleBean> idToModuleMap;

    public void parse() {
        if ($ipChange != null) {
            $ipChange.ipc$dispatch("parse.()V", new Object[]{this});
            return;
        }
        // With a null list, parse leaves idToModuleMap as it was and copies no flags.
        if (this.list != null) {
            this.idToModuleMap = new LinkedHashMap<>();
            for (JSONObject jsonObject : this.list) {
                ModuleBean moduleBean = getRealModule(jsonObject);
                if(moduleBean != null){
                    this.idToModuleMap.put(moduleBean.id , moduleBean);
                }
            }
            // Runs only after the map is complete, so the cross-module copy can find every module.
            updateDataCrossModule();
        }
    }

    private void updateDataCrossModule() {
        if ($ipChange != null) {
            $ipChange.ipc$dispatch("updateDataCrossModule.()V", new Object[]{this});
            return;
        }
        // Flags are written only when both the module and artistVipBean exist; otherwise the
        // module keeps its parsed values.
        FansLoveModuleBean fansLoveModule = getFansLoveModule();
        if (fansLoveModule != null && this.artistVipBean != null) {
            fansLoveModule.artistVip = artistVipBean.artistVip;
            fansLoveModule.damaiVip = artistVipBean.damaiVip;
        }

        // The instanceof check guards the cast.
        if (this.idToModuleMap != null && this.idToModuleMap.containsKey(ID_ACTIVITY_MODULE)) {
            if (this.idToModuleMap.get(ID_ACTIVITY_MODULE) instanceof ActivityModuleModel) {
                ActivityModuleModel model = (ActivityModuleModel) this.idToModuleMap.get(ID_ACTIVITY_MODULE);
                if (this.artistVipBean != null) {
                    model.artistVip = artistVipBean.artistVip;
                    model.damaiVip = artistVipBean.damaiVip;
                }
            }
        }
    }

    /**
     * Returns null when the map is unset, id 3 is absent, or its value is not a
     * FansLoveModuleBean.
     */
    private FansLoveModuleBean getFansLoveModule(){
        if ($ipChange != null) {
            return (FansLoveModuleBean) $ipChange.ipc$dispatch("getFansLoveModule.()Lcn/ixtanix/user/star/club/item/fans/FansLoveModuleBean;", new Object[]{this});
        }
        if(this.idToModuleMap != null && this.idToModuleMap.containsKey(ID_FANS_LOVE_MODULE) && this.idToModuleMap.get(ID_FANS_LOVE_MODULE) instanceof FansLoveModuleBean){
            return (FansLoveModuleBean) this.idToModuleMap.get(ID_FANS_LOVE_MODULE);
        }
        return null;
    }

    /**
     * Re-serializes the object to JSON text and parses it into the class for its id, so
     * {"id":3,...} becomes a FansLoveModuleBean. A null object or an id outside 1 to 4 gives null.
     */
    public ModuleBean getRealModule(JSONObject jsonObject) {
        if ($ipChange != null) {
            return (ModuleBean) $ipChange.ipc$dispatch("getRealModule.(Lcom/alibaba/fastjson/JSONObject;)Lcn/ixtanix/user/star/club/bean/ModuleBean;", new Object[]{this, jsonObject});
        }
        if (jsonObject != null) {
            int id = jsonObject.getIntValue("id");
            switch (id) {
                case ID_ACTIVITY_MODULE:
                    return JSONObject.parseObject(jsonObject.toJSONString(), ActivityModuleModel.class);
                case ID_PRODUCT_MODULE:
                    return JSONObject.parseObject(jsonObject.toJSONString(), ItemModuleBean.class);
                case ID_FANS_LOVE_MODULE:
                    return JSONObject.parseObject(jsonObject.toJSONString(), FansLoveModuleBean.class);
                case ID_CONTENT_MODULE:
                    return JSONObject.parseObject(jsonObject.toJSONString(), ContentModuleBean.class);
            }
        }
        return null;
    }
}

package tb;

import com.renretra.tv.lib.ali_tvsharelib.all.utils.PropUtil;
import com.youku.multiscreen.Client;

import java.util.Properties;

/** A device's properties for an analytics event: its maker, model and how it was found. */
public class DevUtProp {
    private static final DevUtProp INST = new DevUtProp();

    public static DevUtProp getInst() {
        return INST;
    }

    public void addProps(Client dev, Properties prop) {
        PropUtil.put(prop, "dev_manufacturer", dev.getManufacturer(), "dev_model", dev.getModel(),
                "dev_from", dev.getDevFrom(), "dev_is_cloud", String.valueOf(dev.isCloudDev()));
    }
}

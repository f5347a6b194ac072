// Stand-in for the mtop gateway SDK (mtopsdk.mtop.intf.Mtop): one client per instance id; its
// builders send each call over HTTP to the backend stand-in (cn.ixtanix.backend).
package mtopsdk.mtop.intf;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

import mtopsdk.mtop.domain.IMTOPDataObject;
import mtopsdk.mtop.domain.MtopRequest;
import mtopsdk.mtop.util.ReflectUtil;

public class Mtop {
    private static final Map<String, Mtop> INSTANCES = new HashMap<>();

    private final String instanceId;
    private final Context context;
    private String ttid;
    private String longitude;
    private String latitude;

    private Mtop(String instanceId, Context context, String ttid) {
        this.instanceId = instanceId;
        this.context = context;
        this.ttid = ttid;
    }

    public static synchronized Mtop instance(String instanceId, Context context, String ttid) {
        Mtop mtop = INSTANCES.get(instanceId);
        if (mtop == null) {
            mtop = new Mtop(instanceId, context, ttid);
            INSTANCES.put(instanceId, mtop);
        }
        return mtop;
    }

    public static Mtop instance(Context context) {
        return instance("INNER", context, null);
    }

    public Mtop registerTtid(String ttid) {
        this.ttid = ttid;
        return this;
    }

    public Mtop setCoordinates(String longitude, String latitude) {
        this.longitude = longitude;
        this.latitude = latitude;
        return this;
    }

    public MtopBuilder build(MtopRequest request, String ttid) {
        return new MtopBuilder(this, request, ttid != null ? ttid : this.ttid);
    }

    public MtopBuilder build(IMTOPDataObject input, String ttid) {
        return build(ReflectUtil.convertToMtopRequest(input), ttid);
    }

    public String getInstanceId() {
        return instanceId;
    }

    public Context getContext() {
        return context;
    }

    public String getTtid() {
        return ttid;
    }

    String getLongitude() {
        return longitude;
    }

    String getLatitude() {
        return latitude;
    }
}

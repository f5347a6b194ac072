/*
 * Filter that runs both before and after a request to manage per-user unit routing, and only logs
 * while SwitchConfig's global unit switch is off. Before the request, b asks the configured
 * UnitService for the user's unit prefix and stores a UserUnit on mtopContext.d; after the
 * response, a lets the same service read the response headers and update and persist unit info.
 * Both methods always return "CONTINUE", so this filter never stops the chain, and nothing happens
 * when no UnitService is configured.
 */
package mtopsdk.framework.filter.duplex;

import mtopsdk.common.util.StringUtils;
import mtopsdk.common.util.TBSdkLog;
import mtopsdk.framework.domain.MtopContext;
import mtopsdk.framework.filter.IAfterFilter;
import mtopsdk.framework.filter.IBeforeFilter;
import mtopsdk.mtop.global.MtopConfig;
import mtopsdk.mtop.global.SwitchConfig;
import mtopsdk.mtop.unit.UnitService;
import mtopsdk.mtop.unit.UserUnit;

/**
 * UnitDuplexFilter impl.
 */
public class UnitDuplexFilter implements IAfterFilter, IBeforeFilter {


    @Override
    public String b(MtopContext mtopContext) {
        SwitchConfig switchConfigInstance = SwitchConfig.getInstance();
        if (!switchConfigInstance.isGlobalUnitSwitchOpen()) {
            TBSdkLog.i(TAG, mtopContext.h, "unitSwitchOpen is false");
        } else {
            MtopConfig mtopConfig = mtopContext.a.getMtopConfig();
            UnitService unitService = mtopConfig.unitService;
            // Without a UnitService, mtopContext.d.userUnit is left as it was.
            if (unitService != null) {
                String userId = mtopContext.d.reqUserId;
                // The user id set on the request wins; the Mtop instance's user id is only the
                // fallback when the request's id is blank.
                if (StringUtils.isBlank(userId)) {
                    userId = mtopContext.a.getUserId();
                }
                String unitPrefix = unitService.getUnitPrefix(userId, mtopConfig.utdid, mtopContext.h);
                UserUnit userUnit;
                // A blank prefix maps the user to CENTER with an empty prefix; any non-blank
                // prefix, e.g. "abc", gives UNIT with "abc".
                if (StringUtils.isBlank(unitPrefix)) {
                    userUnit = new UserUnit(userId, UserUnit.UnitType.CENTER, "");
                } else {
                    userUnit = new UserUnit(userId, UserUnit.UnitType.UNIT, unitPrefix);
                }
                mtopContext.d.userUnit = userUnit;
            }
        }

        return "CONTINUE";
    }

    @Override
    public String a(MtopContext mtopContext) {
        SwitchConfig switchConfigInstance = SwitchConfig.getInstance();
        if (!switchConfigInstance.isGlobalUnitSwitchOpen()) {
            // Unlike b, this log is guarded by the info level check, so the message is skipped
            // entirely when info logging is off.
            if (TBSdkLog.isLogEnable(TBSdkLog.LogEnable.InfoEnable)) {
                TBSdkLog.i(TAG, mtopContext.h, "unitSwitchOpen is false");
            }

        } else {
            MtopConfig mtopConfig = mtopContext.a.getMtopConfig();
            // update unit info
            UnitService unitService = mtopConfig.unitService;
            if (unitService != null) {
                // The service reads the unit headers from the response in mtopContext.c and may
                // start a background download.
                unitService.updateAndStoreUnitInfo(mtopContext);
            }
        }

        return "CONTINUE";
    }

    @Override
    public String a() {
        return TAG;
    }

    private static final String TAG = "mtopsdk.UnitDuplexFilter";

}

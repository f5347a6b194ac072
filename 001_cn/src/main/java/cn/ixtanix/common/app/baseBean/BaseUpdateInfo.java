/*
 * A serializable abstract update record. Subclasses decide whether an update is forced and whether
 * it applies in a given Context.
 */
package cn.ixtanix.common.app.baseBean;

import android.content.Context;

import java.io.Serializable;

/**
 * Filename:    BaseUpdateInfo
 * Description: 升级信息抽象类
 */

public abstract class BaseUpdateInfo implements Serializable {

    public abstract boolean isForceUpdate();
    public abstract boolean canUpdate(Context context);
}

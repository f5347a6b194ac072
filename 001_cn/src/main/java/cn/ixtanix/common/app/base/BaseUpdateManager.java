/*
 * Generic base for update managers, tied to a BaseUpdateInfo subtype; it declares only the Mode
 * enum.
 */
package cn.ixtanix.common.app.base;

import cn.ixtanix.common.app.baseBean.BaseUpdateInfo;

/**
 * Filename:    BaseUpdateManager
 * Description: 升级管理抽象类
 */

public abstract class BaseUpdateManager<T extends BaseUpdateInfo> {

    public enum Mode {MODE_USER, MODE_AUTO}

}

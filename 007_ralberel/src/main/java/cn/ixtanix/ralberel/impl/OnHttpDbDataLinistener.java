/*
 * Callback that delivers PerformModel rows with an int status and a boxed Boolean flag, which may
 * be null.
 */
package cn.ixtanix.ralberel.impl;

import cn.ixtanix.ralberel.model.PerformModel;

import java.util.List;

public  interface OnHttpDbDataLinistener {
    void loadData(List<PerformModel> list,int status,Boolean request);
}

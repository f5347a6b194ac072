/*
 * Wraps a list of error code and description pairs under a data field.
 */
package cn.ixtanix.launcher.splash.model;

import java.util.List;

public class CodeTipsPairResponse {
    public List<CodeTipsPair> data;

}

/*
 * Holds one error code and its description; toString prints them labelled code and tips.
 */
package cn.ixtanix.launcher.splash.model;

public class CodeTipsPair {
    public int errorCode;
    public String crrorCodeDesc;

    @Override
    public String toString() {
        return "CodeTipsPair{" +
                "code='" + errorCode + '\'' +
                ", tips='" + crrorCodeDesc + '\'' +
                '}';
    }

}

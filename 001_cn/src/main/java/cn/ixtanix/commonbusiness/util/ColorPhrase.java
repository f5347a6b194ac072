/*
 * Wraps a character pattern and returns it as text from toString.
 */
package cn.ixtanix.commonbusiness.util;

public class ColorPhrase {
    private CharSequence pattern;

    @Override
    public String toString() {
        return pattern.toString();
    }

}

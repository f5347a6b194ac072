/*
 * Holds only a private Boolean constant set to true.
 */
package cn.ixtanix.security;

public final class TripleDESProvider {

    private static final Boolean isEncode = true;

}

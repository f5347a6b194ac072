package cn.com.lordavo.plugin.unionpay.system;

/**
 * The pieces of the key to the plugin's shipped configuration. The first commit doesn't hold
 * them, and none is made up: ConfigCrypto then can't open the shipped configuration and the
 * plugin runs on the one its init answer brings.
 */
final class KeyInfo {

    private KeyInfo() {
    }

    static String getGP1() {
        return "";
    }

    static String getGM1() {
        return "";
    }

    static String getReplaceCharacter1() {
        return "";
    }

    static String getReplaceCharacter2() {
        return "";
    }
}

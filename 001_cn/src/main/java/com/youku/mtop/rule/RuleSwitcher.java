/*
 * Decides whether the current device falls inside a rollout range for a feature key. The device
 * id, refer key and app version are joined and hashed with SHA-1, and the first five hex digits
 * give a stable bucket from 0 to 1048575. The switch hits when that bucket lies inside the start
 * and end fractions scaled to that span. A range comes either as a plain rate starting at 0 or as
 * a text spec parsed by parseRule.
 */
package com.youku.mtop.rule;

import android.text.TextUtils;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.youku.httpcommunication.Utils;
import com.youku.httpcommunication.YoukuConfig;

import java.security.MessageDigest;

public class RuleSwitcher {

    /**
     * Largest value of five hex digits (0xFFFFF), the top of the bucket space built in switchHit.
     */
    private static int REFER = 1048575;

    /**
     * Hits for about the first rate fraction of devices; for example, rate 0.1 gives an end of
     * (int) 104857.5 = 104857, so buckets 0 through 104857 hit.
     */
    public static boolean switchHit(String refer, double rate) throws Exception {
        String utdid = Utils.getUtdid();
        String productver = YoukuConfig.versionName;
        return switchHit(refer, utdid, productver, 0.0d, rate);
    }

    /**
     * An empty or unparsable spec yields [0, 0], which never hits because start is not below end.
     */
    public static boolean switchHit(String refer, String rule_spec) throws Exception {
        String utdid = Utils.getUtdid();
        String productver = YoukuConfig.versionName;
        double[] rule = parseRule(rule_spec);
        return switchHit(refer, utdid, productver, rule[0], rule[1]);
    }

    /**
     * The bucket depends only on the three strings, so the same device, key and version always
     * give the same answer, while a new version can move a device to a different bucket. Both
     * bounds are inclusive, and any hashing or decoding error returns false.
     */
    public static boolean switchHit(String refer, String utdid, String productver, double start, double end) throws Exception {
        if (start >= end) {
            return false;
        }
        try {
            String key = utdid + refer + productver;
            int istart = (int) (((double) REFER) * start);
            int iend = (int) (((double) REFER) * end);
            // Five hex digits fit easily in a long; a digest starting "1a2b3" gives 0x1a2b3 =
            // 107187.
            long id = Long.decode(String.format("0x%s", new Object[]{encodeBySHA(key).substring(0, 5)})).longValue();
            if (id > ((long) iend) || id < ((long) istart)) {
                return false;
            }
            return true;
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
            return false;
        }
    }

    /**
     * Takes one value x, meaning the range 0 to x, or a pair "a,b", optionally wrapped in double
     * quotes. Each value may end in %, and is then divided by 100, so "10%,30%" gives [0.1, 0.3]
     * and "0.5" gives [0, 0.5]. Only the first two comma pieces are read. If parsing fails, values
     * parsed before the failure are kept and the rest stay 0.
     */
    private static double[] parseRule(String rule_spec) {
        double[] new_rule = new double[]{0.0d, 0.0d};
        if (TextUtils.isEmpty(rule_spec)) {
            return new_rule;
        }
        try {
            String temp_rule_spec = rule_spec.trim();
            if (temp_rule_spec.startsWith("\"")) {
                temp_rule_spec = temp_rule_spec.substring(1, temp_rule_spec.length());
            }
            if (temp_rule_spec.endsWith("\"")) {
                temp_rule_spec = temp_rule_spec.substring(0, temp_rule_spec.length() - 1);
            }
            if (temp_rule_spec.indexOf(",") == -1) {
                if (temp_rule_spec.endsWith("%")) {
                    new_rule[1] = Double.parseDouble(temp_rule_spec.substring(0, temp_rule_spec.length() - 1));
                    if (new_rule[1] != 0.0d) {
                        new_rule[1] = new_rule[1] / 100.0d;
                    }
                } else {
                    new_rule[1] = Double.parseDouble(temp_rule_spec);
                }
            } else {
                String[] rules = temp_rule_spec.split(",");
                rules[0] = rules[0].trim();
                rules[1] = rules[1].trim();
                if (rules[0].endsWith("%")) {
                    new_rule[0] = Double.parseDouble(rules[0].substring(0, rules[0].length() - 1));
                    if (new_rule[0] != 0.0d) {
                        new_rule[0] = new_rule[0] / 100.0d;
                    }
                } else {
                    new_rule[0] = Double.parseDouble(rules[0]);
                }
                if (rules[1].endsWith("%")) {
                    new_rule[1] = Double.parseDouble(rules[1].substring(0, rules[1].length() - 1));
                    if (new_rule[1] != 0.0d) {
                        new_rule[1] = new_rule[1] / 100.0d;
                    }
                } else {
                    new_rule[1] = Double.parseDouble(rules[1]);
                }
            }
        } catch (Exception e) {
        }
        return new_rule;
    }

    private static String encodeBySHA(String src) throws Exception {
        MessageDigest digest = MessageDigest.getInstance("SHA1");
        digest.update(src.getBytes());
        return toHex(digest.digest());
    }

    /**
     * Masking with 255 turns the signed byte into 0-255, and the leading zero keeps two digits per
     * byte; for example, byte 10 becomes "0a" and byte -1 becomes "ff".
     */
    private static String toHex(byte[] bytes) {
        StringBuilder ret = new StringBuilder();
        for (byte b : bytes) {
            String hex = Integer.toHexString(b & 255);
            if (hex.length() == 1) {
                ret.append("0");
            }
            ret.append(hex);
        }
        return ret.toString();
    }
}

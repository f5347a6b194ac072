/*
 * Barrage record: enabled defaults to 1, state defaults to 0.
 */
package com.youku.barrage;

public class OPRBarrage {

    public int enabled = 1;
    public int state;
}

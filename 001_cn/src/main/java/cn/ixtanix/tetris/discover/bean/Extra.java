package cn.ixtanix.tetris.discover.bean;

import java.io.Serializable;

/** Base of the discover cards' beans. */
public class Extra implements Serializable {
}

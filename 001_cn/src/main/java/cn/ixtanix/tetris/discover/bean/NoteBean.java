package cn.ixtanix.tetris.discover.bean;

import java.io.Serializable;

/**
 * A note card of the discover feed.
 */
public class NoteBean implements Serializable {
}

/*
 * Serializable data holder with a single public title string.
 */
package cn.ixtanix.tetris.component.demo;

import java.io.Serializable;

public class DemoBean implements Serializable{
    public String title;
}

package cn.ixtanix.common.app.base;

/**
 * Marker for the model side of a screen: the data calls a presenter makes.
 */
public interface BaseModel {
}

/*
 * Image recognition result carrying only the matched project id as a string.
 */
package cn.ixtanix.model;

/**
 * 图像识别的返回对象
 * 
 *
 */
public class Recognized_entity {

	public String projId;//识别图像成功的演出id项目id
}

/*
 * Holds a single message string, with no other state or behaviour.
 */
package cn.ixtanix.model;

/**
 * 我的消息中心的,通知消息.
 *
 */
public class NotifyMessageModel {
   public String message;
}

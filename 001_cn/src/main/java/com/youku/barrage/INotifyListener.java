/*
 * Empty interface; it declares no methods for listeners to implement.
 */
package com.youku.barrage;

public interface INotifyListener {

}

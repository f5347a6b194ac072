/*
 * Receives a strength score, from 0 to 3, each time the keyboard closes.
 */
package cn.com.lordavo.plugin.unionpay.card;

public interface InputCallback {
    void onResult(int strength);
}

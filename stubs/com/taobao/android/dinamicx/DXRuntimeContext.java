/*
 * Stand-in for the DinamicX template engine's runtime context (outside code): what an event
 * handler is told about the template it fired in. The stand-in engine renders none, so it holds
 * nothing.
 */
package com.taobao.android.dinamicx;

public class DXRuntimeContext {
}

/*
 * Stand-in for the DinamicX template engine's widget node (outside code; the class the app names
 * "ahg"): the node an event fired on. The stand-in engine renders none, so it holds nothing.
 */
package tb;

public class ahg {
}

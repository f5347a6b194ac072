/* Stand-in for the player SDK's OnPlayerHostListener (com.youku.uplayer): only the members the player service calls. */
package com.youku.uplayer;

public interface OnPlayerHostListener {
}

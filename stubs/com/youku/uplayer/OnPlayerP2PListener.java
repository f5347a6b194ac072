/* Stand-in for the player SDK's OnPlayerP2PListener (com.youku.uplayer): only the members the player service calls. */
package com.youku.uplayer;

public interface OnPlayerP2PListener {
}

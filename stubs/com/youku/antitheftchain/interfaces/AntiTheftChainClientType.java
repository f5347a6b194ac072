/* Stand-in for the anti-theft-chain SDK's client type (com.youku.antitheftchain.interfaces). */
package com.youku.antitheftchain.interfaces;

public enum AntiTheftChainClientType {
    Internal
}

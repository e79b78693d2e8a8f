/*
 * Callback reporting whether a remote config fetch and activation succeeded.
 */
package com.renbefen.names.fbu;

public interface RemoteListener {
    void OnRemoteConfigReceived(boolean result);
}

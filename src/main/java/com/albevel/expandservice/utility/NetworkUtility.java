/*
 * Callback that reports a connection status as a boolean.
 */
package com.albevel.expandservice.utility;

public interface NetworkUtility {
  void checkConnectionStatus(boolean status);
}

/*
 * Supplies the user agent string, which the test reads as space-separated name/version pairs.
 */
package app.versioninfo;

public interface UserAgentPublisher {
  String getUserAgent();
}

/*
 * Shared version constants: a minimum client version and the session-file format version.
 */
package ch.abacus.atk.start;

import ch.abacus.java.Version;

public class STRClientConstants {
  public static final Version MINIMUM_ABACLIENT_VERSION = new Version(4, 3);
  public static final Version ABASESSION_FILE_VERSION = new Version(1, 0);
}

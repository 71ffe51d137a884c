/*
 * Immutable pair built only through create. It overrides neither equals nor hashCode, so two
 * instances with the same name and version are different set members.
 */
package app.versioninfo;

/**
 * A library name and its version, one "name/version" pair of the user agent.
 */
public final class LibraryVersion {
  private final String libraryName;
  private final String version;

  private LibraryVersion(String libraryName, String version) {
    this.libraryName = libraryName;
    this.version = version;
  }

  public static LibraryVersion create(String libraryName, String version) {
    return new LibraryVersion(libraryName, version);
  }

  public String getLibraryName() {
    return libraryName;
  }

  public String getVersion() {
    return version;
  }
}

/*
 * Holds one shared set of versions for the whole process; both methods lock the instance, so a
 * registration and a copy never overlap.
 */
package app.versioninfo;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Process-wide versions registered at run time, after the component set was built; they follow
 * the set's versions in the user agent, in the order they were registered.
 */
public class LibraryVersionRegistry {
  private static final LibraryVersionRegistry INSTANCE = new LibraryVersionRegistry();

  /**
   * Insertion order is what keeps registrations in the order they came; because entries compare by
   * identity, the same pair registered twice appears twice.
   */
  private final Set<LibraryVersion> versions = new LinkedHashSet<>();

  public static LibraryVersionRegistry getInstance() {
    return INSTANCE;
  }

  public synchronized void registerVersion(String libraryName, String version) {
    versions.add(LibraryVersion.create(libraryName, version));
  }

  // A copy, so callers iterate it while other threads register.
  public synchronized Set<LibraryVersion> getRegisteredVersions() {
    return Collections.unmodifiableSet(new LinkedHashSet<>(versions));
  }
}

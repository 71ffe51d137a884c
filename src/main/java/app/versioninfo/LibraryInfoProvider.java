/*
 * Builds a user-agent string from library versions. The set injected through the component
 * container is joined once, at construction. Each getUserAgent call then appends whatever versions
 * the registry holds at that moment. component() declares a set dependency on LibraryVersion, so
 * the constructor receives all LibraryVersion contributions made into that set.
 */
package app.versioninfo;

import java.util.Iterator;
import java.util.Set;

import com.google.firebase.components.Component;
import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.Dependency;

/**
 * Provides a user-agent string built from the registered library versions.
 */
public class LibraryInfoProvider implements UserAgentPublisher {
  private final String userAgent;
  private final LibraryVersionRegistry versionRegistry;

  LibraryInfoProvider(Set<LibraryVersion> infoSet, LibraryVersionRegistry versionRegistry) {
    // Computed once, so the injected part never changes; only the registry is read again on each
    // call.
    this.userAgent = joinVersions(infoSet);
    this.versionRegistry = versionRegistry;
  }

  /**
   * Component that provides this publisher, built from the set of library versions.
   */
  public static Component<UserAgentPublisher> component() {
    return Component.builder(UserAgentPublisher.class)
        .add(Dependency.setOf(LibraryVersion.class))
        .factory(container -> create(container))
        .build();
  }

  private static UserAgentPublisher create(ComponentContainer container) {
    return new LibraryInfoProvider(container.setOf(LibraryVersion.class), LibraryVersionRegistry.getInstance());
  }

  // Joins the versions as "name/version" pairs separated by spaces.
  private static String joinVersions(Set<LibraryVersion> libraryVersions) {
    StringBuilder builder = new StringBuilder();
    // An explicit iterator lets hasNext decide whether a separator follows. For example, {a/1,
    // b/2} gives "a/1 b/2", and an empty set gives "". Pair order is the set's iteration order.
    for (Iterator<LibraryVersion> iterator = libraryVersions.iterator(); iterator.hasNext(); ) {
      LibraryVersion info = iterator.next();
      builder.append(info.getLibraryName()).append('/').append(info.getVersion());
      if (iterator.hasNext()) {
        builder.append(' ');
      }
    }
    return builder.toString();
  }

  @Override
  public String getUserAgent() {
    // With an empty registry the cached string is returned alone, so no trailing space is added.
    if (versionRegistry.getRegisteredVersions().isEmpty()) {
      return userAgent;
    }
    return userAgent + ' ' + joinVersions(versionRegistry.getRegisteredVersions());
  }
}

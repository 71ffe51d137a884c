package app.versioninfo;

import android.content.Context;

import com.google.firebase.components.Component;
import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.Dependency;

public class VersionComponents {
  /**
   * Creates a component that provides the LibraryVersion of the given library name and version.
   *
   * @param name the library name
   * @param version the library version
   * @return a Component that provides the LibraryVersion of the library name and version provided
   */
  public static Component<?> libraryComponent(String name, String version) {
    // The LibraryVersion is built eagerly here as a fixed value contributed to the LibraryVersion
    // set.
    return Component.intoSet(LibraryVersion.create(name, version), LibraryVersion.class);
  }

  /**
   * Creates a component that provides the LibraryVersion of the given library name, with the
   * version pulled from the Context when the component is created.
   *
   * @param name the library name
   * @param extractor the Extractor to pull the version from the Context
   * @return a Component that provides the LibraryVersion of the library name and version
   */
  public static Component<?> componentWithContext(
      String name, Extractor<Context> extractor) {
    // The version is read only when the container runs the factory, because it needs the required
    // Context.
    return Component.intoSetBuilder(LibraryVersion.class)
        .add(Dependency.required(Context.class))
        .factory(container -> buildVersion(name, extractor, container))
        .build();
  }

  /**
   * The extractor's string is used unchanged as the version.
   */
  private static LibraryVersion buildVersion(
      String name, Extractor<Context> extractor, ComponentContainer container) {
    return LibraryVersion.create(name, extractor.extract(container.get(Context.class)));
  }

  /**
   * Pulls a string from an object of type T.
   *
   * @param <T> the type the string is pulled from
   */
  public interface Extractor<T> {
    String extract(T t);
  }
}

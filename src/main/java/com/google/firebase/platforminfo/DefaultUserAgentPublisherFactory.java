package com.google.firebase.platforminfo;

import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;

import java.util.Set;

/**
 * Shared factory instance; every call builds a new DefaultUserAgentPublisher but reuses the one
 * process-wide GlobalLibraryVersionRegistrar.
 */
public final class DefaultUserAgentPublisherFactory implements ComponentFactory<Object> {
  public static final DefaultUserAgentPublisherFactory INSTANCE = new DefaultUserAgentPublisherFactory();

  @Override
  public final Object create(ComponentContainer container) {
    Set<LibraryVersion> libraries = container.setOf(LibraryVersion.class);
    // Double-checked lazy creation of the shared registry
    GlobalLibraryVersionRegistrar registry = GlobalLibraryVersionRegistrar.INSTANCE;
    if (registry == null) {
      synchronized (GlobalLibraryVersionRegistrar.class) {
        // Re-read under the lock so two threads racing past the first check still end up sharing
        // one registry.
        registry = GlobalLibraryVersionRegistrar.INSTANCE;
        if (registry == null) {
          registry = new GlobalLibraryVersionRegistrar();
          GlobalLibraryVersionRegistrar.INSTANCE = registry;
        }
      }
    }
    return new DefaultUserAgentPublisher(libraries, registry);
  }
}

/*
 * Builds a user-agent string of space-separated name/version tokens: the libraries given to the
 * constructor are formatted once, and the entries in the shared registrar's set are appended on
 * each getUserAgent call.
 */
package com.google.firebase.platforminfo;

import java.util.Collections;
import java.util.Iterator;
import java.util.Set;

public class DefaultUserAgentPublisher implements UserAgentPublisher {

	public final String javaSDKVersionUserAgent;
	public final GlobalLibraryVersionRegistrar gamesSDKRegistrar;

	public DefaultUserAgentPublisher(Set<LibraryVersion> libraries, GlobalLibraryVersionRegistrar registry) {
		this.javaSDKVersionUserAgent = toUserAgent(libraries);
		this.gamesSDKRegistrar = registry;
	}

	public static String toUserAgent(Set<LibraryVersion> libraries) {
		StringBuilder sb = new StringBuilder();
		Iterator<LibraryVersion> iterator = libraries.iterator();
		while (iterator.hasNext()) {
			LibraryVersion library = iterator.next();
			sb.append(library.getLibraryName());
			sb.append('/');
			sb.append(library.getVersion());
			// A space goes only between entries, so {a/1, b/2} gives "a/1 b/2" and an empty set
			// gives an empty string.
			if (iterator.hasNext()) {
				sb.append(' ');
			}
		}
		return sb.toString();
	}

	@Override
	public String getUserAgent() {
		Set<LibraryVersion> registered;
		synchronized (gamesSDKRegistrar.infos) {
			registered = Collections.unmodifiableSet(gamesSDKRegistrar.infos);
		}
		// With no registered entries, the result is the constructor-built string alone, with no
		// trailing space.
		if (registered.isEmpty()) {
			return javaSDKVersionUserAgent;
		}
		StringBuilder sb = new StringBuilder();
		sb.append(javaSDKVersionUserAgent);
		sb.append(' ');
		Set<LibraryVersion> current;
		synchronized (gamesSDKRegistrar.infos) {
			current = Collections.unmodifiableSet(gamesSDKRegistrar.infos);
		}
		sb.append(toUserAgent(current));
		return sb.toString();
	}
}

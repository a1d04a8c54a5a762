package com.google.firebase.platforminfo;

import java.util.HashSet;
import java.util.Set;

public class GlobalLibraryVersionRegistrar {

	// Shared instance, created lazily by DefaultUserAgentPublisherFactory
	public static volatile GlobalLibraryVersionRegistrar INSTANCE;

	{
		// Registered entries; DefaultUserAgentPublisher locks on this set while reading it.
		infos = new HashSet<>();
	}

	public final Set<LibraryVersion> infos;
}

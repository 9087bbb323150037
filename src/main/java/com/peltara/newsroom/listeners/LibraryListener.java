package com.peltara.newsroom.listeners;

/**
 * Listens for libraries that the process loads; LoadedLibraryObserver.enableLoadedLibraryCallback
 * takes one.
 */
public interface LibraryListener {
}

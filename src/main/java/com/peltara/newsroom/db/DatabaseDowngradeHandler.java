package com.peltara.newsroom.db;

/** Decides what happens when a database is opened with a version older than the one on disk. */
public interface DatabaseDowngradeHandler {
    void onDowngrade(String name, int oldVersion, int newVersion);
}

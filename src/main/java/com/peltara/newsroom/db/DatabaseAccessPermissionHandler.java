package com.peltara.newsroom.db;

/** Told when a newsroom database cannot be opened or written for lack of permission. */
public interface DatabaseAccessPermissionHandler {
    void onSQLiteAccessPermException();
}

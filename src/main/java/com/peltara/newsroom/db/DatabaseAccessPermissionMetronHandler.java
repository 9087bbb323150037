package com.peltara.newsroom.db;

import com.peltara.clienthealthcore.ClientHealthComponent;
import com.peltara.commonplatform.Components;

/** Reports an inaccessible newsroom database to Metron through the client health sender. */
public class DatabaseAccessPermissionMetronHandler implements DatabaseAccessPermissionHandler {

    @Override
    public void onSQLiteAccessPermException() {
        Components.from(ClientHealthComponent.class).clientHealthSender().sendNewsroomDatabaseInaccessibleEvent();
    }
}

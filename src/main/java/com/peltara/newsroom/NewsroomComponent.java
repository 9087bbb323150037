package com.peltara.newsroom;

import com.peltara.commonplatform.AndroidComponent;
import com.peltara.newsroom.db.DatabaseAccessPermissionHandler;
import com.peltara.newsroom.db.DatabaseDowngradeHandler;
import com.peltara.newsroom.telemetry.reporter.configuration.ConfigPropertyMembership;

/**
 * What the newsroom module takes from the host component.
 */
public interface NewsroomComponent extends AndroidComponent {
    ConfigPropertyMembership configPropertyMembership();

    DatabaseDowngradeHandler databaseDowngradeHandler();

    DatabaseAccessPermissionHandler databaseUnwriteableHandler();
}

/*
 * Runs a user-initiated full scan: passing 2 makes startAdvancedScan pick the user-initiated
 * scope.
 */
package com.peltara.sdkappsecurity.internal;

public final class UserScanTask implements Runnable {
    public final AppSecurityStarter starter;

    public UserScanTask(AppSecurityStarter appSecurityStarter) {
        this.starter = appSecurityStarter;
    }

    public final void run() {
        this.starter.startAdvancedScan(2);
    }
}

package com.peltara.clienthealthcore;

/**
 * Reports the SDK's own health problems to the cloud.
 */
public interface ClientHealthSender {

    void sendNewsroomDatabaseInaccessibleEvent();
}

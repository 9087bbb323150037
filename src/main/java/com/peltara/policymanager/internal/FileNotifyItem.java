package com.peltara.policymanager.internal;

import com.peltara.policymanager.FileNotifyRecursionLevel;
import com.peltara.security.threatnet.policy.v3.rootdetection.FileMonitorTable;

/**
 * Notify type and recursion level are fixed at construction. Only the path can change later,
 * through setPath.
 */
public class FileNotifyItem {
    public final FileNotifyRecursionLevel recursionLevel;
    public final int notifyType;
    public String path;

    /**
     * Creates a FileNotifyItem object from a existing set of values
     *
     * @param path string representing our path
     * @param notifyType  the type of notification
     * @param recursionLevel  the level of recursion
     */
    public FileNotifyItem(String path, int notifyType, FileNotifyRecursionLevel recursionLevel) {
        this.path = path;
        this.notifyType = notifyType;
        this.recursionLevel = recursionLevel;
    }

    public int getNotifyType() {
        return notifyType;
    }

    public String getPath() {
        return path;
    }

    public FileNotifyRecursionLevel getRecursionLevel() {
        return recursionLevel;
    }

    public void setPath(String path) {
        this.path = path;
    }

    /**
     * Creates a FileNotifyItem object from the FileMonitorRule object parsed from the policy
     */
    public FileNotifyItem(FileMonitorTable.FileMonitorRule fileMonitorRule) {
        this.path = fileMonitorRule.getFilePath();
        // The policy's file change mask is kept unchanged as the int notify type.
        this.notifyType = fileMonitorRule.getFileChangeMask();
        this.recursionLevel = FileNotifyRecursionLevel.fromRecursionId(fileMonitorRule.getRecursionLevel());
    }
}

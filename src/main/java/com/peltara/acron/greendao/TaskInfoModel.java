/*
 * Holds one row of the tasks table as a mutable bean that TaskInfoModelDao fills from cursors and
 * binds into statements. Only id is primitive; every other field is boxed, so a null maps to a SQL
 * NULL column and back. The full constructor takes its arguments in the table's column order,
 * which the DAO's readEntity relies on.
 */
package com.peltara.acron.greendao;

import java.util.Date;

/**
 * Entity mapped to table "tasks".
 */

public class TaskInfoModel {

    /**
     * Primitive, so it is 0 until set; the DAO always binds it, even when 0, and writes the SQLite
     * row id back here after an insert.
     */
    private long id;
    /**
     * Must be non-null before an insert or update, since the DAO binds it with bindString without
     * a null check and that call rejects null.
     */
    private String tag;
    /**
     * Persisted as getTime() milliseconds; null leaves the column NULL.
     */
    private Date scheduledAt;
    private String extra;
    private String factoryClass;
    /**
     * The four Long fields are bound as plain longs when non-null and read back as null when the
     * column is NULL.
     */
    private Long minLatency;
    private Long maxDelay;
    private Long interval;
    private Long initialBackoff;
    /**
     * Boolean flags are stored as 1 or 0 and read back as true for any nonzero value, so null,
     * false and true stay three distinct states.
     */
    private Boolean hasLateConstraints;
    private Boolean hasEarlyConstraints;
    private Boolean isPeriodic;
    private Boolean isPersisted;
    private Boolean hasConstraints;
    /**
     * Integer fields are widened to long when bound and read back with getInt.
     */
    private Integer batteryStatus;
    private Integer networkType;
    private Boolean requiresCharging;
    private Boolean requiresIdle;
    private Boolean backoffPolicySet;
    private Integer backoffPolicy;

    public TaskInfoModel() {
    }

    /**
     * Sets only the key; every other field stays null.
     */
    public TaskInfoModel(long id) {
        this.id = id;
    }

    /**
     * Argument order matches column indexes 0 to 19, so reordering parameters shifts values in
     * TaskInfoModelDao.readEntity.
     */
    public TaskInfoModel(long id, String tag, Date scheduledAt, String extra, String factoryClass, Long minLatency, Long maxDelay, Long interval, Long initialBackoff, Boolean hasLateConstraints, Boolean hasEarlyConstraints, Boolean isPeriodic, Boolean isPersisted, Boolean hasConstraints, Integer batteryStatus, Integer networkType, Boolean requiresCharging, Boolean requiresIdle, Boolean backoffPolicySet, Integer backoffPolicy) {
        this.id = id;
        this.tag = tag;
        this.scheduledAt = scheduledAt;
        this.extra = extra;
        this.factoryClass = factoryClass;
        this.minLatency = minLatency;
        this.maxDelay = maxDelay;
        this.interval = interval;
        this.initialBackoff = initialBackoff;
        this.hasLateConstraints = hasLateConstraints;
        this.hasEarlyConstraints = hasEarlyConstraints;
        this.isPeriodic = isPeriodic;
        this.isPersisted = isPersisted;
        this.hasConstraints = hasConstraints;
        this.batteryStatus = batteryStatus;
        this.networkType = networkType;
        this.requiresCharging = requiresCharging;
        this.requiresIdle = requiresIdle;
        this.backoffPolicySet = backoffPolicySet;
        this.backoffPolicy = backoffPolicy;
    }

    public long getId() {
        return id;
    }

    /**
     * Also called by the DAO after insert and during refresh, overwriting any value set here.
     */
    public void setId(long id) {
        this.id = id;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public Date getScheduledAt() {
        return scheduledAt;
    }

    public void setScheduledAt(Date scheduledAt) {
        this.scheduledAt = scheduledAt;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public String getFactoryClass() {
        return factoryClass;
    }

    public void setFactoryClass(String factoryClass) {
        this.factoryClass = factoryClass;
    }

    public Long getMinLatency() {
        return minLatency;
    }

    public void setMinLatency(Long minLatency) {
        this.minLatency = minLatency;
    }

    public Long getMaxDelay() {
        return maxDelay;
    }

    public void setMaxDelay(Long maxDelay) {
        this.maxDelay = maxDelay;
    }

    public Long getInterval() {
        return interval;
    }

    public void setInterval(Long interval) {
        this.interval = interval;
    }

    public Long getInitialBackoff() {
        return initialBackoff;
    }

    public void setInitialBackoff(Long initialBackoff) {
        this.initialBackoff = initialBackoff;
    }

    public Boolean getHasLateConstraints() {
        return hasLateConstraints;
    }

    public void setHasLateConstraints(Boolean hasLateConstraints) {
        this.hasLateConstraints = hasLateConstraints;
    }

    public Boolean getHasEarlyConstraints() {
        return hasEarlyConstraints;
    }

    public void setHasEarlyConstraints(Boolean hasEarlyConstraints) {
        this.hasEarlyConstraints = hasEarlyConstraints;
    }

    public Boolean getIsPeriodic() {
        return isPeriodic;
    }

    public void setIsPeriodic(Boolean isPeriodic) {
        this.isPeriodic = isPeriodic;
    }

    public Boolean getIsPersisted() {
        return isPersisted;
    }

    public void setIsPersisted(Boolean isPersisted) {
        this.isPersisted = isPersisted;
    }

    public Boolean getHasConstraints() {
        return hasConstraints;
    }

    public void setHasConstraints(Boolean hasConstraints) {
        this.hasConstraints = hasConstraints;
    }

    public Integer getBatteryStatus() {
        return batteryStatus;
    }

    public void setBatteryStatus(Integer batteryStatus) {
        this.batteryStatus = batteryStatus;
    }

    public Integer getNetworkType() {
        return networkType;
    }

    public void setNetworkType(Integer networkType) {
        this.networkType = networkType;
    }

    public Boolean getRequiresCharging() {
        return requiresCharging;
    }

    public void setRequiresCharging(Boolean requiresCharging) {
        this.requiresCharging = requiresCharging;
    }

    public Boolean getRequiresIdle() {
        return requiresIdle;
    }

    public void setRequiresIdle(Boolean requiresIdle) {
        this.requiresIdle = requiresIdle;
    }

    /**
     * Nothing in this class ties this flag to backoffPolicy; each is set and persisted
     * independently.
     */
    public Boolean getBackoffPolicySet() {
        return backoffPolicySet;
    }

    public void setBackoffPolicySet(Boolean backoffPolicySet) {
        this.backoffPolicySet = backoffPolicySet;
    }

    public Integer getBackoffPolicy() {
        return backoffPolicy;
    }

    /**
     * A null is persisted as NULL, not as any default policy number.
     */
    public void setBackoffPolicy(Integer backoffPolicy) {
        this.backoffPolicy = backoffPolicy;
    }

}

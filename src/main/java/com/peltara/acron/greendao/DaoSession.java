/*
 * Gives each session its own DAO instances for the two entities, built from private copies of the
 * master's configs so that identity caches are not shared between sessions. The DAOs are
 * registered by entity class so greenDAO's generic session methods can route each entity, and
 * clear empties both caches at once.
 */
package com.peltara.acron.greendao;

import android.database.sqlite.SQLiteDatabase;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.AbstractDaoSession;

import java.util.Map;

import de.greenrobot.dao.identityscope.IdentityScopeType;

import de.greenrobot.dao.internal.DaoConfig;

public class DaoSession extends AbstractDaoSession {
    private final DaoConfig taskStatusModelDaoConfig;
    private final DaoConfig taskInfoModelDaoConfig;
    private final TaskStatusModelDao taskStatusModelDao;
    private final TaskInfoModelDao taskInfoModelDao;

    public DaoSession(SQLiteDatabase db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap) {
        super(db);
        // Copying before initIdentityScope keeps this session's cache apart from the master's
        // shared DaoConfig.
        this.taskStatusModelDaoConfig = new DaoConfig(daoConfigMap.get(TaskStatusModelDao.class));
        this.taskStatusModelDaoConfig.initIdentityScope(type);
        this.taskInfoModelDaoConfig = new DaoConfig(daoConfigMap.get(TaskInfoModelDao.class));
        this.taskInfoModelDaoConfig.initIdentityScope(type);
        this.taskStatusModelDao = new TaskStatusModelDao(this.taskStatusModelDaoConfig, this);
        this.taskInfoModelDao = new TaskInfoModelDao(this.taskInfoModelDaoConfig, this);
        this.registerDao(TaskStatusModel.class, this.taskStatusModelDao);
        this.registerDao(TaskInfoModel.class, this.taskInfoModelDao);
    }

    /**
     * After clearing, loads go back to the database and return new objects instead of cached ones.
     */
    public void clear() {
        this.taskStatusModelDaoConfig.getIdentityScope().clear();
        this.taskInfoModelDaoConfig.getIdentityScope().clear();
    }

    public TaskInfoModelDao getTaskInfoModelDao() {
        return this.taskInfoModelDao;
    }

    public TaskStatusModelDao getTaskStatusModelDao() {
        return this.taskStatusModelDao;
    }
}

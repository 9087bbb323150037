/*
 * Opens the scheduler's greenDAO database, hands out one lazily built session with its two DAOs,
 * and migrates the schema when the stored version differs. TaskStore2 keeps one shared instance in
 * the static field, created under the static lock. An upgrade applies each version step in order:
 * step 2 rebuilds both tables, steps 3 to 9 delete stored tasks whose factory class cannot be
 * loaded or is not a TaskExecutorFactory, and any later step only logs a warning. A downgrade
 * drops everything and recreates the schema.
 */
package com.peltara.acron.scheduler.internal;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.peltara.acron.greendao.DaoMaster;
import com.peltara.acron.greendao.DaoSession;
import com.peltara.acron.greendao.TaskInfoModelDao;
import com.peltara.acron.greendao.TaskStatusModelDao;
import com.peltara.acron.scheduler.TaskExecutorFactory;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import de.greenrobot.dao.DaoException;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import app.strings.NativeCore;

public final class AcronOpenHelper extends DaoMaster.OpenHelper {
    /**
     * Shared helper, created by TaskStore2's constructor while holding lock; null until the first
     * store is built.
     */
    public static AcronOpenHelper instance;
    public static final Object lock = new Object();
    /**
     * Built once by getSession and then reused; every DAO getter goes through it.
     */
    public DaoSession session;
    public final Logger logger = LoggerFactory.getLogger(AcronOpenHelper.class);
    public final LoggerHolder loggerHolder = new LoggerHolder();

    public AcronOpenHelper(Context context) {
        super(context, "acron.db", null);
    }

    /**
     * Deletes status rows before task info rows; a DaoException is logged, not thrown, so callers
     * cannot tell whether the tables were emptied.
     */
    public final synchronized void clearTables() {
        try {
            this.getTaskStatusDao().deleteAll();
            this.getTaskInfoDao().deleteAll();
        } catch (DaoException e) {
            this.logger.error(NativeCore.d(159800736), e);
        }
    }

    /**
     * Synchronized so two threads cannot both see a null session and open two. If opening the
     * writable database fails, the failure is rethrown as DaoException and the field stays null,
     * so the next call tries again.
     */
    public final synchronized DaoSession getSession() {
        if (this.session == null) {
            try {
                SQLiteDatabase writableDb = this.getWritableDatabase();
                this.session = new DaoMaster(writableDb).newSession();
            } catch (NullPointerException e) {
                throw new DaoException("Cannot open SQLite db.", e);
            } catch (SQLException e) {
                throw new DaoException("Cannot open SQLite db.", e);
            }
        }
        return this.session;
    }

    public final synchronized TaskStatusModelDao getTaskStatusDao() {
        return this.getSession().getTaskStatusModelDao();
    }

    public final synchronized TaskInfoModelDao getTaskInfoDao() {
        return this.getSession().getTaskInfoModelDao();
    }

    @Override
    public final void onCreate(SQLiteDatabase db) {
        this.logger.getClass();
        super.onCreate(db);
    }

    @Override
    public final void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        this.logger.getClass();
        // Every table is dropped, ignoring absent ones, and then recreated, so all stored tasks
        // and statuses are lost on a downgrade.
        DaoMaster.dropAllTables(db, true);
        this.logger.getClass();
        super.onCreate(db);
    }

    @Override
    public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        this.logger.getClass();
        // Each version after the stored one is applied in turn; for oldVersion 1 and newVersion 4
        // the loop runs steps 2, 3 and 4.
        int startVersion = oldVersion + 1;
        while (startVersion <= newVersion) {
            LoggerHolder holder = this.loggerHolder;
            switch (startVersion) {
                case 2: {
                    Logger logger = holder.log;
                    Integer current = startVersion;
                    logger.info(NativeCore.d(582031007), current);

                    // Rebuilding empties both tables; createTable is called without IF NOT EXISTS,
                    // which works because the tables were just dropped.
                    DaoMaster.dropAllTables(db, true);
                    TaskInfoModelDao.createTable(db, false);
                    TaskStatusModelDao.createTable(db, false);
                    break;
                }
                case 3:
                case 4:
                case 5:
                case 6:
                case 7:
                case 8:
                case 9: {
                    Logger logger = holder.log;
                    Integer current = startVersion;
                    logger.info(NativeCore.d(1819706110), current);

                    // Drop tasks whose factory class is missing or is no TaskExecutorFactory
                    List<String> tasksToDelete = new ArrayList<>();
                    // Reads every row and column of the table; the cursor is null-checked before
                    // use.
                    Cursor cursor = db.query(NativeCore.d(513165828), null, null, null, null, null, null);

                    if (cursor != null) {
                        while (cursor.moveToNext()) {
                            // This is the column index of the id, which is later read as a string
                            // for each row.
                            int id = cursor.getColumnIndex(TaskInfoModelDao.Properties.Id.columnName);
                            String factoryClass = cursor.getString(cursor.getColumnIndex(TaskInfoModelDao.Properties.FactoryClass.columnName));
                            try {
                                // Class.forName loads and initializes the named class; a missing
                                // class lands in the catch below and also marks the row for
                                // deletion.
                                Class forName = Class.forName(factoryClass);
                                Class superClass = TaskExecutorFactory.class;
                                if (!superClass.isAssignableFrom(forName)) {
                                    holder.log.getClass();
                                    String taskId = cursor.getString(id);
                                    tasksToDelete.add(taskId);
                                }
                            } catch (ClassNotFoundException e) {
                                holder.log.getClass();
                                String taskId = cursor.getString(id);
                                tasksToDelete.add(taskId);
                            }
                        }
                        cursor.close();
                    }
                    // Ids are gathered first and deleted only after the cursor is closed, so no
                    // rows are removed while the cursor still walks the table.
                    Iterator<String> taskIdIterator = tasksToDelete.iterator();
                    while (taskIdIterator.hasNext()) {
                        String taskId = taskIdIterator.next();

                        String whereClause = TaskInfoModelDao.Properties.Id.columnName + NativeCore.d(1887065508);
                        String[] whereArgs = new String[]{taskId};
                        db.delete(NativeCore.d(24750061), whereClause, whereArgs);
                    }

                    break;
                }
                default: {
                    Logger logger = holder.log;
                    Integer current = startVersion;
                    logger.warn(NativeCore.d(938233662), current);
                    break;
                }
            }
            ++startVersion;
        }
    }
}

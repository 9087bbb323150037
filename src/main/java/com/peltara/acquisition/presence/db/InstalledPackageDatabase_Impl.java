/*
 * Builds the database object for one table. g wraps an anonymous l_2.a_2 in an l_2 and passes it,
 * with config's a and b, to config.c.a to get the helper it returns. The hooks on that object run
 * table statements, store the opened database in a, and walk the inherited list f. The f hook
 * checks the expected three-column layout against the one read back. d clears the table between
 * super.c and super.p, with super.l in a finally, and getDao creates one InstalledPackageDao
 * lazily.
 */
package com.peltara.acquisition.presence.db;

import dao.InstalledPackageQueries;

import pribera.InstalledPackageDao;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import app.strings.StringTable;

import t0.j_2;
import t0.l_2;

public final class InstalledPackageDatabase_Impl extends InstalledPackageDatabase {
  /**
   * Volatile so that getDao's unlocked first read sees an instance another thread published inside
   * the lock.
   */
  public volatile InstalledPackageDao _installedPackageDao;

  @Override
  public final y0.c_2 g(t0.b_2 config) {
    // The l_2.a_2 is built with 1. Its hooks run against the z0.c_2 handed in, and the two table
    // strings follow it as the last l_2 arguments.
    final l_2 _openCallback = new l_2(config, new l_2.a_2(1) {
      @Override
      public void a(z0.c_2 _db) {
        // The three statements go to r in this order, each as a separate call.
        _db.r(StringTable.get(29368));
        _db.r(StringTable.get(29369));
        _db.r(StringTable.get(29370));
      }

      @Override
      public void b(z0.c_2 _db) {
        _db.r(StringTable.get(29371));
        // Copied once into a local for the null check. The loop still reads the field f on each
        // pass.
        final List<?> _callbacks = InstalledPackageDatabase_Impl.this.f;
        if (_callbacks != null) {
          for (int _i = 0, _size = _callbacks.size(); _i < _size; _i++) {
            // getClass has no effect here other than throwing NullPointerException if an element
            // is null.
            InstalledPackageDatabase_Impl.this.f.get(_i).getClass();
          }
        }
      }

      @Override
      public void c(z0.c_2 _db) {
        final List<?> _callbacks = InstalledPackageDatabase_Impl.this.f;
        if (_callbacks != null) {
          for (int _i = 0, _size = _callbacks.size(); _i < _size; _i++) {
            InstalledPackageDatabase_Impl.this.f.get(_i).a(_db);
          }
        }
      }

      @Override
      public void d(z0.c_2 _db) {
        // a is set and m runs before the loop, so each element's b is called after the field
        // already holds this database.
        InstalledPackageDatabase_Impl.this.a = _db;
        InstalledPackageDatabase_Impl.this.m(_db);
        final List<?> _callbacks = InstalledPackageDatabase_Impl.this.f;
        if (_callbacks != null) {
          for (int _i = 0, _size = _callbacks.size(); _i < _size; _i++) {
            InstalledPackageDatabase_Impl.this.f.get(_i).b(_db);
          }
        }
      }

      @Override
      public void e(z0.c_2 _db) {
        Ac.a_2.r(_db);
      }

      // Compares the expected table layout with the one read from the database.
      @Override
      public l_2.b_2 f(z0.c_2 _db) {
        // The capacity of 3 matches the three column entries put below.
        final HashMap<String, v0.a_2.a_3> _columnsInstalledPackage = new HashMap<String, v0.a_2.a_3>(3);
        _columnsInstalledPackage.put(StringTable.get(29374), new v0.a_2.a_3(StringTable.get(29372), StringTable.get(29373), true, 1, null, 1));
        _columnsInstalledPackage.put(StringTable.get(29377), new v0.a_2.a_3(StringTable.get(29375), StringTable.get(29376), true, 0, null, 1));
        _columnsInstalledPackage.put(StringTable.get(29380), new v0.a_2.a_3(StringTable.get(29378), StringTable.get(29379), true, 0, null, 1));
        final HashSet _foreignKeysInstalledPackage = new HashSet(0);
        final HashSet _indicesInstalledPackage = new HashSet(0);
        final v0.a_2 _infoInstalledPackage = new v0.a_2(StringTable.get(29381), _columnsInstalledPackage, _foreignKeysInstalledPackage, _indicesInstalledPackage);
        final v0.a_2 _existingInstalledPackage = v0.a_2.a(_db, StringTable.get(29381));
        // On a mismatch, the message joins the expected layout and the found layout, and the flag
        // is false. A match gives a null message and true.
        if (! _infoInstalledPackage.equals(_existingInstalledPackage)) {
          return new l_2.b_2(StringTable.get(29382) + _infoInstalledPackage + StringTable.get(29383) + _existingInstalledPackage, false);
        }
        return new l_2.b_2(null, true);
      }
    }, StringTable.get(30015), StringTable.get(30016));
    final y0.c_2.b_2 _sqliteConfig = new y0.c_2.b_2(config.a, config.b, _openCallback, false, false);
    final y0.c_2 _helper = config.c.a(_sqliteConfig);
    return _helper;
  }

  @Override
  public final j_2 f() {
    // Both maps stay empty, so the j_2 is built with no shadow tables and no view tables.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new j_2(this, _shadowTablesMap, _viewTables, StringTable.get(30014));
  }

  // Runs the clearing statement in a transaction, then the follow-up query and statement.
  @Override
  public final void d() {
    // Both follow-up strings are read before super.a() is called.
    final String statementAfterClear = StringTable.get(30011); final String queryAfterClear = StringTable.get(30012); super.a();
    final y0.b_2 _db = super.i().O();
    try {
      super.c();
      // The clearing statement runs only after super.c() returns, and super.p() runs only if it
      // does not throw.
      _db.r(StringTable.get(30013));
      super.p();
    } finally {
      // Being in finally, super.l() and the follow-up steps run whether or not the clearing
      // succeeded. The query result is closed at once, and statementAfterClear runs only when m0
      // returns false.
      super.l();
      _db.P(queryAfterClear).close(); if (!_db.m0()) { _db.r(statementAfterClear); }
    }
  }

  @Override
  public final Map<Class<?>, List<Class<?>>> k() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // The one key maps to an empty list.
    _typeConvertersMap.put(InstalledPackageQueries.class, Collections.<Class<?>>emptyList());
    return _typeConvertersMap;
  }

  @Override
  public final Set<Class<Object>> j() {
    // Each call returns a new, empty set.
    final HashSet<Class<Object>> _autoMigrationSpecsSet = new HashSet<Class<Object>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  public final List h(
      LinkedHashMap autoMigrationSpecs) {
    // The argument is not read, and the result is always an empty list.
    return Arrays.<u0.a_2>asList();
  }

  @Override
  public InstalledPackageDao getDao() {
    // Double-checked creation: the fast path returns without locking. Inside the lock the field is
    // checked again, so two racing first calls still build only one InstalledPackageDao.
    if (_installedPackageDao != null) {
      return _installedPackageDao;
    } else {
      synchronized(this) {
        if(_installedPackageDao == null) {
          _installedPackageDao = new InstalledPackageDao(this);
        }
        return _installedPackageDao;
      }
    }
  }
}

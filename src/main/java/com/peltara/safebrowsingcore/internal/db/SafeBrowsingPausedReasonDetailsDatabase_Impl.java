/*
 * Sets up this database's opening and gives out its NoOpSource, created only when first needed. g
 * wraps an anonymous l_2.a_2 callback in an l_2 and puts it, with the context and
 * databaseConfiguration.b, into a y0.c_2.b_2. It returns whatever databaseConfiguration.c.a builds
 * from that. The callback methods run fixed statements through r, pass the database to entries of
 * the list field f, and compare one table against an expected description. getPausedReasonDao
 * creates its NoOpSource at most once, guarded by the volatile dao field and this object's
 * monitor.
 */
package com.peltara.safebrowsingcore.internal.db;

import app.safebrowsing.pausedreason.DetailsWriteAction;
import app.safebrowsing.pausedreason.NoOpSource;
import app.safebrowsing.pausedreason.PausedReasonQueryAction;
import app.safebrowsing.pausedreason.PausedReasonSource;

import android.content.Context;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import t0.j_2;
import t0.k_2;
import t0.l_2;

public final class SafeBrowsingPausedReasonDetailsDatabase_Impl extends SafeBrowsingPausedReasonDetailsDatabase {
    public volatile NoOpSource dao;

    @Override
    public final y0.c_2 g(t0.b_2 databaseConfiguration) {
        l_2 roomOpenHelper = new l_2(databaseConfiguration, new l_2.a_2(2) {
            @Override
            public final void a(z0.c_2 supportSQLiteDatabase) {
                supportSQLiteDatabase.r(onnotv.f_2.a(32793));
                supportSQLiteDatabase.r(onnotv.f_2.a(32794));
                supportSQLiteDatabase.r(onnotv.f_2.a(32795));
            }

            @Override
            public final void b(z0.c_2 supportSQLiteDatabase) {
                // b runs one statement before looking at f, which may be null, hence the check
                // before looping.
                supportSQLiteDatabase.r(onnotv.f_2.a(32796));
                k_2 database = SafeBrowsingPausedReasonDetailsDatabase_Impl.this;
                List callbacks = database.f;
                if (callbacks != null) {
                    int size = callbacks.size();
                    for (int i = 0; i < size; i++) {
                        SafeBrowsingPausedReasonDetailsDatabase_Impl.this.f.get(i).getClass();
                    }
                }
            }

            @Override
            public final void c(z0.c_2 supportSQLiteDatabase) {
                // c forwards the database to a on every entry of f in list order, and does nothing
                // when f is null.
                k_2 database = SafeBrowsingPausedReasonDetailsDatabase_Impl.this;
                List callbacks = database.f;
                if (callbacks != null) {
                    int size = callbacks.size();
                    for (int i = 0; i < size; i++) {
                        SafeBrowsingPausedReasonDetailsDatabase_Impl.this.f.get(i).a(supportSQLiteDatabase);
                    }
                }
            }

            @Override
            public final void d(z0.c_2 supportSQLiteDatabase) {
                // d stores the database in field a and passes it to m before any entry of f
                // receives it through b, so callbacks see an already recorded database.
                SafeBrowsingPausedReasonDetailsDatabase_Impl.this.a = supportSQLiteDatabase;
                SafeBrowsingPausedReasonDetailsDatabase_Impl.this.m(supportSQLiteDatabase);
                List callbacks = SafeBrowsingPausedReasonDetailsDatabase_Impl.this.f;
                if (callbacks != null) {
                    int size = callbacks.size();
                    for (int i = 0; i < size; i++) {
                        SafeBrowsingPausedReasonDetailsDatabase_Impl.this.f.get(i).b(supportSQLiteDatabase);
                    }
                }
            }

            @Override
            public final void e(z0.c_2 supportSQLiteDatabase) {
                Ac.a_2.r(supportSQLiteDatabase);
            }

            @Override
            public final l_2.b_2 f(z0.c_2 supportSQLiteDatabase) {
                // f builds the expected description of one table from three keyed entries and two
                // empty sets, then reads the actual description from the database through v0.a_2.a
                // for the same table name.
                HashMap hashMap = new HashMap(3);
                hashMap.put(onnotv.f_2.a(32799), new v0.a_2.a_3(onnotv.f_2.a(32797), onnotv.f_2.a(32798), true, 1, null, 1));
                hashMap.put(onnotv.f_2.a(32802), new v0.a_2.a_3(onnotv.f_2.a(32800), onnotv.f_2.a(32801), true, 0, null, 1));
                hashMap.put(onnotv.f_2.a(32806), new v0.a_2.a_3(onnotv.f_2.a(32803), onnotv.f_2.a(32804), true, 0, onnotv.f_2.a(32805), 1));
                HashSet hashSet = new HashSet(0);
                HashSet hashSet2 = new HashSet(0);
                String tableName = onnotv.f_2.a(32807);
                v0.a_2 expected = new v0.a_2(tableName, hashMap, hashSet, hashSet2);
                v0.a_2 existing = v0.a_2.a(supportSQLiteDatabase, tableName);
                // Any difference yields an l_2.b_2 carrying false and a message with the expected
                // description followed by the one found; a match yields null and true.
                if (!expected.equals(existing)) {
                    StringBuilder message = new StringBuilder(onnotv.f_2.a(32808)).append(expected);
                    message.append(onnotv.f_2.a(32809));
                    message.append(existing);
                    return new l_2.b_2(message.toString(), false);
                }
                return new l_2.b_2(null, true);
            }
        }, onnotv.f_2.a(24134), onnotv.f_2.a(24135));
        Context context = databaseConfiguration.a;
        Mc.j_2.f(context, onnotv.f_2.a(24136));
        y0.c_2.b_2 configuration = new y0.c_2.b_2(context, databaseConfiguration.b, roomOpenHelper, false, false);
        return databaseConfiguration.c.a(configuration);
    }

    @Override
    public final j_2 f() {
        // Each call builds a fresh j_2 from this object, two empty maps and one fixed string.
        return new j_2(this, new HashMap(0), new HashMap(0), onnotv.f_2.a(24133));
    }

    @Override
    public final List h(LinkedHashMap linkedHashMap) {
        return Arrays.asList(new u0.a_2[0]);
    }

    @Override
    public final Set<Class<Object>> j() {
        return new HashSet();
    }

    @Override
    public final Map<Class<?>, List<Class<?>>> k() {
        // PausedReasonSource is mapped to an empty list, while h and j return an empty list and an
        // empty set.
        HashMap hashMap = new HashMap();
        hashMap.put(PausedReasonSource.class, Collections.emptyList());
        return hashMap;
    }

    @Override
    public final NoOpSource getPausedReasonDao() {
        NoOpSource pausedReasonSource;
        // The first read of the volatile dao skips the lock once it is set; the second check
        // inside synchronized makes concurrent first callers share a single NoOpSource.
        if (this.dao != null) {
            return this.dao;
        }
        synchronized (this) {
            if (this.dao == null) {
                NoOpSource source = new NoOpSource();
                new DetailsWriteAction(this);
                new PausedReasonQueryAction(this, 0);
                this.dao = source;
            }
            pausedReasonSource = this.dao;
        }
        return pausedReasonSource;
    }

    @Override
    public final void d() {
        throw null;
    }
}

/*
 * Supplies the concrete RootDetectionDatabase: it reports RootDetectionEvent as its single entity
 * class, builds the open helper through a callback object, offers a routine that runs fixed
 * statements around an inherited transaction sequence, and hands out one shared ThreatDao. The
 * callback's hooks run fixed SQL text from StringTable and pass the database to each element of
 * the inherited list f. Its last hook rebuilds the expected table description and compares it with
 * what the open database reports. getRootDetectionDao can be called from several threads, so the
 * DAO is created at most once under a lock.
 */
package com.peltara.rootdetectioncore.internal.db;

import android.content.Context;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import app.rootdetection2.RootDetectionEvent;
import app.rootdetection2.ThreatDao;
import app.strings.StringTable;

import t0.j_2;
import t0.l_2;

public final class RootDetectionDatabase_Impl extends RootDetectionDatabase {
    /**
     * Volatile, so that a DAO published inside the synchronized block in getRootDetectionDao is
     * seen fully built by threads that read it without locking.
     */
    public volatile ThreatDao rootDetectionDao;

    @Override
    public final Map<Class<?>, List<Class<?>>> k() {
        // Each entity class maps to a list of classes; RootDetectionEvent is the only key and its
        // list is empty, so callers iterating the map see exactly one entry.
        HashMap map = new HashMap();
        map.put(RootDetectionEvent.class, Collections.emptyList());
        return map;
    }

    @Override
    public final j_2 f() {
        // Both maps start empty, so the built j_2 gets no entries from this class, only the
        // database itself and one name string.
        HashMap map = new HashMap(0);
        HashMap map2 = new HashMap(0);
        return new j_2(this, map, map2, StringTable.get(20067));
    }

    @Override
    public final y0.c_2 g(t0.b_2 databaseConfiguration) {
        // The anonymous callback is built over the given configuration together with the two
        // strings passed after it; every hook receives the same database handle from whoever
        // invokes the callback.
        l_2 supportSQLiteOpenHelper$Callback = new l_2(databaseConfiguration, new l_2.a_2(4) {
            @Override
            public final void a(z0.c_2 sqLiteDatabase) {
                // Four fixed statements run one after another in this order; each r call executes
                // one string.
                sqLiteDatabase.r(StringTable.get(33418));
                sqLiteDatabase.r(StringTable.get(33419));
                sqLiteDatabase.r(StringTable.get(33420));
                sqLiteDatabase.r(StringTable.get(33421));
            }

            @Override
            public final void b(z0.c_2 sqLiteDatabase) {
                sqLiteDatabase.r(StringTable.get(33422));
                if (RootDetectionDatabase_Impl.this.f != null) {
                    int size = RootDetectionDatabase_Impl.this.f.size();
                    for (int i = 0; i < size; i++) {
                        RootDetectionDatabase_Impl.this.f.get(i).getClass();
                    }
                }
            }

            @Override
            public final void c(z0.c_2 sqLiteDatabase) {
                // Passes the database to each element of f in list order; when f is null nothing
                // is notified.
                if (RootDetectionDatabase_Impl.this.f != null) {
                    int size = RootDetectionDatabase_Impl.this.f.size();
                    for (int i = 0; i < size; i++) {
                        RootDetectionDatabase_Impl.this.f.get(i).a(sqLiteDatabase);
                    }
                }
            }

            @Override
            public final void d(z0.c_2 sqLiteDatabase) {
                // The handle is stored in field a before m runs and before f is notified, so both
                // already see the opened database.
                RootDetectionDatabase_Impl.this.a = sqLiteDatabase;
                RootDetectionDatabase_Impl.this.m(sqLiteDatabase);
                if (RootDetectionDatabase_Impl.this.f != null) {
                    int size = RootDetectionDatabase_Impl.this.f.size();
                    for (int i = 0; i < size; i++) {
                        RootDetectionDatabase_Impl.this.f.get(i).b(sqLiteDatabase);
                    }
                }
            }

            @Override
            public final void e(z0.c_2 sqLiteDatabase) {
                Ac.a_2.r(sqLiteDatabase);
            }

            // Compares the expected table layout with the one read from the database
            @Override
            public final l_2.b_2 f(z0.c_2 sqLiteDatabase) {
                // Each key maps to an entry built from two strings, a flag and a number; the flag
                // is true for the first five entries and false for the last three, and the number
                // is 1 only for the first entry.
                HashMap hashMap = new HashMap(8);
                hashMap.put(StringTable.get(33425), new v0.a_2.a_3(
                        StringTable.get(33423), StringTable.get(33424), true, 1, null, 1));
                hashMap.put(StringTable.get(33428), new v0.a_2.a_3(
                        StringTable.get(33426), StringTable.get(33427), true, 0, null, 1));
                hashMap.put(StringTable.get(33431), new v0.a_2.a_3(
                        StringTable.get(33429), StringTable.get(33430), true, 0, null, 1));
                hashMap.put(StringTable.get(33434), new v0.a_2.a_3(
                        StringTable.get(33432), StringTable.get(33433), true, 0, null, 1));
                hashMap.put(StringTable.get(33437), new v0.a_2.a_3(
                        StringTable.get(33435), StringTable.get(33436), true, 0, null, 1));
                hashMap.put(StringTable.get(33440), new v0.a_2.a_3(
                        StringTable.get(33438), StringTable.get(33439), false, 0, null, 1));
                hashMap.put(StringTable.get(33443), new v0.a_2.a_3(
                        StringTable.get(33441), StringTable.get(33442), false, 0, null, 1));
                hashMap.put(StringTable.get(33446), new v0.a_2.a_3(
                        StringTable.get(33444), StringTable.get(33445), false, 0, null, 1));
                // The first set stays empty and goes into the description as it is; the second
                // holds one entry built over the keys 33428 and 33434, each paired with the same
                // string 33447.
                HashSet hashSet = new HashSet(0);
                HashSet hashSet2 = new HashSet(1);
                hashSet2.add(new v0.a_2.d_2(
                        StringTable.get(33448),
                        true,
                        Arrays.asList(StringTable.get(33428), StringTable.get(33434)),
                        Arrays.asList(StringTable.get(33447), StringTable.get(33447))
                ));
                v0.a_2 tableInfo = new v0.a_2(StringTable.get(33449), hashMap, hashSet, hashSet2);
                // Reads the actual description of the same named table from the open database, so
                // the two can be compared with equals.
                v0.a_2 read = v0.a_2.a(sqLiteDatabase, StringTable.get(33449));
                // On a match the result carries no message and a true flag; otherwise the message
                // joins a prefix, the expected description, a separator and the description read,
                // and the flag is false.
                if (tableInfo.equals(read)) {
                    return new l_2.b_2(null, true);
                }
                StringBuilder sb = new StringBuilder(StringTable.get(33450));
                sb.append(tableInfo);
                sb.append(StringTable.get(33451));
                sb.append(read);
                return new l_2.b_2(sb.toString(), false);
            }
        }, StringTable.get(20068), StringTable.get(20069));
        // The context comes from field a of the configuration; the returned object is whatever
        // config.c produces from the new y0.c_2.b_2, which receives the context, config.b, the
        // callback and two false flags.
        Context context = databaseConfiguration.a;
        Mc.j_2.f(context, StringTable.get(20070));
        return databaseConfiguration.c.a(new y0.c_2.b_2(context, databaseConfiguration.b, supportSQLiteOpenHelper$Callback, false, false));
    }

    @Override
    public final List h(LinkedHashMap linkedHashMap) {
        // An empty array gives an empty fixed-size list, so nothing is returned for any map passed
        // in.
        return Arrays.asList(new u0.a_2[0]);
    }

    @Override
    public final Set<Class<Object>> j() {
        // A fresh empty set is returned on each call, so callers can change it without affecting
        // later calls.
        return new HashSet();
    }

    @Override
    public final void d() {
        String str = StringTable.get(20064);
        String str2 = StringTable.get(20065);
        // a() runs before the writable handle is fetched from i(), and c() opens the sequence that
        // p() and l() complete.
        a();
        y0.b_2 writableDatabase = i().O();
        try {
            c();
            writableDatabase.r(StringTable.get(20066));
            p();
        } finally {
            l();
            writableDatabase.P(str2).close();
            if (!writableDatabase.m0()) {
                writableDatabase.r(str);
            }
        }
    }

    @Override
    public final ThreatDao getRootDetectionDao() {
        ThreatDao threatDao;
        // Fast path without locking; once any thread has created the DAO, this volatile read
        // returns it.
        if (this.rootDetectionDao != null) {
            return this.rootDetectionDao;
        }
        synchronized (this) {
            // Checked again under the lock, so two threads that both saw null on the fast path
            // still create only one ThreatDao.
            if (this.rootDetectionDao == null) {
                this.rootDetectionDao = new ThreatDao(this);
            }
            threatDao = this.rootDetectionDao;
        }
        return threatDao;
    }
}

/*
 * Reads and writes rows of the network threat table through an Android SQLiteDatabase, converting
 * between stored rows and NetworkThreat or NetworkThreatData objects. A threat is addressed by a
 * URI made by appending its row id to ThreatTypeDetector.NETWORK_THREAT_URI. parseThreatId turns
 * that URI back into the id, which closeThreat uses, while queryThreats and insertOrUpdate build
 * such URIs. insertOrUpdate looks a threat up by its guid, then either updates that row or inserts
 * a new one, using toContentValues in both cases. The static selection strings filter rows by
 * their state column, and onUpgrade migrates the table step by step from older schema versions.
 * List-valued columns are stored as Gson JSON arrays and parsed back when read.
 */
package com.peltara.threatcore.db;

import app.parcel.StringUtils2;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.net.Uri;

import com.google.gson.reflect.TypeToken;
import com.peltara.androidcommons.util.Iso8601Date;
import com.peltara.bluffdale.enums.AnomalousProperties;
import com.peltara.bluffdale.enums.NetworkType;
import com.peltara.bluffdale.enums.Response;
import com.peltara.change.events.threat.Classification;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import com.peltara.threatcore.L4eThreat;
import com.peltara.threatcore.model.NetworkThreat;
import com.peltara.threatcore.model.NetworkThreatData;
import com.peltara.threatcore.util.ThreatTypeDetector;

import java.lang.reflect.Type;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import app.interop.Strings;
import com.google.gson.JsonParseException;
import com.google.gson.Gson;
import app.strings.NativeCore;

/**
 * Access to the network threat table.
 */
public final class NetworkThreatTable {
    /**
     * Shared by the static and instance methods, and passed to SqlErrorLogger and
     * Strings.logWithValue so their messages land under this class.
     */
    public static final Logger LOG = LoggerFactory.getLogger(NetworkThreatTable.class);

    /**
     * Static field initializers run in textual order before the static block, so this is already
     * set when ID_SELECTION and SUBTYPE_SELECTION append to it; count, closeThreat and
     * insertOrUpdate therefore only see rows matching this state.
     */
    public static final String ACTIVE_SELECTION = "state=" + ThreatStateSql.stateLiteral(1);
    /**
     * Uses the state literal for value 3, while ACTIVE_SELECTION uses value 1.
     */
    public static final String INACTIVE_SELECTION;
    public static final String ID_SELECTION;
    public static final String SUBTYPE_SELECTION;
    /**
     * Parses and writes the DNS and anomalous-property lists; the classification JSON goes through
     * separate new Gson instances.
     */
    public final Gson gson = new Gson();
    /**
     * Supplied by the caller; this class never opens or closes it.
     */
    public final SQLiteDatabase db;

    static {
        ThreatStateSql.stateLiteral(2);
        INACTIVE_SELECTION = "state=" + ThreatStateSql.stateLiteral(3);
        // The ? placeholder is bound to a row id in closeThreat, so only a row that is both in the
        // active state and has that id can match.
        ID_SELECTION = Strings.concat(ACTIVE_SELECTION, " AND _id=?");
        // insertOrUpdate counts rows matching this to decide whether a new open threat may be
        // added.
        SUBTYPE_SELECTION = Strings.concat(ACTIVE_SELECTION, " AND subtype IS NOT NULL");
    }

    public NetworkThreatTable(SQLiteDatabase db) {
        this.db = db;
    }

    /**
     * The steps are separate if statements, not else-if, so a database several versions behind
     * runs every step that applies, in order; for example, oldVersion 2 runs the classification
     * rewrite, then the <8, <14 and <=16 steps. Nothing runs when newVersion is not greater than
     * oldVersion.
     */
    public static void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        if(newVersion > oldVersion) {
            String TAG = NativeCore.d(1262933195);
            if(oldVersion == 1) {
                try {
                    // A SQLiteException is logged through SqlErrorLogger and swallowed, so the
                    // later steps still run.
                    db.execSQL(NativeCore.d(1605444392));
                } catch(SQLiteException e) {
                    SqlErrorLogger.logSqlError(TAG, e, LOG);
                }
            }
            // The ContentValues is built once before the loop. Every row returned by the query
            // therefore gets the same value: Gson's encoding of a one-element list holding
            // ACTIVE_MITM.
            if(oldVersion == 2) {
                // Support for multiple classifications: the classification column now holds
                // a JSON array instead of a single string.
                String[] cols = new String[]{NativeCore.d(1195042563)};
                String table = NativeCore.d(395207251);
                Cursor cursor = db.query(table, cols, null, null, null, null, null);
                ContentValues values = new ContentValues();
                List<Classification> classifications = new ArrayList<>();
                classifications.add(Classification.ACTIVE_MITM);
                String threatClassification = new Gson().toJson(classifications);
                String classes = NativeCore.d(610494644);
                values.put(classes, threatClassification);
                // One update is issued per row found, with the row's guid bound as the single
                // where argument and CONFLICT_REPLACE as the conflict strategy.
                while(cursor.moveToNext()) {
                    String threatGuid = cursor.getString(cursor.getColumnIndex(cols[0]));
                    String whereClause = NativeCore.d(604157363);
                    String[] threatGuids = new String[1];
                    threatGuids[0] = threatGuid;
                    String table1 = NativeCore.d(1680673224);
                    db.updateWithOnConflict(table1, values, whereClause, threatGuids, SQLiteDatabase.CONFLICT_REPLACE);
                }
                cursor.close();
            }
            String key = NativeCore.d(1157066695);
            String column = NativeCore.d(751442715);
            // The statement runs only when ColumnChecker.hasColumn reports the named column
            // missing, so a database that already has it skips the statement.
            if((oldVersion < 8) &&
                    (!ColumnChecker.hasColumn(db, key, column)))
                try {
                    db.execSQL(NativeCore.d(166656531));
                } catch(SQLiteException e) {
                    SqlErrorLogger.logSqlError(TAG, e, LOG);
                }
            // Each of the three columns is checked and handled in its own try block, so a failure
            // on one statement is logged and does not stop the other two.
            if(oldVersion < 14) {
                if(!ColumnChecker.hasColumn(db, key, NativeCore.d(1396095216))) {
                    try {
                        db.execSQL(NativeCore.d(1846909658));
                    } catch(SQLiteException e) {
                        SqlErrorLogger.logSqlError(TAG, e, LOG);
                    }
                }
                if(!ColumnChecker.hasColumn(db, key, NativeCore.d(1854739918))) {
                    try {
                        db.execSQL(NativeCore.d(1299576130));
                    } catch(SQLiteException e) {
                        SqlErrorLogger.logSqlError(TAG, e, LOG);
                    }
                }
                if(!ColumnChecker.hasColumn(db, key, NativeCore.d(822393414))) {
                    try {
                        db.execSQL(NativeCore.d(1997649958));
                    } catch(SQLiteException e) {
                        SqlErrorLogger.logSqlError(TAG, e, LOG);
                    }
                }
            }
            // Unlike the strict < checks above, this also runs when oldVersion is exactly 16. If
            // any of the statements throws SQLiteException, setTransactionSuccessful is never
            // reached and endTransaction rolls back all of them. The error is only logged, and
            // onUpgrade still returns normally.
            if(oldVersion <= 16) {
                // We keep this all in one transaction so that if there's a problem, we can roll
                // it back and be in a good state for next time.
                String tag = NativeCore.d(716526157);
                db.beginTransaction();
                try {
                    db.execSQL(NativeCore.d(479599294));
                    db.execSQL(NativeCore.d(632902331));
                    db.execSQL(NativeCore.d(657417362));
                    db.execSQL(NativeCore.d(1949586056));
                    db.execSQL(NativeCore.d(1957906166));
                    db.execSQL(NativeCore.d(942042149));
                    db.execSQL(NativeCore.d(573078239));
                    db.execSQL(NativeCore.d(1586440168));
                    db.execSQL(NativeCore.d(480039157));
                    db.execSQL(NativeCore.d(1081753535));
                    db.execSQL(NativeCore.d(901620929));
                    db.setTransactionSuccessful();
                } catch(SQLiteException huhWhat) {
                    LOG.error(tag + huhWhat);
                } finally {
                    db.endTransaction();
                }
            }
        }
    }

    /**
     * Returns true only when exactly one row changed. It returns false for a URI that
     * parseThreatId rejects, or when no row has that id while matching ACTIVE_SELECTION.
     */
    public boolean closeThreat(String uriStr) {
        long threatId = parseThreatId(uriStr);
        if(threatId == -1) {
            return false;
        }

        ContentValues values = new ContentValues();
        // The time is taken once per call and stored as the string form of Iso8601Date.
        Iso8601Date now = new Iso8601Date(System.currentTimeMillis());
        String uriString = NativeCore.d(1139586072);
        values.put(uriString, NativeCore.d(1894197096));
        String mUri = now.toString();
        String key = NativeCore.d(25096636);
        values.put(key, mUri);
        String valuesString = String.valueOf(threatId);
        String table = NativeCore.d(1029795109);
        String[] strings = new String[]{valuesString};
        // The parsed id is bound as text to the ? in ID_SELECTION.
        int rows = db.update(table, values, ID_SELECTION, strings);
        return (1 == rows);
    }

    /**
     * Query by selection.
     */
    public ArrayList<NetworkThreatData> queryThreats(String selection) {
        // Builds one NetworkThreatData per row matching the caller's raw selection. No selection
        // arguments are bound, so any values must already be inlined in the string; a null
        // selection returns every row. A row whose detected or closed time fails to parse is
        // logged and skipped, and the rest of the query continues.
        ArrayList<NetworkThreatData> threats = new ArrayList<>();
        String[] columns = {NativeCore.d(1436926821), NativeCore.d(190151392), NativeCore.d(1069740698), NativeCore.d(123407018),
                NativeCore.d(709105960), NativeCore.d(1846624311), NativeCore.d(305855661), NativeCore.d(1950190599),
                NativeCore.d(1311745456), NativeCore.d(1152081456), NativeCore.d(1153671338), NativeCore.d(632814451),
                NativeCore.d(1265970613), NativeCore.d(822923946), NativeCore.d(1325750364), NativeCore.d(1271961779),
                NativeCore.d(33024683), NativeCore.d(1225484826), NativeCore.d(128152880), NativeCore.d(533723992),
                NativeCore.d(400625949), NativeCore.d(1826017746), NativeCore.d(1399103092)};
        String table = NativeCore.d(1821376073);
        Cursor cursor = this.db.query(table, columns, selection, null, null, null, null);
        try {
        while(cursor.moveToNext()) {
            // The row id becomes the last path segment of the threat URI. For example, id 42
            // yields NETWORK_THREAT_URI with the segment 42 appended, and parseThreatId reads 42
            // back from it.
            int idIndex = cursor.getColumnIndex(NativeCore.d(2105529136));
            String md = String.valueOf(cursor.getLong(idIndex));
            Uri uri = Uri.withAppendedPath(ThreatTypeDetector.NETWORK_THREAT_URI, md);
            String uriString = uri.toString();
            String detectedAt = cursor.getString(cursor.getColumnIndex(NativeCore.d(1383796046)));
            Iso8601Date detectedDate;
            try {
                detectedDate = new Iso8601Date(detectedAt);
            } catch(ParseException e) {
                Strings.logWithValue(NativeCore.d(1770452797), detectedAt, LOG);
                continue;
            }
            String closedAt = cursor.getString(cursor.getColumnIndex(NativeCore.d(696455512)));
            String networkName = cursor.getString(cursor.getColumnIndex(NativeCore.d(203480994)));
            String name = cursor.getString(cursor.getColumnIndex(NativeCore.d(265354498)));
            int networkId = cursor.getInt(cursor.getColumnIndex(NativeCore.d(1884318430)));
            String threatGuid = cursor.getString(cursor.getColumnIndex(NativeCore.d(1254282496)));
            String classifications = cursor.getString(cursor.getColumnIndex(NativeCore.d(44148223)));
            int actionType = cursor.getInt(cursor.getColumnIndex(NativeCore.d(596782807)));

            // Each nullable column is tested with isNull before it is read, so a stored NULL
            // becomes a Java null instead of whatever getLong or getInt returns for it.
            int sidc = cursor.getColumnIndex(NativeCore.d(771529102));
            Long assessmentId = cursor.isNull(sidc) ? null : cursor.getLong(sidc);

            int erc = cursor.getColumnIndex(NativeCore.d(1394111781));
            String clientResponse = cursor.isNull(erc) ? null : cursor.getString(erc);

            int pvc = cursor.getColumnIndex(NativeCore.d(793454663));
            Long policyVersion = cursor.isNull(pvc) ? null : cursor.getLong(pvc);

            // A null, empty or unknown stored response maps to null.
            Response response;
            try {
                // Response.valueOf accepts only an exact constant name; any other text, such as a
                // differently cased name, throws IllegalArgumentException and becomes null below.
                response = clientResponse != null && !clientResponse.isEmpty()
                        ? Response.valueOf(clientResponse) : null;
            } catch(IllegalArgumentException e) {
                response = null;
            }

            int nskc = cursor.getColumnIndex(NativeCore.d(1218540214));
            String nsk = cursor.isNull(nskc) ? null : cursor.getString(nskc);

            int vp = cursor.getColumnIndex(NativeCore.d(1316479522));
            // Only a stored 1 means true; any other non-null integer, for example 0 or 2, reads as
            // false. The two Boolean reads that follow work the same way.
            Boolean vpnPresent = cursor.isNull(vp) ? null : cursor.getInt(vp) == 1;

            int vc = cursor.getColumnIndex(NativeCore.d(1129489982));
            Boolean isVpnConnected = cursor.isNull(vc) ? null : cursor.getInt(vc) == 1;

            int pc = cursor.getColumnIndex(NativeCore.d(868913094));
            Boolean isProxyConfigured = cursor.isNull(pc) ? null : cursor.getInt(pc) == 1;

            int ad = cursor.getColumnIndex(NativeCore.d(1397893401));
            String proxyAddress = cursor.isNull(ad) ? null : cursor.getString(ad);

            int po = cursor.getColumnIndex(NativeCore.d(344450131));
            Integer proxyPort = cursor.isNull(po) ? null : cursor.getInt(po);

            int pp = cursor.getColumnIndex(NativeCore.d(1555375317));
            String proxyProtocol = cursor.isNull(pp) ? null : cursor.getString(pp);

            int ddf = cursor.getColumnIndex(NativeCore.d(690197324));
            String dns = cursor.isNull(ddf) ? null : cursor.getString(ddf);

            // Unparseable DNS addresses leave an empty list
            List<String> ipAddrs = new ArrayList<>();
            if(dns != null && !dns.isEmpty()) {
                try {
                    // The anonymous TypeToken subclass keeps the List<String> element type, which
                    // Gson needs and a plain class literal cannot express.
                    Type type22 = new TypeToken<List<String>>() {
                    }.getType();
                    ipAddrs = (List)gson.fromJson(dns, type22);
                } catch(JsonParseException ex) {
                    ipAddrs = new ArrayList<>();
                }
            }

            int vl = cursor.getColumnIndex(NativeCore.d(1715476282));
            String vpnLocalAddr = cursor.isNull(vl) ? null : cursor.getString(vl);

            int ah = cursor.getColumnIndex(NativeCore.d(1681815953));
            String accessPointHostname = cursor.isNull(ah) ? null : cursor.getString(ah);

            int anop = cursor.getColumnIndex(NativeCore.d(2024525304));
            String anom = cursor.isNull(anop) ? null : cursor.getString(anop);

            // Unparseable anomalous properties leave an empty list
            List<AnomalousProperties> anomProps = new ArrayList<>();
            if(anom != null && !anom.isEmpty()) {
                try {
                    Type type1 = new TypeToken<List<AnomalousProperties>>() {
                    }.getType();
                    anomProps = (List)gson.fromJson(anom, type1);
                } catch(JsonParseException e0) {
                    anomProps = new ArrayList<>();
                }
            }

            Iso8601Date closeDate;
            // A closed time that StringUtils2.isEmpty accepts leaves closeDate, and so the closed
            // Date passed on, as null.
            if(!StringUtils2.isEmpty(closedAt)) {
                try {
                    closeDate = new Iso8601Date(closedAt);
                } catch(ParseException e) {
                    Strings.logWithValue(NativeCore.d(84846336), closedAt, LOG);
                    continue;
                }
            } else {
                closeDate = null;
            }
            Date mDay = closeDate == null ? null : closeDate.getDate();
            NetworkThreat.NetworkType type = NetworkThreat.NetworkType.fromName(name);
            Type type8 = new TypeToken<List<Classification>>() {
            }.getType();
            // The classification column is parsed with no JsonParseException handler, so a parse
            // failure leaves queryThreats; the finally block still closes the cursor.
            List<Classification> classList = (List)new Gson()
                    .fromJson(classifications, type8);
            Date detectedDate1 = detectedDate.getDate();
            NetworkType nt;
            // A null subtype stays null, but a non-null name that is not a NetworkType constant
            // maps to NETWORK_TYPE_UNKNOWN. Response, by contrast, maps unknown text to null.
            if(nsk == null) {
                nt = null;
            } else {
                try {
                    nt = NetworkType.valueOf(nsk);
                } catch(IllegalArgumentException e) {
                    nt = NetworkType.NETWORK_TYPE_UNKNOWN;
                }
            }
            // The arguments are positional and must follow the NetworkThreatData constructor's
            // parameter order.
            threats.add(new NetworkThreatData(uriString, type, networkName, networkId,
                                              detectedDate1, mDay, threatGuid, classList,
                                              actionType, assessmentId, response, policyVersion,
                                              nt, vpnPresent, isVpnConnected,
                                              isProxyConfigured, proxyAddress, proxyPort,
                                              proxyProtocol, ipAddrs,
                                              vpnLocalAddr, accessPointHostname, anomProps));
        }

        } finally {
            // Runs on normal exit, after skipped rows, and when an exception leaves the loop.
            cursor.close();
        }

        return threats;
    }

    /**
     * Return a ContentValues object populated with all necessary attributes based on
     * an instance of NetworkThreat.  This populates one table row, as well as being used
     * for updates.  Skips storing the threat guid.
     */
    public ContentValues toContentValues(NetworkThreat threat) {
        // Optional fields are put only when non-null, and the two lists only when they are
        // non-empty. On an update, db.update changes only the keys present, so an unset field
        // leaves the stored column value as it was.
        ContentValues values = new ContentValues();
        String mType = threat.getType();
        values.put(NativeCore.d(1715068173), mType);
        List<Classification> mClass = threat.getClassification();
        String mClassification = new Gson().toJson(mClass);
        String classes = NativeCore.d(1268878063);
        values.put(classes, mClassification);
        String detectedAt = NativeCore.d(1099094488);
        Iso8601Date cdl1 = threat.getDetectedAt();
        // getDetectedAt must not return null, since its toString is called directly.
        String net = cdl1.toString();
        values.put(detectedAt, net);
        String networkName = threat.getNetworkName();
        String asif = NativeCore.d(464811562);
        values.put(asif, networkName);
        Integer networkId = threat.getNetworkId();
        String nets = NativeCore.d(963848336);
        values.put(nets, networkId);
        String netType = threat.getNetworkType();
        String yrs = NativeCore.d(1091819998);
        values.put(yrs, netType);
        String garb = NativeCore.d(74340749);
        // The closed time and the state depend on whether the threat is closed
        Iso8601Date closedAt = threat.getClosedAt();
        // The key held in garb always receives one of two literals: one paired with a stored
        // closed time, and the other when there is none.
        if(closedAt != null) {
            String closedAt6 = closedAt.toString();
            String ot = NativeCore.d(412509359);
            values.put(ot, closedAt6);
            String inc = NativeCore.d(1356720117);
            values.put(garb, inc);
        } else {
            String wealth = NativeCore.d(464436527);
            values.put(garb, wealth);
        }
        //a client can only be QUARANTINED
        Integer act = L4eThreat.ActionType.QUARANTINE.getNumberVal();
        String actionType = NativeCore.d(1902983673);
        values.put(actionType, act);
        // the remaining attributes are optional and only stored when set
        if(threat.getAssessmentId() != null) {
            Long assessmentId = threat.getAssessmentId();
            String assessment = NativeCore.d(1899835678);
            values.put(assessment, assessmentId);
        }
        if(threat.getClientResponse() != null) {
            String clientResponse = threat.getClientResponse();
            String resp = NativeCore.d(106919592);
            values.put(resp, clientResponse);
        }
        if(threat.getPolicyVersion() != null) {
            Long policyVersion = threat.getPolicyVersion();
            String policyVs = NativeCore.d(2051342060);
            values.put(policyVs, policyVersion);

        }

        if(threat.getNetworkSubType() != null) {
            String k = threat.getNetworkSubType().toString();
            String subType = NativeCore.d(1494489158);
            values.put(subType, k);
        }
        if(threat.getVpnPresent() != null) {
            Boolean hid = threat.getVpnPresent();
            String h = NativeCore.d(1009678282);
            // ContentValues stores a Boolean as 1 or 0, which matches the == 1 test in
            // queryThreats.
            values.put(h, hid);
        }
        if(threat.getIsConnected() != null) {
            Boolean isVpnConnected = threat.getIsConnected();
            String connectedKey = NativeCore.d(1295607777);
            values.put(connectedKey, isVpnConnected);

        }
        if(threat.getIsProxyConfigured() != null) {
            Boolean isp = threat.getIsProxyConfigured();
            String proxyConfiguredKey = NativeCore.d(73844133);
            values.put(proxyConfiguredKey, isp);
        }
        if(threat.getProxyAddress() != null) {
            String proxyAddresss = threat.getProxyAddress();
            String proxyAddressKey = NativeCore.d(786484043);
            values.put(proxyAddressKey, proxyAddresss);
        }
        if(threat.getProxyPort() != null) {
            Integer proxyPorts = threat.getProxyPort();
            String proxyPortKey = NativeCore.d(1370431026);
            values.put(proxyPortKey, proxyPorts);
        }
        if(threat.getProxyProtocol() != null) {
            String proxyProto = threat.getProxyProtocol();
            String proxyProtocolKey = NativeCore.d(945608345);
            values.put(proxyProtocolKey, proxyProto);
        }
        if(threat.getDnsIpAddresses() != null &&
                !threat.getDnsIpAddresses().isEmpty()) {
            String dnsIpAddresss = gson.toJson(threat.getDnsIpAddresses());
            String hex = NativeCore.d(2085824604);
            values.put(hex, dnsIpAddresss);
        }
        if(threat.getVpnLocalAddress() != null) {
            String vpnLocalAddrs = threat.getVpnLocalAddress();
            String vpnLocalKey = NativeCore.d(507174972);
            values.put(vpnLocalKey, vpnLocalAddrs);
        }
        if(threat.getAccessPointHostName() != null) {
            String accessPointHostname = threat.getAccessPointHostName();
            String apHostnames = NativeCore.d(719468558);
            values.put(apHostnames, accessPointHostname);
        }
        if(threat.getAnomalousProperties() != null &&
                !threat.getAnomalousProperties().isEmpty()) {
            String anomalousProperties = gson.toJson(threat.getAnomalousProperties());
            String anomalousKey = NativeCore.d(1047404828);
            values.put(anomalousKey, anomalousProperties);
        }
        return values;
    }

    public long count() {
        // Counts only the rows that match ACTIVE_SELECTION.
        return DatabaseUtils.queryNumEntries(this.db, NativeCore.d(2113017512), ACTIVE_SELECTION);
    }

    /**
     * Parse the threat id out of a network threat URI
     *
     * @param uri The network threat URI
     * @return the threat ID or -1 if URI was invalid
     */
    public static long parseThreatId(String uri) {
        // The URI must pass ThreatTypeDetector.isNetworkThreat, and its last path segment must
        // parse as a long. A segment of 42 gives 42. A segment of abc, or no last segment at all,
        // throws NumberFormatException and gives -1.
        if (!ThreatTypeDetector.isNetworkThreat(uri)) {
            LOG.warn(NativeCore.d(322887240) + uri);
            return -1;
        }

        String idStr =
                Uri.parse(uri).getLastPathSegment();
        long id;
        try {
            id = Long.parseLong(idStr);
        } catch (NumberFormatException e) {
            LOG.warn(NativeCore.d(757576905) + uri);
            return -1;
        }

        return id;
    }

    /**
     * Insert or update a row based on the threat guid.  Returns the uri string of the
     * updated or inserted row, null otherwise.
     */
    public String insertOrUpdate(NetworkThreat threat) {
        // A null threat is logged and nothing is written.
        if (threat == null) {
            LOG.error(NativeCore.d(1359407539));
            return null;
        }

        String threatGuid = threat.getThreatGuid();
        // cols1[0] is the guid column, which is filled in only on insert. cols1[1] is the row id
        // column, read back to build the URI.
        String[] cols1 = new String[]{NativeCore.d(408733336), NativeCore.d(1168820984)};
        // String.valueOf turns a null guid into the text null, so the lookup binds that literal
        // text.
        String[] cols = {String.valueOf(threatGuid)};
        String table = NativeCore.d(987164475);
        // see if we have this threat guid in the db
        Cursor cursor = this.db.query(table, cols1, NativeCore.d(1579194471), cols, null, null, null);
        String name = cols1[1];
        String uri = null;
        // Only the first matching row is used; a non-null uri afterwards means a row with this
        // guid was found.
        if (cursor.moveToFirst()) {
            int index = cursor.getColumnIndex(name);
            long id = cursor.getLong(index);
            Uri uri1 = Uri.withAppendedPath(ThreatTypeDetector.NETWORK_THREAT_URI, String.valueOf(id));
            uri = uri1.toString();
        }
        cursor.close();

        String xvn = NativeCore.d(1642795988);
        if (uri != null) {
            // Row exists ... update it
            ContentValues values = toContentValues(threat);
            String klm = NativeCore.d(42617784);
            // If the update changes anything other than exactly one row, uri is reset to null and
            // the method falls through to inserting a new row.
            int updated = this.db.update(xvn, values, klm, new String[]{threatGuid});
            if (1 != updated) {
                uri = null;
            }
        }

        if (uri != null) {
            // We updated an existing row
            return uri;
        }

        String mType = threat.getType();
        List<Classification> mClass = threat.getClassification();
        String mClassification = new Gson().toJson(mClass);
        Iso8601Date detectedAt = threat.getDetectedAt();
        Iso8601Date closedAt = threat.getClosedAt();
        int networkId = threat.getNetworkId();
        String separator = NativeCore.d(1942561741);
        LOG.info(new StringBuilder(NativeCore.d(1146081054)).append(mType).append(separator).append(mClassification).append(separator)
                .append(detectedAt).append(separator).append(networkId).toString());
        // A threat with no closed time is refused, returning null with nothing written, while any
        // row matches SUBTYPE_SELECTION. A threat with a closed time skips this check and is
        // inserted.
        if (closedAt == null && DatabaseUtils.queryNumEntries(this.db, xvn, SUBTYPE_SELECTION) != 0L) {
            LOG.warn(NativeCore.d(1058933490) + mClassification);
            return null;
        }

        // Now insert a new row
        ContentValues values = toContentValues(threat);
        // toContentValues leaves out the guid, so it is added only here; updates never change a
        // row's guid.
        values.put(cols1[0], threat.getThreatGuid());
        // SQLiteDatabase.insert returns -1 on failure, which is logged and reported as null.
        long id = this.db.insert(xvn, null, values);
        if (id == -1) {
            LOG.warn(NativeCore.d(885178394));
            return null;
        }
        // The new row id becomes the URI's last segment, the same form queryThreats builds.
        Uri uri1 = Uri.withAppendedPath(ThreatTypeDetector.NETWORK_THREAT_URI, String.valueOf(id));
        return uri1.toString();
    }
}

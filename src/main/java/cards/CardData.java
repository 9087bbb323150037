/*
 * Holds either a dependency graph or a parsed chip-reading result, chosen by the constructor's
 * variant; the same four fields take different types in each mode. visit orders graph entries so
 * that every entry comes after the entries it depends on, using securityObjects as the adjacency
 * map and two caller-owned collections as output and recursion path. parse builds a variant-1
 * instance from a JSON object, turning nested arrays into model objects in accessControls,
 * applications and securityObjects. Code that reads these fields has to know which mode built the
 * instance, because the casts differ.
 */
package cards;

import app.util.types.TypeUtils;

import androidx.collection.SimpleArrayMap;

import androidx.core.util.Pools.SimplePool;

import com.ralnevio.documentreader.api.DocumentReader;

import java.util.AbstractCollection;
import java.util.ArrayList;
import java.util.HashSet;

import api.models.CountedItemList;
import api.models.Envelope;
import api.models.GroupedResults;
import api.models.ItemList;
import api.models.PairedResults;
import api.models.ProfileResponse;
import api.models.SectionResponse;

import app.camera.BaseLogger;

import app.util3.CommonUtils;

import app.parser.Asn1Parser;

import org.json.JSONArray;
import org.json.JSONObject;

public final class CardData {

    /**
     * In parse mode, one ItemList per access-control object, holding its notification numbers.
     */
    public ArrayList accessControls;
    /**
     * A SimplePool of capacity 10 in graph mode; after parse, a list of CountedItemList, one per
     * application.
     */
    public Object applications;
    /**
     * In graph mode, maps each entry to an ArrayList of the entries it depends on; after parse, a
     * list of PairedResults, one per security object.
     */
    public Object securityObjects;
    /**
     * A HashSet in graph mode; parse leaves it an empty ArrayList.
     */
    public AbstractCollection entries;

    /**
     * Any variant other than 1 falls through to the graph layout.
     */
    public CardData(final int variant) {
        switch (variant) {
            // dependency graph storage
            default:
                applications = new SimplePool<>(10);
                // visit casts this field to SimpleArrayMap, so it only works on the default variant.
                securityObjects = new SimpleArrayMap<>();
                accessControls = new ArrayList();
                entries = new HashSet();
                break;
            // parsed card data
            case 1:
                accessControls = new ArrayList<>();
                applications = new ArrayList<>();
                securityObjects = new ArrayList<>();
                entries = new ArrayList<>();
                break;
        }
    }

    // Depth-first walk that appends each entry after its dependencies; fails on cycles.
    public void visit(final Object entry, final ArrayList vertices, final HashSet visitorEntries) {
        // Entries already emitted are skipped, so a shared dependency appears once: if A needs B
        // and C and both need D, D is added a single time.
        if (vertices.contains(entry)) return;
        // An entry still on the current recursion path has been reached again through its own
        // dependencies, e.g. A needs B and B needs A.
        if (visitorEntries.contains(entry)) throw new RuntimeException("This graph contains cyclic dependencies");
        visitorEntries.add(entry);
        // A key with no mapping is treated as having no dependencies.
        ArrayList values = (ArrayList) ((SimpleArrayMap) securityObjects).get(entry);
        if (values != null) {
            int limit = values.size();
            Object obj;
            for (int i = 0; i < limit; i++) {
                obj = values.get(i);
                visit(obj, vertices, visitorEntries);
            }
        }
        // Leaving the path before emitting lets later branches reach this entry without a false
        // cycle report; emitting after the children gives post-order, so A needing B yields [B,
        // A].
        visitorEntries.remove(entry);
        vertices.add(entry);
    }

    /**
     * Expects a non-null object; absent keys and wrong-typed elements are skipped rather than
     * rejected.
     */
    public static CardData parse(final JSONObject json) {

        // The variant-1 constructor gives empty lists, so a field whose JSON array is missing
        // stays an empty list.
        final CardData cardData = new CardData(1);
        final CardData result = cardData;

        // CardProperties is optional; nothing from it is stored in the result.
        JSONObject cardProperties = json.optJSONObject("CardProperties");
        if (cardProperties != null) {
            cardProperties.optInt("ATQ_A");
            cardProperties.optString("ATQ_B");
            cardProperties.optString("ATR");
            cardProperties.optString("Baudrate1");
            cardProperties.optString("Baudrate2");

            cardProperties.optInt("BitRateR");
            cardProperties.optInt("BitRateS");
            cardProperties.optInt("ChipType_A");
            cardProperties.optInt("MifareMemory");
            cardProperties.optInt("RFID_Type");
            cardProperties.optInt("SAK");
            cardProperties.optBoolean("Support_4");
            cardProperties.optBoolean("Support_Mifare");
            cardProperties.optString("UID");
        }

        json.optLong("ExtLeSupport");
        json.optInt("ProcessTime");
        json.optLong("Status");
        json.optInt("TotalBytesReceived");
        json.optInt("TotalBytesSent");

        // Replaces the constructor's list with a fresh one, so accessControls is always a list
        // after parsing.
        cardData.accessControls = new ArrayList();

        TypeUtils.optIntArray(json, "RFID_ePassp_Directory");

        // optJSONObject returns null for elements that are not objects, so those elements add
        // nothing.
        JSONArray accessControlsArray = json.optJSONArray("AccessControls");
        if (accessControlsArray != null) {
            for (int i = 0; i < accessControlsArray.length(); i++) {
                ItemList old = null;
                JSONObject objAccessControl = accessControlsArray.optJSONObject(i);
                if (objAccessControl != null) {
                    old = new ItemList();
                    objAccessControl.optInt("ActiveOptionIdx");
                    objAccessControl.optLong("Status");
                    objAccessControl.optInt("Type");
                    JSONArray notificationsArray = objAccessControl.optJSONArray("Notifications");
                    if (notificationsArray != null) {
                        for (int j = 0; j < notificationsArray.length(); j++) {
                            try {
                                // getLong throws for values it cannot read as a number; the catch
                                // drops just that element and the loop continues.
                                old.items.add(notificationsArray.getLong(j));
                            } catch (final Exception e) {
                                ((BaseLogger) DocumentReader.instance().data).getClass();
                            }
                        }
                    }
                }
                if (old != null) {
                    cardData.accessControls.add(old);
                }
            }
        }
        JSONArray applicationsArray = json.optJSONArray("Applications");
        if (applicationsArray != null) {
            // Replaced only when the array exists; otherwise the empty list from the constructor
            // remains.
            cardData.applications = new ArrayList();
            for (int i = 0; i < applicationsArray.length(); i++) {
                CountedItemList old = null;
                JSONObject objApplication = applicationsArray.optJSONObject(i);
                if (objApplication != null) {
                    old = new CountedItemList();
                    objApplication.optString("ApplicationID");
                    objApplication.optString("DataHashAlgorithm");
                    // The application's Status is kept as the list's count.
                    old.count = objApplication.optInt("Status");
                    objApplication.optInt("Type");
                    objApplication.optString("UnicodeVersion");
                    objApplication.optString("Version");
                    JSONArray files = objApplication.optJSONArray("Files");
                    if (files != null) {
                        for (int j = 0; j < files.length(); j++) {
                            // When a file element is not an object old2 stays null and is still
                            // added below, so items can hold null entries and readers must allow
                            // for them.
                            GroupedResults old2 = null;
                            JSONObject objFile = files.optJSONObject(j);
                            if (objFile != null) {
                                old2 = new GroupedResults();
                                JSONObject objFileData = objFile.optJSONObject("FileData");
                                if (objFileData != null) {
                                    objFileData.optString("Data");
                                    objFileData.optInt("Length");
                                    objFileData.optLong("Status");
                                    objFileData.optInt("Type");
                                }
                                objFile.optString("FileID");
                                objFile.optInt("PA_Status");
                                objFile.optLong("ReadingStatus");
                                objFile.optInt("ReadingTime");
                                objFile.optInt("Type");
                                JSONArray docFieldsOriginals = objFile.optJSONArray("DocFields_Originals");
                                if (docFieldsOriginals != null) {
                                    for (int z = 0; z < docFieldsOriginals.length(); z++) {
                                        // -100500 marks a missing or non-numeric element, which is
                                        // skipped: [3, "x", 5] stores 3 and 5. A genuine -100500
                                        // is dropped too.
                                        Integer currentOptions2 = docFieldsOriginals.optInt(z, -100500);
                                        if (currentOptions2 != -100500) {
                                            // Original field ids go to fourth, graphic ids to
                                            // third, text ids to second and notification numbers
                                            // to first.
                                            old2.fourth.add(currentOptions2);
                                        }
                                    }
                                }
                                JSONArray docFieldsGraphics = objFile.optJSONArray("DocFields_Graphics");
                                if (docFieldsGraphics != null) {
                                    for (int z = 0; z < docFieldsGraphics.length(); z++) {
                                        Integer currentOptions2 = docFieldsGraphics.optInt(z, -100500);
                                        if (currentOptions2 != -100500) {
                                            old2.third.add(currentOptions2);
                                        }
                                    }
                                }
                                JSONArray docFieldsText = objFile.optJSONArray("DocFields_Text");
                                if (docFieldsText != null) {
                                    for (int z = 0; z < docFieldsText.length(); z++) {
                                        Integer currentOptions2 = docFieldsText.optInt(z, -100500);
                                        if (currentOptions2 != -100500) {
                                            old2.second.add(currentOptions2);
                                        }
                                    }
                                }
                                JSONArray notificationsArray2 = objFile.optJSONArray("Notifications");
                                if (notificationsArray2 != null) {
                                    for (int z = 0; z < notificationsArray2.length(); z++) {
                                        // Same sentinel for notification numbers read as longs.
                                        Long currentOptions2 = notificationsArray2.optLong(z, -100500);
                                        if (currentOptions2 != -100500) {
                                            old2.first.add(currentOptions2);
                                        }
                                    }
                                }
                                JSONObject objSecurityCertificates = objFile.optJSONObject("SecurityObject_Certificates");
                                if (objSecurityCertificates != null) {
                                    JSONObject objCertificateData = objSecurityCertificates.optJSONObject("Certificate_Data");
                                    if (objCertificateData != null) {
                                        objCertificateData.optString("Data");
                                        objCertificateData.optInt("Length");
                                    }
                                }
                            }
                            old.items.add(old2);
                        }
                    }
                }
                if (old != null) {
                    ((ArrayList) cardData.applications).add(old);
                }
            }
        }
        JSONArray securityObjectsArray = json.optJSONArray("SecurityObjects");
        if (securityObjectsArray != null) {
            // Replaced only when the array exists, like applications above.
            cardData.securityObjects = new ArrayList();
            for (int i = 0; i < securityObjectsArray.length(); i++) {
                PairedResults old = null;
                JSONObject objSecurityObject = securityObjectsArray.optJSONObject(i);
                if (objSecurityObject != null) {
                    old = new PairedResults();
                    objSecurityObject.optInt("FileReference");
                    objSecurityObject.optString("ObjectType");
                    objSecurityObject.optInt("Version");
                    JSONArray signerInfos = objSecurityObject.optJSONArray("SignerInfos");
                    if (signerInfos != null) {
                        for (int j = 0; j < signerInfos.length(); j++) {
                            Envelope old2 = null;
                            JSONObject objSignerInfo = signerInfos.optJSONObject(j);
                            if (objSignerInfo != null) {
                                old2 = new Envelope();
                                objSignerInfo.optString("DataToHash");
                                objSignerInfo.optString("DigestAlgorithm");
                                JSONObject objIssuer = objSignerInfo.optJSONObject("Issuer");
                                // The issuer object is passed through even when absent; its parsed
                                // form becomes the envelope header.
                                old2.header = SectionResponse.parse(objIssuer);
                                objSignerInfo.optLong("PA_Status");
                                JSONObject objSerialNumber = objSignerInfo.optJSONObject("SerialNumber");
                                Asn1Parser.parse(objSerialNumber);
                                JSONObject objSignature = objSignerInfo.optJSONObject("Signature");
                                Asn1Parser.parse(objSignature);
                                objSignerInfo.optString("SignatureAlgorithm");
                                JSONObject objSubjectKeyIdentifier = objSignerInfo.optJSONObject("SubjectKeyIdentifier");
                                Asn1Parser.parse(objSubjectKeyIdentifier);
                                objSignerInfo.optInt("Version");
                                JSONArray notificationsArray = objSignerInfo.optJSONArray("Notifications");
                                if (notificationsArray != null) {
                                    for (int k = 0; k < notificationsArray.length(); k++) {
                                        Long currentOptions2 = notificationsArray.optLong(k, -100500);
                                        if (currentOptions2 != -100500) {
                                            // Signer notifications go to thirdBodies, certificate
                                            // chain entries to secondBodies and signed attributes
                                            // to firstBodies.
                                            old2.thirdBodies.add(currentOptions2);
                                        }
                                    }
                                }
                                JSONArray certificateChain = objSignerInfo.optJSONArray("CertificateChain");
                                if (certificateChain != null) {
                                    for (int k = 0; k < certificateChain.length(); k++) {
                                        JSONObject objCertificateChain = certificateChain.optJSONObject(k);
                                        ProfileResponse old3 = ProfileResponse.parse(objCertificateChain);
                                        // Chain entries that ProfileResponse.parse returns as null
                                        // are left out.
                                        if (old3 != null) {
                                            old2.secondBodies.add(old3);
                                        }
                                    }
                                }
                                JSONArray signedAttributes = objSignerInfo.optJSONArray("SignedAttributes");
                                if (signedAttributes != null) {
                                    for (int k = 0; k < signedAttributes.length(); k++) {
                                        CommonUtils old3 = null;
                                        JSONObject objSignedAttribute = signedAttributes.optJSONObject(k);
                                        if (objSignedAttribute != null) {
                                            old3 = new CommonUtils();
                                            objSignedAttribute.optString("Data");
                                            objSignedAttribute.optString("Type");
                                        }
                                        if (old3 != null) {
                                            old2.firstBodies.add(old3);
                                        }
                                    }
                                }
                            }
                            if (old2 != null) {
                                // Each parsed signer info lands in first; the security object's
                                // own notification numbers go to second below.
                                old.first.add(old2);
                            }
                        }
                    }
                    JSONArray notificationsArray = objSecurityObject.optJSONArray("Notifications");
                    if (notificationsArray != null) {
                        for (int j = 0; j < notificationsArray.length(); j++) {
                            Long currentOptions2 = notificationsArray.optLong(j, -100500);
                            if (currentOptions2 != -100500) {
                                old.second.add(currentOptions2);
                            }
                        }
                    }
                }
                if (old != null) {
                    ((ArrayList) cardData.securityObjects).add(old);
                }
            }
        }

        // Same instance as cardData, returned after all three arrays have been processed.
        return result;
    }

}

/*
 * Reads the device contacts through Android's ContentResolver and turns them into ContactInfo
 * records. Both list methods go through queryContacts. After a permission check, it runs the given
 * contacts query plus separate phone, email and postal queries. It groups those side results by
 * contact id and joins them onto each contact row. getContactUri runs a phone lookup and builds a
 * lookup URI from the first match, and isSenderInContactList is true exactly when that URI is
 * found.
 */
package com.peltara.contactandmessages

import android.annotation.SuppressLint
import android.content.ContentResolver
import android.content.Context
import android.database.Cursor
import android.net.Uri
import android.provider.ContactsContract
import com.peltara.androidcommons.util.PermissionsChecker
import app.strings.NativeCore

/**
 * Uses context for its content resolver and resources, and permissionsChecker to gate every query
 * before the resolver is touched.
 */
internal class ContactsCoreApiImpl(
    private val context: Context,
    private val permissionsChecker: PermissionsChecker
) : ContactsCoreApi {

    companion object {
        private val logger = org.slf4j.LoggerFactory.getLogger(ContactsCoreApiImpl::class.java)

        @SuppressLint("Range")
        private fun extractPhoneLabel(context: Context, cursor: Cursor): String? {
            return try {
                val type = cursor.getInt(
                    cursor.getColumnIndex(NativeCore.getString(2067748628))
                )
                if (type == ContactsContract.CommonDataKinds.BaseTypes.TYPE_CUSTOM) {
                    cursor.getString(
                        cursor.getColumnIndex(NativeCore.getString(566737974))
                    )
                } else {
                    ContactsContract.CommonDataKinds.Phone.getTypeLabel(
                        context.resources, type, NativeCore.getString(156737401)
                    ).toString()
                }
            } catch (e: Throwable) {
                logger.error("${NativeCore.getString(536853304)}${e.message}${NativeCore.getString(1842449449)}$e")
                null
            }
        }

        @SuppressLint("Range")
        private fun queryAddressesByContactId(
            resolver: ContentResolver,
            uri: Uri
        ): Map<String, List<AddressEntry>>? {
            // groupBy consumes the lazy sequence inside use, so all rows are read before the
            // cursor is closed; returning the bare sequence would read from a closed cursor.
            return resolver.query(uri, null, null, null, null)?.use { c ->
                // Walks the cursor row by row until it is exhausted
                generateSequence { if (c.moveToNext()) c else null }
                    .filterNotNull()
                    .map { cursor ->
                        AddressEntry(
                            contactId = cursor.getString(
                                cursor.getColumnIndex(NativeCore.getString(579514269))
                            ),
                            address = cursor.getString(
                                cursor.getColumnIndex(NativeCore.getString(1382769480))
                            )
                        )
                    }
                    .groupBy { it.contactId }
            }
        }
    }

    @SuppressLint("Range")
    private fun queryContacts(uri: Uri): List<ContactInfo> {
        return if (permissionsChecker.isGrantedMarshmallow(NativeCore.getString(70743318))) {
            context.contentResolver?.let { resolver ->
                val mainData = resolver.query(uri, null, null, null, null)
                // Reads the whole phone table regardless of uri, so uri only limits which contacts
                // are emitted, not which numbers are loaded.
                val phoneData = resolver.query(
                    ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                    null,
                    null,
                    null,
                    null
                )?.use { c ->
                    generateSequence { if (c.moveToNext()) c else null }
                        .filterNotNull()
                        .map {
                            // label may be null when extractPhoneLabel failed for this row.
                            PhoneEntry(
                                contactId = it.getString(
                                    it.getColumnIndex(NativeCore.getString(1066928970))
                                ),
                                phoneNumber = it.getString(
                                    it.getColumnIndex(NativeCore.getString(1225105630))
                                ),
                                label = extractPhoneLabel(context, it)
                            )
                        }
                        .groupBy { it.contactId }
                }
                // Emails and postal addresses are each loaded as one full-table read keyed by
                // contact id, the same way as phones.
                val emailData = queryAddressesByContactId(
                    resolver,
                    ContactsContract.CommonDataKinds.Email.CONTENT_URI
                )
                val postalData = queryAddressesByContactId(
                    resolver,
                    ContactsContract.CommonDataKinds.StructuredPostal.CONTENT_URI
                )

                // Keeps only rows whose NativeCore-named count column is above zero. Side lists
                // are looked up by the row's id string, and an id with no entries gets empty lists
                // rather than null.
                mainData?.use { c ->
                    generateSequence { if (c.moveToNext()) c else null }
                        .filterNotNull()
                        .filter { it.getInt(c.getColumnIndex(NativeCore.getString(479109627))) > 0 }
                        .map { contactCursor ->
                            val contactId =
                                contactCursor.getString(
                                    contactCursor.getColumnIndex(NativeCore.getString(207727180))
                                )
                            val name =
                                contactCursor.getString(
                                    contactCursor.getColumnIndex(NativeCore.getString(478234638))
                                )
                            val lookupKey =
                                contactCursor.getString(
                                    contactCursor.getColumnIndex(NativeCore.getString(922376204))
                                )
                            val phones: List<ContactKey> =
                                phoneData?.get(contactId)?.let { entries ->
                                    entries.map {
                                        // Each number is rewritten with a NativeCore-supplied
                                        // regex and replacement before being paired with its
                                        // label.
                                        ContactKey(
                                            Regex(NativeCore.getString(110139483))
                                                .replace(it.phoneNumber, NativeCore.getString(2112400628)),
                                            it.label
                                        )
                                    }
                                }.orEmpty()
                            val emails: List<String> =
                                emailData?.get(contactId)?.map { it.address }.orEmpty()
                            val postalAddresses: List<String> =
                                postalData?.get(contactId)?.map { it.address }.orEmpty()

                            // Blank entries are dropped first, then duplicates, keeping first-seen
                            // order; emails [a, "", a, b] become [a, b].
                            ContactInfo(
                                phones.filterNot { it.primary.isBlank() }.distinct(),
                                name,
                                lookupKey,
                                emails.filterNot { it.isBlank() }.distinct(),
                                postalAddresses.filterNot { it.isBlank() }.distinct()
                            )
                        }
                        .toList()
                }
            }
        } else {
            // emptyList<Nothing>() fits List<ContactInfo> through covariance, so both branches
            // share one type.
            emptyList<Nothing>()
        }.orEmpty()
    }

    /**
     * Queries the full contacts table, so every contact passing the count filter is returned.
     */
    override fun getContactList(): List<ContactInfo> =
        queryContacts(uri = ContactsContract.Contacts.CONTENT_URI)

    override fun getContactListByPhoneNumber(phoneNumber: String): List<ContactInfo> {
        // Blank input returns an empty list without querying. Otherwise the URI-encoded number is
        // appended to the phone-lookup filter URI, so that only matching contacts are listed.
        if (phoneNumber.isNotBlank()) {
            val uri: Uri = Uri.withAppendedPath(
                ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(phoneNumber)
            )
            return queryContacts(uri)
        }
        return emptyList()
    }

    /**
     * Returns null for an empty number or a missing permission. Otherwise it returns the lookup
     * URI built from the first matching row, or null when nothing matches.
     */
    override fun getContactUri(phoneNumber: String): Uri? {
        var contactUri: Uri? = null
        if (phoneNumber.isEmpty() ||
            !permissionsChecker.isGrantedMarshmallow(NativeCore.getString(1689011185))
        ) {
            return contactUri
        }

        val cr = context.contentResolver
        val uri = Uri.withAppendedPath(
            ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(phoneNumber)
        )
        val projection = arrayOf(
            NativeCore.getString(1746506611),
            NativeCore.getString(1777297917)
        )
        // use accepts a null cursor, which is why the null check sits inside the block.
        cr.query(uri, projection, null, null, null).use { cursor ->
            if (cursor != null && cursor.moveToNext()) {
                // Unlike the getColumnIndex calls elsewhere, this throws when the column is absent
                // instead of returning -1.
                val lookupIndex =
                    cursor.getColumnIndexOrThrow(NativeCore.getString(1777297917))
                contactUri = Uri.withAppendedPath(
                    ContactsContract.Contacts.CONTENT_LOOKUP_URI,
                    cursor.getString(lookupIndex)
                )
            }
        }

        return contactUri
    }

    /**
     * Repeats getContactUri's guards, including its own permission check, then reports whether a
     * lookup URI was found.
     */
    override fun isSenderInContactList(phoneNumber: String): Boolean {
        if (phoneNumber.isEmpty() ||
            !permissionsChecker.isGrantedMarshmallow(NativeCore.getString(76336347))
        ) {
            return false
        }
        return getContactUri(phoneNumber) != null
    }
}

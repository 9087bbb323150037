package app.nfc

import android.content.Context
import android.nfc.NfcAdapter

/** Whether the device has an NFC adapter and it is switched on. */
fun Context.isNfcAvailableAndEnabled(): Boolean = NfcAdapter.getDefaultAdapter(this)?.isEnabled == true

/*
 * Connects to an NFC tag and exchanges raw APDU byte arrays with it under a readable and settable
 * transceive timeout.
 */
package com.ralnevio.documentreader.api.nfc;

import androidx.annotation.Keep;

@Keep
public interface IUniversalNfcTag {

	void connect();

	int getTransceiveTimeout();

	byte[] sendApduCommand(byte[] apdu);

	void setTransceiveTimeout(int timeout);
}

/*
 * Wraps an Android IsoDep tag as an IUniversalNfcTag. IOException and SecurityException from the
 * tag never reach the caller; each call falls back to a quiet result instead: no connection, a
 * zero timeout, an ignored setting or a null APDU response. A positive timeout given in seconds to
 * the constructor is applied once, in milliseconds, and then blocks every later
 * setTransceiveTimeout call.
 */
package com.ralnevio.documentreader.api.nfc;

import app.text.HexUtils;

import app.camera.BaseLogger;

import android.annotation.SuppressLint;
import android.nfc.tech.IsoDep;

import androidx.annotation.Keep;

import com.ralnevio.documentreader.api.DocumentReader;

import java.io.IOException;

@SuppressLint("MissingPermission")
@Keep
public class IsoDepTag implements IUniversalNfcTag {
    private final IsoDep tag;
    private final boolean isTimeoutSetUp;

    public IsoDepTag(IsoDep tag) {
        this.tag = tag;
        isTimeoutSetUp = false;
    }

    public IsoDepTag(IsoDep tag, float timeout) {
        this.tag = tag;
        if (timeout > 0) {
            // logger lookup only; no message is written
            ((BaseLogger) DocumentReader.instance().data).getClass();
            // Seconds to milliseconds, truncated by the int cast: 1.5 becomes 1500, and 0.0004
            // passes the check above but becomes 0.
            tag.setTimeout((int) (timeout * 1000));
            isTimeoutSetUp = true;
        } else {
            isTimeoutSetUp = false;
        }
    }

    @Override
    public void connect() {
        ((BaseLogger) DocumentReader.instance().data).getClass();
        boolean connected;
        try {
            connected = tag.isConnected();
        } catch (SecurityException ignored) {
            ((BaseLogger) DocumentReader.instance().data).getClass();
            // If the connection state can't be read, connect returns without trying to connect.
            return;
        }
        // Connects only when not already connected, so a second connect call leaves an open link
        // alone.
        if (!connected) {
            ((BaseLogger) DocumentReader.instance().data).getClass();
            try {
                tag.connect();
            } catch (IOException | SecurityException ignored) {
                ((BaseLogger) DocumentReader.instance().data).getClass();
            }
        }
    }

    @Override
    public int getTransceiveTimeout() {
        ((BaseLogger) DocumentReader.instance().data).getClass();
        try {
            return tag.getTimeout();
        } catch (SecurityException ignored) {
            ((BaseLogger) DocumentReader.instance().data).getClass();
            // 0 here means the timeout could not be read, not that it is set to zero.
            return 0;
        }
    }

    @Override
    public byte[] sendApduCommand(byte[] cmd) {
        BaseLogger startLogger = (BaseLogger) DocumentReader.instance().data;
        HexUtils.toHex(cmd);
        startLogger.getClass();
        System.currentTimeMillis();
        // Stays null when the exchange fails, so callers must check the returned array for null;
        // no exception reaches them.
        byte[] result = null;
        try {
            result = tag.transceive(cmd);
        } catch (IOException | SecurityException ignored) {
            ((BaseLogger) DocumentReader.instance().data).getClass();
        }
        BaseLogger endLogger = (BaseLogger) DocumentReader.instance().data;
        System.currentTimeMillis();
        HexUtils.toHex(result);
        endLogger.getClass();
        return result;
    }

    @Override
    public void setTransceiveTimeout(int timeout) {
        ((BaseLogger) DocumentReader.instance().data).getClass();
        // A positive timeout from the constructor takes priority, and later requests are dropped
        // without applying them.
        if (isTimeoutSetUp) {
            ((BaseLogger) DocumentReader.instance().data).getClass();
            return;
        }
        try {
            tag.setTimeout(timeout);
        } catch (SecurityException ignored) {
            ((BaseLogger) DocumentReader.instance().data).getClass();
        }
    }
}

/*
 * Logs each media player error at error level, joining the what and extra codes into one message.
 */
package com.telvenor.aaprintscanner;

import android.media.MediaPlayer;

import app.ui.enrollment.KeysetHelper;
import app.strings.StringTable;

/**
 * Logs media player errors.
 */
public final class PlaybackErrorListener implements MediaPlayer.OnErrorListener {

    @Override
    public final boolean onError(final MediaPlayer mp, final int what,
        final int extra) {
        CaptureManager.DebugLog.log(StringTable.decode(31619),
            StringTable.decode(31620),
            CaptureManager.DebugLog.LogLevel.Error,
            KeysetHelper.joinIntPair(what, extra, StringTable.decode(31617), StringTable.decode(31618)));
        // Returning false reports the error as unhandled to MediaPlayer.
        return false;
    }

}

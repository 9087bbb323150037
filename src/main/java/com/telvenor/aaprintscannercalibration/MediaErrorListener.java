/*
 * Logs each MediaPlayer error at error level, formatted from its what and extra codes. Returning
 * false marks the error unhandled, so the player then calls its completion listener.
 */
package com.telvenor.aaprintscannercalibration;

import android.media.MediaPlayer;
import strings.StringTable;

public final class MediaErrorListener implements MediaPlayer.OnErrorListener {
    @Override
    public final boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
        NativeLib.DebugLog.Level level = NativeLib.DebugLog.Level.Error;
        String message = ErrorInfo.ErrorFormatter.format(what, extra, StringTable.get(1825146211), StringTable.get(2098586669));
        NativeLib.DebugLog.log(StringTable.get(1096499387), StringTable.get(1784627535), level, message);
        return false;
    }
}

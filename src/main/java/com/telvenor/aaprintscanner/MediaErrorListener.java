/*
 * Logs MediaPlayer errors at Error level, formatting the what and extra codes through
 * ErrorInfo.ErrorFormatter.
 */
package com.telvenor.aaprintscanner;

import android.media.MediaPlayer;

import com.telvenor.aaprintscanner.CaptureController.AppLog;

import strings.DataModel;

public final class MediaErrorListener implements MediaPlayer.OnErrorListener
//**********************************************************
{
@Override
public boolean onError(MediaPlayer mp, int what, int extra)
//----------------------------------------------------------
{
    AppLog.log
            (
                    DataModel.getString(794613135),
                    DataModel.getString(1440850336),
                    AppLog.LogLevel.Error,
                    ErrorInfo.ErrorFormatter.format(what, extra, DataModel.getString(662189106), DataModel.getString(1773886184))
            );
    // Returning false tells MediaPlayer the error was not handled, so it goes on to call its
    // OnCompletionListener if one is set.
    return (false);
}
//**********************************************************
}

//**********************************************************

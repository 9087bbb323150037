/*
 * Ticker that sets ScanScreen2's status text to a fixed StringTable entry. When the screen has a
 * callback, it turns the scroller's offset into a count for the selected finger, stores it in the
 * shared fingerCounts array and logs all ten counts. It then asks the callback's ScanScreen to
 * show its next hint.
 */
package com.telvenor.aaprintscanner;

import android.app.Activity;
import android.widget.TextView;
import strings.StringTable;
import logging.LogMessageBuilder;

public final class StatusUpdater implements RfidProgressObserver.Ticker {
    public final ScanScreen2 screen;

    public StatusUpdater(ScanScreen2 screen) {
        this.screen = screen;
    }

    @Override
    public void onTick() {
        ScanScreen2 scan = this.screen;
        TextView statusText = scan.statusText;
        if (statusText != null) {
            statusText.setText(StringTable.d(222078021));
        }
        ScanScreen2.Callback payload = scan.callback;
        if (payload != null) {
            FingerId fingerType = scan.selectedFinger;
            Activity activity = ActivityHandler.getActivity();
            ScanScreen2.ScrollerView scroller = scan.scroller;
            // The offset is multiplied by the scroller's density and truncated to int before
            // AppConfig.scaleValue converts it with the current activity.
            float dp = AppConfig.scaleValue(activity, (int) (scroller.offset * scroller.density));
            // The callback is cast to ScanScreen.ScanCallback, so any other Callback type would
            // throw ClassCastException here.
            ScanScreen screenRef = ((ScanScreen.ScanCallback) payload).screen;
            // count is the scaled value times 500, rounded half up; a scaled value of 0.25 gives
            // 125.5, truncated to 125.
            int count = (int) (dp * 500.0F + 0.5d);
            if (fingerType != null) {
                int ordinal = fingerType.ordinal();
                // Only ordinals 0 to 9 index fingerCounts; a finger with a higher ordinal, or no
                // selected finger, skips the store and the log but still gets the hint call.
                if (ordinal >= 0 && ordinal < 10) {
                    AppConfig.CaptureOptions.fingerCounts[ordinal] = count;
                    CaptureController.AppLog.LogLevel apiDebug = CaptureController.AppLog.LogLevel.ApiDebug;
                    // The message lists counts 0 to 8, each followed by the delimiter, and
                    // LogMessageBuilder then appends count 9 and a final StringTable entry.
                    StringBuilder message = new StringBuilder(StringTable.d(1396032338))
                        .append(AppConfig.CaptureOptions.fingerCounts[0]);
                    String delim = StringTable.d(289873146);
                    message.append(delim)
                        .append(AppConfig.CaptureOptions.fingerCounts[1])
                        .append(delim)
                        .append(AppConfig.CaptureOptions.fingerCounts[2])
                        .append(delim)
                        .append(AppConfig.CaptureOptions.fingerCounts[3])
                        .append(delim)
                        .append(AppConfig.CaptureOptions.fingerCounts[4])
                        .append(delim)
                        .append(AppConfig.CaptureOptions.fingerCounts[5])
                        .append(delim)
                        .append(AppConfig.CaptureOptions.fingerCounts[6])
                        .append(delim)
                        .append(AppConfig.CaptureOptions.fingerCounts[7])
                        .append(delim)
                        .append(AppConfig.CaptureOptions.fingerCounts[8])
                        .append(delim);
                    CaptureController.AppLog.log(
                        StringTable.d(448974273),
                        StringTable.d(1943231007),
                        apiDebug,
                        LogMessageBuilder.build(message, AppConfig.CaptureOptions.fingerCounts[9],
                            StringTable.d(104750746)));
                }
            }
            screenRef.showNextHint();
        }
    }
}

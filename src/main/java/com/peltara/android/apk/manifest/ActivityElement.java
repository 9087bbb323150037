/*
 * Builds an ActivityElement for the parser's current start tag and ties it to the given
 * application element. Activity attributes are read one at a time, each with its own fallback
 * where one applies. parseCommonAttributes is called on the new object after most of these reads,
 * and the window-soft-input-mode and UI-options lists are read after it returns.
 */
package com.peltara.android.apk.manifest;

import app.strings.NativeCore;
import com.peltara.android.xml.AttributeName;
import com.peltara.android.xml.NortaDexPullParser;

import java.util.Arrays;
import java.util.List;

public final class ActivityElement extends ManifestComponent3 {

    public ActivityElement(final ApplicationElement parent) {
        super(parent);
    }

    public static ActivityElement parseActivity(final NortaDexPullParser parser,
                                                final ApplicationElement application) {
        // Created first so parseCommonAttributes can be called on it later; the application is
        // handed to the superclass constructor.
        final ActivityElement activity = new ActivityElement(application);

        // Boolean attributes fall back to false when absent, except the few read below with no
        // orElse.
        parser.getAttributeBoolean(AttributeName.ALLOW_EMBEDDED).orElse(false);
        parser.getAttributeBoolean(AttributeName.ALLOW_TASK_REPARENTING).orElse(false);
        parser.getAttributeBoolean(AttributeName.ALWAYS_RETAIN_TASK_STATE).orElse(false);
        parser.getAttributeBoolean(AttributeName.AUTO_REMOVE_FROM_RECENTS);
        parser.getAttributeString(AttributeName.BANNER);
        parser.getAttributeBoolean(AttributeName.CLEAR_TASK_ON_LAUNCH).orElse(false);
        parser.getAttributeString(AttributeName.COLOR_MODE);

        // One default string is shared by the config-changes, window-soft-input-mode and
        // UI-options list reads.
        final String defaultValue = NativeCore.d(911043689);
        parser.getAttributeList(AttributeName.CONFIG_CHANGES, defaultValue);

        parser.getAttributeBoolean(AttributeName.DIRECT_BOOT_AWARE).orElse(false);

        // Also used as the single entry in the UI-options empty branch further down.
        final String defaultDocumentLaunchMode = NativeCore.d(1252340337);
        final String documentLaunchMode =
                parser.getAttributeString(AttributeName.DOCUMENT_LAUNCH_MODE)
                        .orElse(defaultDocumentLaunchMode);

        parser.getAttributeBoolean(AttributeName.EXCLUDE_FROM_RECENTS).orElse(false);
        parser.getAttributeBoolean(AttributeName.FINISH_ON_TASK_LAUNCH).orElse(false);
        parser.getAttributeBoolean(AttributeName.HARDWARE_ACCELERATED).orElse(false);
        parser.getAttributeBoolean(AttributeName.IMMERSIVE).orElse(false);

        final String launchMode =
                parser.getAttributeString(AttributeName.LAUNCH_MODE)
                        .orElse(NativeCore.d(1934118549));

        final String lockTaskMode =
                parser.getAttributeString(AttributeName.LOCK_TASK_MODE)
                        .orElse(NativeCore.d(131121592));

        // MAX_RECENTS goes through getAttributeBooleanOrDefault with true, and 16 is the fallback
        // when that yields nothing.
        parser
                .getAttributeBooleanOrDefault(AttributeName.MAX_RECENTS, true)
                .orElse(16);

        parser.applyMaxAspectRatio();

        parser.getAttributeBoolean(AttributeName.MULTIPROCESS).orElse(false);
        parser.getAttributeBoolean(AttributeName.NO_HISTORY).orElse(false);
        parser.getAttributeString(AttributeName.PARENT_ACTIVITY_NAME);

        final String persistableMode =
                parser.getAttributeString(AttributeName.PERSISTABLE_MODE).orElse(NativeCore.d(322019977));

        // Falls back first to the application's process attribute, then to the manifest's package
        // name. For example, with no process attribute on either the activity or the application,
        // the result is the package name.
        final String process =
                parser.getAttributeString(AttributeName.PROCESS)
                        .orElse(application.process.orElse(application.manifest.packageName));

        parser.getAttributeBoolean(AttributeName.RELINQUISH_TASK_IDENTITY).orElse(false);
        // RESIZEABLE_ACTIVITY, SHOW_FOR_ALL_USERS and SUPPORTS_PICTURE_IN_PICTURE get no fallback,
        // unlike the boolean reads around them.
        parser.getAttributeBoolean(AttributeName.RESIZEABLE_ACTIVITY);

        final String screenOrientation =
                parser.getAttributeString(AttributeName.SCREEN_ORIENTATION)
                        .orElse(NativeCore.d(783145195));

        parser.getAttributeBoolean(AttributeName.SHOW_FOR_ALL_USERS);
        parser.getAttributeBoolean(AttributeName.STATE_NOT_NEEDED).orElse(false);
        parser.getAttributeBoolean(AttributeName.SUPPORTS_PICTURE_IN_PICTURE);
        parser.getAttributeString(AttributeName.TASK_AFFINITY);
        parser.getAttributeString(AttributeName.THEME);

        // Runs after the activity-specific attribute reads and before the two list reads below, so
        // those two reads happen after any parser movement this call makes.
        activity.parseCommonAttributes(parser);

        final List<String> windowSoftInputMode =
                parser.getAttributeList(AttributeName.WINDOW_SOFT_INPUT_MODE, defaultValue);

        // An empty window-soft-input-mode list takes the two-entry branch below.
        if (windowSoftInputMode.isEmpty()) {
            Arrays.asList(
                    NativeCore.d(1223858661),
                    NativeCore.d(1038745813));
        }

        final List<String> uiOptions =
                parser.getAttributeList(AttributeName.UI_OPTIONS, defaultValue);

        if (uiOptions.isEmpty()){
            Arrays.asList(defaultDocumentLaunchMode);
        }
        return activity;
    }

}

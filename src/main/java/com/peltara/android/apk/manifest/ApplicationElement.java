/*
 * Holds an application element of a manifest and the components declared inside it.
 * parseApplication reads the tag's attributes, resolves the icon through a ResourceValueFormatter,
 * and then calls the inherited parseCommonAttributes. That loop passes every child start tag it
 * does not keep as an intent filter back to parseChild. parseChild routes each child by tag name
 * to a component parser and appends the result to one of six lists. Activities and aliases receive
 * this object and use its process and manifest for their process fallback.
 */
package com.peltara.android.apk.manifest;

import app.strings.NativeCore;
import com.peltara.android.xml.AttributeName;
import com.peltara.android.xml.NortaDexPullParser;
import com.peltara.android.xml.ResourceValueFormatter;
import com.peltara.android.xml.XmlAttribute;

import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;
import java.util.Optional;

import static java.util.Objects.isNull;

public final class ApplicationElement extends ManifestComponent2 {
    /**
     * The six lists are filled only by parseChild, in the order the child tags appear.
     */
    public final LinkedList activities;
    public final LinkedList activityAliases;
    public final LinkedList services;
    public final LinkedList providers;
    public final LinkedList receivers;
    public final LinkedList metaData;
    /**
     * The owning manifest; activities and aliases read its package name as their last process
     * fallback.
     */
    public final Manifest manifest;
    public boolean hasCode;
    /**
     * Set from the process attribute in parseApplication. It is empty when the attribute is
     * absent, which sends activities and aliases on to the package name.
     */
    public Optional<String> process;

    /**
     * Taken from IS_SPLIT_REQUIRED; false when absent.
     */
    public boolean isSplitRequired;

    public Optional<String> logo;
    public Optional<String> theme;
    /** Cached meta-data lookups of ApkFile: null until looked up, empty when absent. */
    public Optional<String> multiApkAttribute;
    public Optional<String> splitAttribute;

    /**
     * Only the lists and the manifest are set here. hasCode, process and isSplitRequired are
     * filled by parseApplication, while logo, theme and the two cached lookups start as null
     * rather than Optional.empty().
     */
    public ApplicationElement(Manifest manifest) {
        this.activities = new LinkedList();
        this.activityAliases = new LinkedList();
        this.services = new LinkedList();
        this.providers = new LinkedList();
        this.receivers = new LinkedList();
        this.metaData = new LinkedList();
        this.manifest = manifest;

    }

    @Override
    public final void parseChild(final NortaDexPullParser parser) {
        // Tag names that match none of the branches are ignored. Because parseCommonAttributes
        // keeps looping at every depth, their nested start tags still arrive here as separate
        // calls.
        final String name = parser.getName();

        if (NativeCore.d(832592964).equals(name)) {
              this.activities.add(ActivityElement.parseActivity(parser, this));
        } else if (NativeCore.d(502492501).equals(name)) {
              this.activityAliases.add(ActivityAliasElement.parseActivityAlias(parser, this));
        } else if (NativeCore.d(1929646048).equals(name)) {
              this.services.add(Service2.parse(parser, this));
        } else if (NativeCore.d(1576232267).equals(name)) {
              this.receivers.add(Receiver.parse(parser, this));
        } else if (NativeCore.d(1406731506).equals(name)) {
              this.providers.add(Provider2.parse(parser, this));
        } else if (NativeCore.d(954095610).equals(name)) {
              this.metaData.add(UsesLibrary.parse(parser));
        }
    }

    public static ApplicationElement parseApplication(final NortaDexPullParser parser,
                                                      final Manifest manifest) {
        // Built from the parser's resource table before any reads so resolveIcon can format typed
        // icon values.
        final ResourceValueFormatter formatter = new ResourceValueFormatter(parser.resourceTable);
        final ApplicationElement app = new ApplicationElement(manifest);
        final String name = parser.getAttributeString(AttributeName.NAME).orElse(NativeCore.d(1592231633));

        // The label, not the name attribute, goes into the inherited name field, with the package
        // name as fallback. For example, no label gives app.name equal to manifest.packageName, so
        // the root attributes must be parsed before this runs.
        app.name = parser.getAttributeString(AttributeName.LABEL).orElse(manifest.packageName);
        parser.getAttributeBoolean(AttributeName.ALLOW_TASK_REPARENTING).orElse(false);
        parser.getAttributeBoolean(AttributeName.ALLOW_BACKUP).orElse(true);

        parser.getAttributeBoolean(AttributeName.ALLOW_CLEAR_USER_DATA).orElse(true);
        parser.getAttributeString(AttributeName.BACKUP_AGENT);
        parser.getAttributeBoolean(AttributeName.BACKUP_IN_FOREGROUND).orElse(false);
        parser.getAttributeString(AttributeName.BANNER);
        parser.getAttributeBoolean(AttributeName.DEBUGGABLE).orElse(false);
        parser.getAttributeString(AttributeName.DESCRIPTION);
        parser.getAttributeBoolean(AttributeName.DIRECT_BOOT_AWARE).orElse(false);
        parser.getAttributeBoolean(AttributeName.EXTRACT_NATIVE_LIBS).orElse(true);
        parser.getAttributeString(AttributeName.FULL_BACKUP_CONTENT);
        parser.getAttributeBoolean(AttributeName.FULL_BACKUP_ONLY).orElse(false);

        // Defaults to true when the attribute is absent.
        app.hasCode = parser.getAttributeBoolean(AttributeName.HAS_CODE).orElse(true);

        parser.getAttributeBoolean(AttributeName.HAS_FRAGILE_USER_DATA).orElse(false);
        parser.getAttributeBoolean(AttributeName.HARDWARE_ACCELERATED);
        parser.getAttributeBoolean(AttributeName.IS_GAME).orElse(false);

        app.isSplitRequired = parser.getAttributeBoolean(AttributeName.IS_SPLIT_REQUIRED).orElse(false);

        parser.getAttributeBoolean(AttributeName.KILL_AFTER_RESTORE).orElse(true);
        parser.getAttributeBoolean(AttributeName.LARGE_HEAP).orElse(false);
        parser.getAttributeString(AttributeName.LOGO);
        parser.getAttributeString(AttributeName.MANAGE_SPACE_ACTIVITY);
        parser.getAttributeString(AttributeName.NETWORK_SECURITY_CONFIG);
        parser.getAttributeBoolean(AttributeName.PERSISTENT).orElse(false);
        app.process = parser.getAttributeString(AttributeName.PROCESS);
        parser.getAttributeBoolean(AttributeName.RESTORE_ANY_VERSION).orElse(false);
        parser.getAttributeBoolean(AttributeName.REQUEST_LEGACY_EXTERNAL_STORAGE).orElse(false);
        parser.getAttributeString(AttributeName.REQUIRED_ACCOUNT_TYPE);
        parser.getAttributeBoolean(AttributeName.RESIZEABLE_ACTIVITY);
        parser.getAttributeString(AttributeName.RESTRICTED_ACCOUNT_TYPE);
        parser.getAttributeBoolean(AttributeName.SUPPORTS_RTL).orElse(false);
        parser.getAttributeString(AttributeName.TASK_AFFINITY);
        parser.getAttributeBoolean(AttributeName.TEST_ONLY).orElse(false);
        parser.getAttributeString(AttributeName.THEME);
        parser.getAttributeBoolean(AttributeName.USES_CLEARTEXT_TRAFFIC);
        parser.getAttributeBoolean(AttributeName.VM_SAFE_MODE).orElse(false);

        final List<String> uiOptions =
                parser.getAttributeList(
                AttributeName.UI_OPTIONS,
                NativeCore.d(1466942976));

        if (uiOptions.isEmpty()){
            Arrays.asList(NativeCore.d(1728595711));
        }

        // Looked up by resource id. An absent attribute, or a resolved value of null, leaves icon
        // empty.
        app.icon = parser.findAttributeByResId(AttributeName.ICON).flatMap(
                av -> resolveIcon(formatter, av)
        );

        // Consumes the application's children up to its end tag and dispatches each one to
        // parseChild, so it has to follow every read of the application tag's own attributes.
        app.parseCommonAttributes(parser);

        return app;
    }

    /**
     * Prefers the formatted typed value when both the formatter and the typed value are non-null;
     * otherwise it uses the attribute's display value. A null result becomes Optional.empty().
     */
    public static Optional<String> resolveIcon(final ResourceValueFormatter formatter,
                                               final XmlAttribute xmlAttribute) {
        return Optional.ofNullable(
                !isNull(formatter) && !isNull(xmlAttribute.typedValue) ?
                        formatter.format(xmlAttribute.typedValue) :
                        xmlAttribute.displayValue());
    }
}

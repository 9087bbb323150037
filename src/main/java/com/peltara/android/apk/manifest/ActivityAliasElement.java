/*
 * Builds an ActivityAliasElement from the parser's current start tag. The target-activity
 * attribute is required, and the process is resolved the same way activities resolve it. It then
 * calls parseCommonAttributes on the new object before returning it.
 */
package com.peltara.android.apk.manifest;

import com.peltara.android.xml.AttributeName;
import com.peltara.android.xml.NortaDexPullParser;

public final class ActivityAliasElement extends ManifestComponent3 {

    public ActivityAliasElement(final ApplicationElement parent) {
        super(parent);
    }

    public static ActivityAliasElement parseActivityAlias(final NortaDexPullParser parser,
                                                          final ApplicationElement application) {
        final ActivityAliasElement activityAlias = new ActivityAliasElement(application);

        // A missing target activity throws MissingAttributeException, so no alias is returned in
        // that case.
        final String targetActivity =
                parser.getAttributeString(AttributeName.TARGET_ACTIVITY)
                        .orElseThrow(ActivityAliasElement::targetActivityAttribute);

        final String process =
                parser.getAttributeString(AttributeName.PROCESS)
                        .orElse(application.process.orElse(application.manifest.packageName));

        activityAlias.parseCommonAttributes(parser);

        return activityAlias;
    }

    /**
     * Supplier for orElseThrow above; the exception carries TARGET_ACTIVITY as the missing
     * attribute.
     */
    public static MissingAttributeException targetActivityAttribute() {
        return new MissingAttributeException(AttributeName.TARGET_ACTIVITY);
    }

}

package com.peltara.newsroom.investigation.net;

import com.peltara.bluffdale.messages.presence.AndroidPackageProfile;
import com.peltara.bluffdale.messages.presence.AndroidSplitProfile;
import com.peltara.bluffdale.messages.types.BinaryManifest;
import com.peltara.newsroom.investigation.apk.ApkProfile;
import com.peltara.newsroom.investigation.apk.ApkSplit;
import com.peltara.newsroom.investigation.apk.InstallationDetails;
import com.peltara.newsroom.investigation.apk.ParsedMetadata;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import okio.ByteString;

/**
 * Turns the newsroom's APK profiles into the presence messages sent to the server, field by field;
 * a part the profile does not hold is left unset.
 */
public final class ProtobufTypeConverter {

    private ProtobufTypeConverter() {
    }

    public static BinaryManifest getPBBinaryManifest(Collection<ApkProfile> profiles) {
        List<AndroidPackageProfile> packageProfiles = new ArrayList<>(profiles.size());
        for (ApkProfile profile : profiles) {
            packageProfiles.add(getPBAndroidPackageProfile(profile));
        }
        return new BinaryManifest.Builder().android_package_profiles(packageProfiles).build();
    }

    public static AndroidPackageProfile getPBAndroidPackageProfile(ApkProfile profile) {
        AndroidPackageProfile.Builder builder = new AndroidPackageProfile.Builder()
                .size(profile.getSize())
                .app_name(profile.getAppName());
        if (profile.getSha1() != null) {
            builder.sha1(ByteString.of(profile.getSha1()));
        }
        ParsedMetadata metadata = profile.getParsedMetadata();
        if (metadata != null) {
            builder.parsed_metadata(new com.peltara.bluffdale.messages.presence.ParsedMetadata.Builder()
                    .package_name(metadata.getPackageName())
                    .version_code(metadata.getVersionCode())
                    .version_name(metadata.getVersionName())
                    .build());
        }
        InstallationDetails details = profile.getInstallationDetails();
        if (details != null) {
            builder.installation_details(new com.peltara.bluffdale.messages.presence.InstallationDetails.Builder()
                    .installer(details.getInstaller())
                    .first_install_time(details.getFirstInstallTime())
                    .last_update_time(details.getLastUpdateTime())
                    .source_dir(details.getSourceDir())
                    .public_source_dir(details.getPublicSourceDir())
                    .flags(details.getFlags())
                    .enabled(details.isEnabled())
                    .odex(details.isOdex())
                    .classes_dex(details.isClassesDex())
                    .install_observed(details.isInstallObserved())
                    .install_intent_observed(details.isInstallIntentObserved())
                    .build());
        }
        if (profile.getSplits() != null) {
            List<AndroidSplitProfile> splits = new ArrayList<>();
            for (ApkSplit split : profile.getSplits()) {
                AndroidSplitProfile.Builder splitBuilder = new AndroidSplitProfile.Builder()
                        .size(split.getSize())
                        .split_name(split.getSplitName())
                        .split_source_dir(split.getSplitSourceDir())
                        .split_public_source_dir(split.getSplitPublicSourceDir())
                        .odex(split.isOdex())
                        .classes_dex(split.isClassesDex());
                if (split.getSha1() != null) {
                    splitBuilder.sha1(ByteString.of(split.getSha1()));
                }
                splits.add(splitBuilder.build());
            }
            builder.splits(splits);
        }
        return builder.build();
    }
}

/*
 * Replaces the stored serialized form of an APK profile. upload clears any stored entry for the
 * URI, marks the profile as not installed, logs, and then stores the serializer's output under the
 * same URI.
 */
package com.peltara.newsroom

import android.content.Context
import com.peltara.newsroom.investigation.IProfileSerializer
import com.peltara.newsroom.investigation.apk.ApkProfile
import com.peltara.newsroom.storage.INewsroomStore
import org.slf4j.Logger
import org.slf4j.LoggerFactory
import app.strings.NativeCore
import java.net.URI

class ApkProfileWriter(
  context: Context,
  val serializer: IProfileSerializer<ApkProfile>,
  val store: INewsroomStore,
  val metadata: HashMap<URI?, ApkProfile?>
) {


  companion object {
    val logger: Logger = LoggerFactory.getLogger(ApkProfileWriter::class.java)
  }

  fun upload(
    uri: URI, profile: ApkProfile,
    serializer: IProfileSerializer<ApkProfile>
  ) {
    // The old entry is removed before serializing, so if serialization fails the URI is left with
    // no stored entry; the failure is only logged.
    store.remove(uri)
    profile.installationDetails.setInstalled(false)
    logger.info(NativeCore.decode(1828938791), uri)
    try {
      // This uses the serializer passed to upload, which shadows the property of the same name.
      store.store(uri, serializer.serialize(profile))
    } catch (e: IProfileSerializer.SerializationException) {
      logger.error(NativeCore.decode(1053276776) + uri, e)
    }
  }

}

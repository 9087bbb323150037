/*
 * Builds the task executor that downloads ignore-threat settings; each create call returns a new
 * IgnoreThreatSettingsDownloaderImpl wired to the listener held by this factory.
 */
package com.peltara.threatcore

import android.content.Context
import com.peltara.acron.scheduler.TaskExecutor
import com.peltara.acron.scheduler.TaskExecutorFactory
import com.peltara.commonplatform.Components
import com.peltara.threatcore.internal.IgnoreThreatSettingsDownloaderImpl

/**
 * Factory to create IgnoreThreatSettingsDownloader, the task executor that downloads the ignore threat settings
 */
class IgnoreThreatSettingsDownloaderFactory constructor(
    private val downloadListener: IgnoreThreatSettingsDownloadListener,
) : TaskExecutorFactory {

    constructor() : this(Components.from(ThreatCoreComponent::class.java).ignoreThreatSettingsDownloadListener())

    /**
     * The context argument is not used, and every call yields a fresh executor.
     */
    override fun createTaskExecutor(applicationContext: Context): TaskExecutor = create()

    fun create(): IgnoreThreatSettingsDownloader = IgnoreThreatSettingsDownloaderImpl(downloadListener)
}

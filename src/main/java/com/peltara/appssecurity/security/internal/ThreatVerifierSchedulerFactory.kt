/*
 * Creates the threat verifier executor that the task scheduler runs. Each call builds a new
 * DefaultThreatVerifierScheduler from the SecurityDB and PackageUtils singletons plus the
 * AcronComponent's scheduler accessor, and createTaskExecutor ignores the context it is given.
 */
package com.peltara.appssecurity.security.internal

import android.content.Context
import com.peltara.acron.scheduler.AcronComponent
import com.peltara.acron.scheduler.TaskExecutor
import com.peltara.acron.scheduler.TaskExecutorFactory
import com.peltara.appssecurity.db.SecurityDB
import com.peltara.appssecurity.security.ThreatVerifierScheduler
import com.peltara.appssecurity.util.PackageUtils
import com.peltara.commonplatform.Components

class ThreatVerifierSchedulerFactory : TaskExecutorFactory {

    fun create(): ThreatVerifierScheduler {
        return DefaultThreatVerifierScheduler(SecurityDB.getInstance(),
                PackageUtils.getInstance(),
                Components.from(AcronComponent::class.java).taskSchedulerAccessor())
    }

    override fun createTaskExecutor(applicationContext: Context): TaskExecutor = create()
}

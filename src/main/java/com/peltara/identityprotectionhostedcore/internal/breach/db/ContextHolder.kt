/*
 * Holds one Android Context as a read-only property and nothing else.
 */
package com.peltara.identityprotectionhostedcore.internal.breach.db

import android.content.Context

class ContextHolder(val context: Context)

/*
 * Single-method callback interface: implementers react in onForegrounded, which takes no
 * arguments.
 */
package com.peltara.commonclient.lifecycle.activity

interface OnApplicationForegroundListener {
    fun onForegrounded()
}

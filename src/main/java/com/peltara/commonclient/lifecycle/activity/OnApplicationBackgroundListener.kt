/*
 * Single-method callback interface: implementers react in onBackgrounded, which takes no
 * arguments.
 */
package com.peltara.commonclient.lifecycle.activity

interface OnApplicationBackgroundListener {
    fun onBackgrounded()
}

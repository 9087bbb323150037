package com.peltara.appssecurity.security;

import com.peltara.scan.IHeuristic;

/**
 * The Android flavour of the whitelist heuristic; AssertionReactor reports its assertions as
 * ANDROID_WHITELIST, ahead of the plain whitelist. The scan policy builds none, so it declares
 * nothing of its own.
 */
public abstract class AndroidWhitelistHeuristic implements IHeuristic {
}

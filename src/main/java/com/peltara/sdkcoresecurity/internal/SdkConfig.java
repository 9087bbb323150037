/*
 * Carries no state; SdkRestClientFactory creates one and only dereferences it before fetching the
 * discovery certificate.
 */
package com.peltara.sdkcoresecurity.internal;

public final class SdkConfig
{
}

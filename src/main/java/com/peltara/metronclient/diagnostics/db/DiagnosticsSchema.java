/*
 * An empty final class that declares no constants or members.
 */
package com.peltara.metronclient.diagnostics.db;

public final class DiagnosticsSchema {
}

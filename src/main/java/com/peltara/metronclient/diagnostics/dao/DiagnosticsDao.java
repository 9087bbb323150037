/*
 * An empty interface that declares no methods for implementers.
 */
package com.peltara.metronclient.diagnostics.dao;

public interface DiagnosticsDao {
}

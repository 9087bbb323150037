package com.peltara.shaded.slf4j.impl;

import com.peltara.shaded.slf4j.spi.LoggerFactoryBinder;

import org.slf4j.ILoggerFactory;
import org.slf4j.IMarkerFactory;
import org.slf4j.helpers.BasicMarkerFactory;
import org.slf4j.helpers.NOPMDCAdapter;
import org.slf4j.spi.MDCAdapter;
import org.slf4j.spi.SLF4JServiceProvider;

/**
 * Binds the SDK's {@link LookoutLoggerFactory} to slf4j (registered in
 * META-INF/services/org.slf4j.spi.SLF4JServiceProvider), so the SDK's loggers write through
 * {@link com.peltara.logmanagercore.internal.LookoutLogger2} to logcat and the log files.
 */
public final class StaticLoggerBinder implements LoggerFactoryBinder, SLF4JServiceProvider {
    private final ILoggerFactory loggerFactory = new LookoutLoggerFactory();
    private final IMarkerFactory markerFactory = new BasicMarkerFactory();
    private final MDCAdapter mdcAdapter = new NOPMDCAdapter();

    @Override
    public ILoggerFactory getLoggerFactory() {
        return loggerFactory;
    }

    @Override
    public String getLoggerFactoryClassStr() {
        return LookoutLoggerFactory.class.getName();
    }

    @Override
    public IMarkerFactory getMarkerFactory() {
        return markerFactory;
    }

    @Override
    public MDCAdapter getMDCAdapter() {
        return mdcAdapter;
    }

    @Override
    public String getRequestedApiVersion() {
        return "2.0.99";
    }

    @Override
    public void initialize() {
    }
}

/*
 * Plain holder for the shared objects that ServiceLocator creates lazily; each field stays null
 * until the matching getter fills it.
 */
package com.ralnevio.documentreader.api;

import java.util.ArrayList;

import app.checkout.util.CheckoutUtils;
import app.util5.NamedExecutor;

public final class ServiceRegistry {
    public NamedExecutor mainScheduler;
    public NamedExecutor workScheduler;
    public StringListHolder settings;
    public UniversalDataTransceiver dataTransceiver;
    public ReaderConfig cache;
    public ReaderSession reader;
    public DocumentReader documentReader;
    public CoreWrapper core;
    public final ArrayList listeners = new ArrayList<>();
    public final CheckoutUtils bootstrapper = CheckoutUtils.INSTANCE;
}

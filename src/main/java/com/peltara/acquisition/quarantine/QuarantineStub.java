package com.peltara.acquisition.quarantine;

/**
 * Has no fields or methods and cannot be subclassed.
 */
public final class QuarantineStub {}

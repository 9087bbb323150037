package com.peltara.devicecheckin;

public final class R {
    private R() {}
}

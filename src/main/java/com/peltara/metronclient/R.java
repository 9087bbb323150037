package com.peltara.metronclient;

public final class R {
    private R() {}
}

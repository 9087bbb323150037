package com.peltara.acquisition.gate.quota;

public final class QuotaRecovery {

    public final double recoveryRate;

    public QuotaRecovery(double recoveryRate) {
        // Rate is bytes of quota per elapsed millisecond; a non-positive rate could never recover.
        if (recoveryRate <= 0) {
            throw new IllegalArgumentException(
                    "Recovery rate has to be >0, not: "
                            + recoveryRate);
        }
        this.recoveryRate = recoveryRate;
    }
}

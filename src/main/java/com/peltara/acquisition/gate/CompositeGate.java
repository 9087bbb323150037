package com.peltara.acquisition.gate;

import java.util.List;

/**
 * Opens when all sub-gates are open.
 */
public final class CompositeGate implements Gate.GateListener {

    public final Gate gate;

    public int openCount;

    public final int total;

    public final Object lock = new Object();

    public CompositeGate(Gate gate, List<Gate> subGates) {
        this.gate = gate;
        total = subGates.size();
        openCount = 0;

        // Everything is closed before listening, so openCount starts from zero open. Repeated
        // opens or closes send no notification, so the count tracks real transitions. With three
        // sub-gates, this opens only after all three report open.
        gate.close();
        for (Gate subgate : subGates) {
            subgate.close();
            subgate.listeners.add(this);
        }
    }

    @Override
    public void onStateChanged(boolean open) {
        synchronized (lock) {
            if (open) {
                openCount++;
            } else {
                openCount--;
            }
            if (openCount == total) {
                gate.open();
            } else {
                gate.close();
            }
        }
    }
}

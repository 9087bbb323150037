/*
 * Supplies the calling thread's ThreadLocalRandom whenever random() asks for a generator.
 */
package app.random

import app.rng.RandomSource
import java.util.Random
import java.util.concurrent.ThreadLocalRandom

class ThreadLocalRandomProvider : RandomSource() {
    override fun random(): Random {
        return ThreadLocalRandom.current()
    }
}

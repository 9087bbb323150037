package app.rng

/** A source of a java.util.Random that each caller may take afresh. */
abstract class RandomSource {
    abstract fun random(): java.util.Random
}

/*
 * Keeps one backing object chosen by the constructor and casts it in each method: weightedAverage
 * needs the Set, add and addAll need the capacity-sized list, and matchesPattern needs the
 * no-argument PatternFactory; other combinations fail at the cast.
 */
package face.scoring

import app.net.ApiService
import attribute.ScoredAttribute
import attribute.WeightedAttribute
import com.bribetra.iface.Face
import metadata.PatternSpec
import regex.PatternFactory
import app.strings.NativeCore
import java.util.Collections

@Suppress("UNCHECKED_CAST")
class FaceScorer {
    // Backing object depends on the constructor used: a set of weighted attributes,
    // a list, a pattern factory or a service instance.
    val values: Any?

    constructor(values: Set<*>?) {
        this.values = values
    }

    constructor(apiService: ApiService) {
        values = apiService
    }

    constructor() {
        values = PatternFactory()
    }

    constructor(expectedQuality: Int) {
        values = ArrayList<Any?>(expectedQuality)
    }

    /**
     * Divides the weight-scaled score total by the weight total; for example, scores 0.8 at weight
     * 2 and 0.5 at weight 1 give (1.6 + 0.5) / 3 = 0.7.
     */
    fun weightedAverage(face: Face): Double {
        var sum = 0.0
        var weightSum = 0.0

        for (scored in getMapOfFaceAttributeWeight(face)) {
            val weight = scored.attribute.weight
            sum += scored.score * weight
            weightSum += weight
        }

        // An empty attribute set or all-zero weights return 0.0 instead of dividing by zero.
        return if (weightSum == 0.0) {
            0.0
        } else {
            sum / weightSum
        }
    }

    /**
     * Scores every weighted attribute against the face's matching attribute, using that
     * attribute's own scoring function and parameter.
     */
    private fun getMapOfFaceAttributeWeight(face: Face): Set<ScoredAttribute> {
        val scoredValues = HashSet<ScoredAttribute>()

        for (weightedAttribute in values as Set<WeightedAttribute>) {
            val faceAttribute = face.getAttribute(weightedAttribute.attributeId)
            val score = weightedAttribute.scoringFunction.score(faceAttribute, weightedAttribute.parameter)

            scoredValues.add(ScoredAttribute(weightedAttribute, score))
        }

        return scoredValues
    }

    fun add(value: Any?) {
        (values as ArrayList<Any?>).add(value)
    }

    // Appends the elements of an array, collection, iterable or iterator.
    fun addAll(items: Any?) {
        val list = values as ArrayList<Any?>
        if (items != null) {
            if (items is Array<*>) {
                // An empty array adds nothing and ends the method; null input also leaves the list
                // unchanged.
                if (items.size > 0) {
                    list.ensureCapacity(list.size + items.size)
                    Collections.addAll(list, *items)
                    return
                }
            } else {
                if (items is Collection<*>) {
                    list.addAll(items)
                    return
                }
                if (items is Iterable<*>) {
                    for (item in items) {
                        list.add(item)
                    }
                } else {
                    // Anything other than an array, iterable or iterator is rejected with an
                    // exception naming its runtime class.
                    if (items !is Iterator<*>) {
                        throw UnsupportedOperationException(NativeCore.d(1685949027) + items.javaClass)
                    }
                    while (items.hasNext()) {
                        list.add(items.next())
                    }
                }
            }
        }
    }

    // True only when the whole sequence matches the spec's pattern.
    fun matchesPattern(sequence: CharSequence, spec: PatternSpec): Boolean {
        val pattern = spec.pattern
        // An empty pattern never matches; otherwise lookingAt only screens for a prefix match
        // before matches checks the whole sequence.
        if (pattern.length != 0) {
            val matcher = (values as PatternFactory).getPattern(pattern).matcher(sequence)
            if (matcher.lookingAt()) {
                return matcher.matches()
            }
        }
        return false
    }
}

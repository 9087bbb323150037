/*
 * Orders Embassy objects by their embassy country's id; compareValues puts a null id before any
 * non-null one and otherwise uses natural order.
 */
package app.audit;

import com.miterel.biometricselfenrolment.domain.model.Embassy;

import java.util.Comparator;

import kotlin.comparisons.ComparisonsKt;

public final class EmbassyComparator<T> implements Comparator {
    @Override
    public final int compare(Object obj, Object obj2) {
        return ComparisonsKt.compareValues(((Embassy) obj).getEmbassyCountry().getCountryId(), ((Embassy) obj2).getEmbassyCountry().getCountryId());
    }
}

package functions;

import com.peltara.android.apk.manifest.MetaProperty;

import java.util.Optional;
import java.util.function.Function;

/** The value of a manifest meta property, empty when it has none (ManifestComponent2). */
public final class MetaPropertyValue implements Function<MetaProperty, Optional<String>> {
    @Override
    public Optional<String> apply(MetaProperty property) {
        return property.value;
    }
}

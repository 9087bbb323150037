/*
 * Extends Jackson's ObjectMapper, built on a plain JsonFactory, and gives copy and version lookup
 * results of its own type.
 */
package json.mapper;

import com.fasterxml.jackson.core.JsonFactory;
import com.fasterxml.jackson.core.Version;
import com.fasterxml.jackson.databind.ObjectMapper;

import com.fasterxml.jackson.databind.cfg.PackageVersion;

public final class JsonMapper extends ObjectMapper {
    public JsonMapper() {
        super(new JsonFactory());
    }

    /**
     * Copy constructor used by copy(); ObjectMapper's own copy constructor carries over the source
     * mapper's configuration.
     */
    public JsonMapper(ObjectMapper src) {
        super(src);
    }

    @Override // com.fasterxml.jackson.databind.ObjectMapper
    public final ObjectMapper copy() {
        _checkInvalidCopy(JsonMapper.class);
        return new JsonMapper(this);
    }

    @Override // com.fasterxml.jackson.core.ObjectCodec
    public final JsonFactory getFactory() {
        return this._jsonFactory;
    }

    @Override // com.fasterxml.jackson.core.ObjectCodec
    public final Version version() {
        // Reports the jackson-databind package version, not a version specific to this class.
        return PackageVersion.VERSION;
    }
}

/*
 * Immutable key for a generic Type. The constructor canonicalizes the type with Gson's $Gson$Types
 * and caches its raw type and hash. Equality compares canonical types, so tokens built from
 * equivalent types match.
 */
package app.typetoken;

import java.lang.reflect.Type;
import java.util.Objects;

import com.google.gson.internal.$Gson$Types;

public final class TypeToken2 <T> {
	
	public final Class<? super T> rawType;
	public final Type type;
	public final int hash;

	public TypeToken2(Type type)
	{
		// A null type fails here, before canonicalize is reached.
		Objects.requireNonNull(type);

		this.type = $Gson$Types.canonicalize(type);
		this.rawType = (Class)$Gson$Types.getRawType(this.type);
		this.hash = this.type.hashCode();
	}

	@Override
	public final boolean equals(Object other) {
		boolean result = true;
		if(!(other instanceof TypeToken2) || !$Gson$Types.equals(this.type , ((TypeToken2)other).type))
		result = false;
		return result;
	}

	@Override
	public final int hashCode() {
		return this.hash;
	}

	@Override
	public final String toString() {
		return $Gson$Types.typeToString(this.type);
	}
}

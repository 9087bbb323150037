package app.sorting;

import country.EmbassyCountry;
import types.TypeCapture;

public final class TypeHolder {

    /**
     * The anonymous subclass keeps EmbassyCountry as a type argument that can be read at runtime.
     */
    public static final TypeCapture.Token<EmbassyCountry> typeToken = new TypeCapture.Token<EmbassyCountry>() {};

}

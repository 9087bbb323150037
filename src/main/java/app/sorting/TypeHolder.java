/*
 * The anonymous subclass keeps EmbassyCountryResponse as a runtime type that Gson can use to
 * deserialize that response.
 */
package app.sorting;

import com.google.gson.reflect.TypeToken;
import com.miterel.biometricselfenrolment.data.remote.model.EmbassyCountryResponse;

public final class TypeHolder {

    public static final TypeToken<EmbassyCountryResponse> typeToken = new TypeToken<EmbassyCountryResponse>() {};

}

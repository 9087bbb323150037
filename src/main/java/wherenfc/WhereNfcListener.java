package wherenfc;

import com.miterel.biometricselfenrolment.presentation.whereisnfc.WhereNFCActivity;

/** Injects WhereNFCActivity; the activity component implements it. */
public interface WhereNfcListener {
    void onWhereNfc(WhereNFCActivity activity);
}

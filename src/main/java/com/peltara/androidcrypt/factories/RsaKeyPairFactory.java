package com.peltara.androidcrypt.factories;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.security.KeyPairGeneratorSpec;


import com.peltara.androidcrypt.CryptException;
import com.peltara.androidcrypt.KeyInfo;
import com.peltara.androidcrypt.wrappers.KeyPairWrapper;

import java.math.BigInteger;
import java.security.KeyPairGenerator;
import java.util.Calendar;
import java.util.Date;

import javax.security.auth.x500.X500Principal;

/**
 * Generate a RSA public/private key pair.
 *
 */
@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
public final class RsaKeyPairFactory {

    /**
     * Needed by KeyPairGeneratorSpec.Builder, which this class targets from API 18.
     */
    public final Context context;

    public final String alias;

    public final String subject;

    /**
     * Constructor.
     * @param context the Android context
     * @param keyInfo the key info
     */
    public RsaKeyPairFactory(Context context, KeyInfo keyInfo) {
        this.context = context;
        // Both alias and subject are fixed at construction, so every call to createRsaKeyPair uses
        // the same values.
        this.alias = keyInfo.getAlias();

        // generate a subject string from cn and ou
        this.subject = "CN=" + keyInfo.getCn() + ", OU=" + keyInfo.getOu();
    }

    /**
     * Generate the key pair.
     *
     * @return the keypair wrapper
     * @throws CryptException exception on crypt error
     */
    public final KeyPairWrapper createRsaKeyPair() throws CryptException {
        try {
            // validity of certificate (years from today)
            Calendar start = Calendar.getInstance();
            // Calendar.add below mutates the same instance, so the start date must be captured
            // first.
            Date startDate = start.getTime();

            // The certificate is valid from now for ten years.
            start.add(Calendar.YEAR, 10);
            Date endDate = start.getTime();

            KeyPairGenerator kpGenerator = KeyPairGenerator.getInstance("RSA", "AndroidKeyStore");

            KeyPairGeneratorSpec.Builder builder = new KeyPairGeneratorSpec.Builder(context);
            builder.setAlias(alias);
            // start date
            builder.setStartDate(startDate);
            // end date
            builder.setEndDate(endDate);
            // Every certificate made here gets serial number 1.
            builder.setSerialNumber(BigInteger.ONE);
            // X500Principal rejects a malformed distinguished name with IllegalArgumentException,
            // which becomes CryptException below.
            builder.setSubject(new X500Principal(subject));

            KeyPairGeneratorSpec keySpec = builder.build();

            // initialize and create key pair
            kpGenerator.initialize(keySpec);

            return new KeyPairWrapper(kpGenerator.generateKeyPair());
        } catch (Throwable t) {
            // Throwable is caught, so Errors from the keystore provider are also wrapped.
            throw new CryptException(t);
        }
    }
}

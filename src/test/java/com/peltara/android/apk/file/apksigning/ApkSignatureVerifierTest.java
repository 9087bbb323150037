package com.peltara.android.apk.file.apksigning;

import static org.junit.Assert.assertTrue;

import java.util.Optional;

import org.junit.Test;

public class ApkSignatureVerifierTest {

  @Test
  public void v4SignatureStillGivesTheChainsOfTheOtherSchemes() {
    ApkSignatureVerifier verifier = new ApkSignatureVerifier(null, Optional.empty(), Optional.empty(),
        Optional.empty(), Optional.empty(), Optional.of(new V4SignatureHolder(new SignatureV4(), 0L)));
    assertTrue(verifier.getCertificateChains().isEmpty());
  }
}

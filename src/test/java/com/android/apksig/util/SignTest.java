/*
 * Tests signing of a bundled unsigned APK with a test keystore loaded from the classpath, checking
 * the verification string for each plan and that a non-APK input makes signing answer false. The
 * sign helper reloads the keystore on every call, and signAndVerify always writes to the same
 * signed.apk in the temporary folder, so each call overwrites the previous output before it is
 * verified.
 */
package com.android.apksig.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.security.KeyStore;
import java.security.PrivateKey;
import java.security.cert.X509Certificate;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class SignTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private boolean sign(File in, File out, int planUsed) throws Exception {
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (InputStream stream = getClass().getResourceAsStream("/test.p12")) {
            keyStore.load(stream, "android".toCharArray());
        }
        PrivateKey privateKey = (PrivateKey) keyStore.getKey("test", "android".toCharArray());
        X509Certificate certificate = (X509Certificate) keyStore.getCertificate("test");
        return Sign.sign(in, out, privateKey, certificate, planUsed);
    }

    private String signAndVerify(int planUsed) throws Exception {
        File out = new File(folder.getRoot(), "signed.apk");
        assertTrue(sign(new File(getClass().getResource("/unsigned.apk").toURI()), out, planUsed));
        return Verify.verify(out);
    }

    @Test
    public void signsWithTheSchemesOfThePlan() throws Exception {
        // The expected strings show the format: a validity flag followed by each scheme found,
        // each entry ending in a bar; plan 1 yields only V1, while plan 0 yields both V1 and V2.
        assertEquals("true|V1|", signAndVerify(1));
        assertEquals("true|V1|V2|", signAndVerify(0));
        // Without a v1 signature, apksig refuses an APK meant for platforms before API 24.
        assertEquals("false|V2|", signAndVerify(2));
    }

    @Test
    public void answersFalseWhenTheInputIsNotAnApk() throws Exception {
        File in = folder.newFile("notes.txt");
        Files.writeString(in.toPath(), "not an apk");
        assertFalse(sign(in, new File(folder.getRoot(), "out.apk"), 1));
    }
}

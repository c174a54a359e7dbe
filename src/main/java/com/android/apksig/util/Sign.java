/*
 * Signs an APK with one private key and certificate through apksig's ApkSigner, writing the result
 * to a second file and reporting success as a boolean. The method builds a single signer config,
 * then configures the APK signer builder with the input, output, creator label, minimum SDK and
 * the v1/v2 schemes chosen by planUsed.
 */
package com.android.apksig.util;

import com.android.apksig.ApkSigner;

import java.io.File;
import java.security.PrivateKey;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.List;

public class Sign {

    public static boolean sign(File in, File out, PrivateKey privateKey, X509Certificate certificate, int planUsed){
        boolean isSigned = false;
        // The lowest Android API level the signed output targets, passed to setMinSdkVersion
        // below.
        int minSdkVersion = 14;
        // create signer config with the private key and certificate
        List<X509Certificate> certificates = new ArrayList<>();
        certificates.add(certificate);
        // In v1 signing, "CERT" becomes the base name of the signature files under META-INF, such
        // as CERT.SF.
        ApkSigner.SignerConfig.Builder builder = new ApkSigner.SignerConfig.Builder("CERT", privateKey, certificates);
        ApkSigner.SignerConfig signerConfig = builder.build();
        List<ApkSigner.SignerConfig> signerConfigs = new ArrayList<>();
        signerConfigs.add(signerConfig);

        // sign the apk
        ApkSigner.Builder apkBuilder = new ApkSigner.Builder(signerConfigs);
        apkBuilder.setInputApk(in);
        apkBuilder.setOutputApk(out);
        apkBuilder.setCreatedBy("NP");
        apkBuilder.setMinSdkVersion(minSdkVersion);
        // 1: V1 only, 2: V2 only, anything else: V1 and V2
        switch (planUsed) {
            case 1:
                apkBuilder.setV1SigningEnabled(true);
                apkBuilder.setV2SigningEnabled(false);
                break;
            case 2:
                apkBuilder.setV1SigningEnabled(false);
                apkBuilder.setV2SigningEnabled(true);
                break;
            default:
                apkBuilder.setV1SigningEnabled(true);
                apkBuilder.setV2SigningEnabled(true);
                break;
        }

        // build() sits outside the try, so a failure while building reaches the caller instead of
        // returning false.
        ApkSigner signer = apkBuilder.build();

        try {
            signer.sign();
            isSigned = true;
        }
        catch(Exception exception)
        {
            // Any Exception thrown by sign(), such as an I/O or key failure, becomes false.
            isSigned = false;
        }

        return isSigned;
    }
}

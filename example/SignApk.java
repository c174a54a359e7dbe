/*
 * Command-line driver that loads a PKCS12 keystore, takes the private key and certificate stored
 * under one alias, signs the input APK into the output file with the chosen plan number, then
 * prints the boolean sign result and the verification string read back from the written output.
 */
import com.android.apksig.util.Sign;
import com.android.apksig.util.Verify;

import java.io.File;
import java.io.FileInputStream;
import java.security.KeyStore;
import java.security.PrivateKey;
import java.security.cert.X509Certificate;

/** Usage: SignApk <in.apk> <out.apk> <keystore.p12> <password> <alias> <plan: 1, 2 or other> */
public class SignApk {
    public static void main(String[] args) throws Exception {
        char[] password = args[3].toCharArray();
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (FileInputStream stream = new FileInputStream(args[2])) {
            keyStore.load(stream, password);
        }
        // The store password is reused to unlock the key entry, so the key must share it.
        PrivateKey privateKey = (PrivateKey) keyStore.getKey(args[4], password);
        X509Certificate certificate = (X509Certificate) keyStore.getCertificate(args[4]);

        File out = new File(args[1]);
        System.out.println("signed: " + Sign.sign(new File(args[0]), out, privateKey, certificate, Integer.parseInt(args[5])));
        System.out.println("verified: " + Verify.verify(out));
    }
}

/*
 * Checks an APK's signature with ApkVerifier and returns the result as a pipe-delimited string:
 * the verified flag, then each scheme that has signers. Each call creates its own Verify instance
 * to gather the flag and the plan list.
 */
package com.android.apksig.util;

import com.android.apksig.ApkVerifier;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class Verify{
    private List<String> signPlans = new ArrayList<String>();
    private boolean isVerified = false;

    private void addSignPlan(String plan)
    {
        // Empty names are ignored, and duplicates are skipped so each plan appears once, in the
        // order first added.
        if (plan.isEmpty()) {
            return;
        }

        if(!signPlans.contains(plan))
        {
            signPlans.add(plan);
        }
    }

    public static String verify(File apk){
        String result;
        Verify verify = new Verify();

        ApkVerifier.Builder apkBuilder = new ApkVerifier.Builder(apk);
        ApkVerifier apkVerifier = apkBuilder.build();

        //check sign
        try {
            // If verify() throws an Exception or Error, both are swallowed and the flag stays
            // false.
            ApkVerifier.Result apkResult = apkVerifier.verify();
            verify.isVerified = apkResult.isVerified();

            if(apkResult.getV1SchemeSigners().size() > 0)
            {
                verify.addSignPlan("V1");
            }

            if(apkResult.getV2SchemeSigners().size() > 0)
            {
                verify.addSignPlan("V2");
            }
        }
        catch (Exception e) {

        }
        catch (Error e){
            
        }


        // format: "<verified>|<plan>|<plan>|..."
        result = verify.isVerified + "|";
        // Every entry gets a trailing pipe, so a verified APK with both schemes gives
        // "true|V1|V2|" and a failed check gives "false|".
        for (String plan: verify.signPlans) {
            result += plan + "|";
        }

        return result;
    }
}

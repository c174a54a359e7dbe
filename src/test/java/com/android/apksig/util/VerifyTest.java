/*
 * Checks that verifying either an unsigned APK or a plain text file yields only the false flag,
 * with no scheme entries after it.
 */
package com.android.apksig.util;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class VerifyTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void answersFalseForAnUnsignedApkAndForAFileThatIsNotAnApk() throws Exception {
        assertEquals("false|", Verify.verify(new File(getClass().getResource("/unsigned.apk").toURI())));
        // The text file is created in a temporary folder that JUnit deletes after the test.
        File notApk = folder.newFile("notes.txt");
        Files.writeString(notApk.toPath(), "not an apk");
        assertEquals("false|", Verify.verify(notApk));
    }
}

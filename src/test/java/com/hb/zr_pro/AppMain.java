package com.hb.zr_pro;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;

/**
 * Starts the app outside surefire, in Maven's JVM: mvn -q test-compile exec:java -Dserver.url=http://127.0.0.1:8088/
 * Then type commands: click ID, text, shot [FILE], idle [MS], quit. To pipe commands in, run
 * mvn -q test-compile first and then mvn -q exec:java alone: in one run the build's exec:exec step (AarAapt)
 * reads stdin while it runs and swallows what was piped.
 */
public class AppMain {
    public static void main(String[] args) {
        System.setProperty("robolectric.usePreinstrumentedJars", "false");
        if (System.getProperty("app.interactive") == null) System.setProperty("app.interactive", "true");
        Result r = new JUnitCore().run(AppLauncher.class);
        for (Failure f : r.getFailures()) {
            System.err.println(f.getTrace());
        }
        System.exit(r.wasSuccessful() ? 0 : 1);
    }
}

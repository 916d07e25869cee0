package report;

import android.util.Log;

/** Stand-in for the FunReport SDK's report setup (not served): init() starts device reporting. */
public final class ReportSetup {
    private ReportSetup() {}

    public static void init() {
        Log.i("FunReport", "report setup");
    }
}

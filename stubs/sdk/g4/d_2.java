package g4;

import android.content.Context;

/**
 * Stand-in for the FunReport SDK's configuration (not served; its short names are kept), built
 * with {@link a_2}.
 */
public final class d_2 {
    public final Context context;
    public final String token;
    public final int appId;
    public final boolean reportEnabled;
    public final boolean tokenFound;
    public final boolean debug;
    public final c_2 callback;

    private d_2(a_2 b) {
        context = b.context;
        token = b.token;
        appId = b.appId;
        reportEnabled = b.reportEnabled;
        tokenFound = b.tokenFound;
        debug = b.debug;
        callback = b.callback;
    }

    /** The builder: g token, b app id, c reporting on, e saved token found, f callback, d debug, a build. */
    public static final class a_2 {
        private final Context context;
        private String token = "";
        private int appId;
        private boolean reportEnabled;
        private boolean tokenFound;
        private boolean debug;
        private c_2 callback;

        public a_2(Context context) {
            this.context = context;
        }

        public a_2 g(String token) {
            this.token = token;
            return this;
        }

        public a_2 b(int appId) {
            this.appId = appId;
            return this;
        }

        public a_2 c(boolean reportEnabled) {
            this.reportEnabled = reportEnabled;
            return this;
        }

        public a_2 e(boolean tokenFound) {
            this.tokenFound = tokenFound;
            return this;
        }

        public a_2 f(c_2 callback) {
            this.callback = callback;
            return this;
        }

        public a_2 d(boolean debug) {
            this.debug = debug;
            return this;
        }

        public d_2 a() {
            return new d_2(this);
        }
    }
}

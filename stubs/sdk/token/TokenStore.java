package token;

import android.content.Context;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.UUID;

/**
 * Stand-in for the FunReport SDK's device token store (not served): one random token per
 * install, kept in a file.
 */
public final class TokenStore {
    private TokenStore() {}

    private static File file(Context context) {
        return new File(context.getFilesDir(), "report_token");
    }

    /** The token saved earlier, or null on a fresh install. */
    public static String findSaved(Context context) {
        File f = file(context);
        if (!f.isFile()) {
            return null;
        }
        try {
            return new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8);
        } catch (IOException e) {
            return null;
        }
    }

    /** The saved token, made and saved first when there is none. */
    public static String getToken(Context context) {
        String saved = findSaved(context);
        if (saved != null) {
            return saved;
        }
        String token = UUID.randomUUID().toString();
        try {
            Files.write(file(context).toPath(), token.getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            // An unsaved token still identifies this run.
        }
        return token;
    }
}

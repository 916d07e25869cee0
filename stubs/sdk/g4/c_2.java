package g4;

/**
 * Stand-in for the FunReport SDK's callback (the SDK is not served; its short names are kept):
 * a() when the SDK is ready, b(extraJson) with what the server sent back.
 */
public interface c_2 {
    void a();

    void b(String extraJson);
}

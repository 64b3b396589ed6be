// Stand-in for the ByteDance conversion SDK under the obfuscated names the code calls (an ad
// service); not rebuilt. The SDK's listener.
package m;

public interface a_2 {
    /** The SDK started. */
    void onInitSuccess();

    /** Another error, with its code. */
    void a(int code, Throwable throwable);

    /** The SDK failed to start, with its code. */
    void b(int code, Throwable throwable);

    /** An event was not sent: its name, the code and the request id. */
    void c(String eventName, int code, String requestId, Throwable throwable);

    /** An event was sent: its name and the request id. */
    void d(String eventName, String requestId);
}

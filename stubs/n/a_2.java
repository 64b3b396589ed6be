// Stand-in for the ByteDance conversion SDK under the obfuscated names the code calls (an ad
// service); not rebuilt. The SDK's config: keeps the flag and the listener.
package n;

public class a_2 {
    private boolean enabled;
    private m.a_2 listener;

    public a_2 i(boolean value) {
        enabled = value;
        return this;
    }

    public a_2 j(m.a_2 value) {
        listener = value;
        return this;
    }

    public m.a_2 getListener() {
        return listener;
    }
}

/*
 * Holds session connection settings and credentials in public mutable fields. The constructor
 * calls initDefaults, which calls resetFields for the connection fields and then sets the
 * credential fields; setCredentials later replaces user, token and payload.
 */
package app.session2;

import app.strings.NativeCore;

public class SessionConfig {
    public String label;
    public String title;
    public String url;
    public String host;
    public String path;
    public String token;
    public int count;
    public String name;
    public String key;
    public String sessionToken;
    public String userId;
    public byte[] payload;

    /**
     * Every value set here is overwritten by initDefaults and resetFields before the constructor
     * returns.
     */
    public SessionConfig() {
        String n = NativeCore.lookupString(766756444);
        this.title = n;
        this.label = n;
        this.url = n;
        this.host = n;
        this.path = n;
        this.token = n;
        this.count = 0;
        this.name = n;
        this.key = n;
        this.sessionToken = n;
        this.userId = n;
        this.payload = new byte[0];
        initDefaults();
    }

    public void initDefaults() {
        // Calling resetFields alone leaves the credential fields set below untouched.
        resetFields();
        String zero = NativeCore.lookupString(250135451);
        this.name = zero;
        this.key = zero;
        this.sessionToken = zero;
        this.userId = zero;
        this.payload = new byte[0];
    }

    public void resetFields() {
        String n = NativeCore.lookupString(1104413805);
        this.label = n;
        this.title = n;
        this.url = n;
        this.host = n;
        // path alone comes from TextCodec.convert, not the shared lookup value.
        this.path = TextCodec.convert("",
                5414, 3, 121);
        this.token = n;
        this.count = 0;
    }

    public void setCredentials(String username, String password, byte[] avatar) {
        this.userId = username;
        this.sessionToken = password;
        this.payload = avatar;
        // A null avatar becomes an empty array, so payload is never null afterwards.
        if (avatar == null) {
            this.payload = new byte[0];
        }
    }

    // Transforms the bytes of s with the given key, then again with 8.
    public static String buildString(int key, String s) {
        // Encoding and decoding both use the platform default charset.
        byte[] raw = s.getBytes();
        byte[] prefix = ByteUtil.transformBytes(key, raw);
        byte[] restored = ByteUtil.transformBytes(8, prefix);
        return new String(restored);
    }

}

package app.checkout.util;

/**
 * A login and password pair.
 */
public final class Credentials {
    public final Object login;
    public final Object password;

    public Credentials(Object login, Object password) {
        this.login = login;
        this.password = password;
    }
}

package app.payment.details;

import java.util.Objects;

/** The email account of a stored token (a wallet paid by email): its holder and address. */
public final class EmailDetails {
    public final String holder;
    public final String email;

    public EmailDetails(String holder, String email) {
        this.holder = holder;
        this.email = email;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof EmailDetails && Objects.equals(holder, ((EmailDetails) o).holder)
                && Objects.equals(email, ((EmailDetails) o).email);
    }

    @Override
    public int hashCode() {
        return Objects.hash(holder, email);
    }
}

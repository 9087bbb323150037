package app.payment.details;

import java.util.Objects;

/** The bank account of a stored token: its holder and IBAN. */
public final class BankDetails {
    public final String holder;
    public final String iban;

    public BankDetails(String holder, String iban) {
        this.holder = holder;
        this.iban = iban;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof BankDetails && Objects.equals(holder, ((BankDetails) o).holder)
                && Objects.equals(iban, ((BankDetails) o).iban);
    }

    @Override
    public int hashCode() {
        return Objects.hash(holder, iban);
    }
}

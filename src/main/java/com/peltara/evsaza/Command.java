/*
 * Holds an immutable issuer and subject pair and rejects null or empty values in the constructor,
 * so equals and hashCode can dereference both fields without null checks. Two commands are equal
 * only when both strings match, and the hash is built from the same two fields in the same order.
 */
package com.peltara.evsaza;

import org.apache.commons.lang3.StringUtils;

import app.strings.NativeCore;

/**
 * Command class that contains the details of a evsaza command.
 *
 */
public class Command {
    public final String issuer;
    public final String subject;

    public Command(String issuer, String subject) {
        // StringUtils.isEmpty treats both null and "" as empty, so either one throws here, while a
        // whitespace-only string passes.
        if (StringUtils.isEmpty(issuer)){
            throw new IllegalArgumentException(NativeCore.d(258374259));
        }

        if (StringUtils.isEmpty(subject)) {
            throw new IllegalArgumentException(NativeCore.d(543732671));
        }

        this.issuer = issuer;
        this.subject = subject;
    }

    public String getIssuer() {
        return issuer;
    }

    public String getSubject() {
        return subject;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        Command command = (Command) o;

        return issuer.equals(command.issuer)
                && subject.equals(command.subject);
    }

    @Override
    public int hashCode() {
        org.apache.commons.lang3.builder.HashCodeBuilder builder = new org.apache.commons.lang3.builder.HashCodeBuilder();
        builder.append(issuer);
        builder.append(subject);

        return builder.toHashCode();
    }

}

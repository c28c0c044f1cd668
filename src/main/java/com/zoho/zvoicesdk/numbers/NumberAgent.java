/*
 * Value object for an agent with an id, a name and an email. equals, hashCode and toString all
 * cover these three fields.
 */
package com.zoho.zvoicesdk.numbers;

public final class NumberAgent {

    public final String id;
    public final String name;
    public final String email;

    public NumberAgent(String id, String name, String email) {
        this.id = id;
        this.name = name;
        this.email = email;
    }

    /** The e-mail address under the name the agent picker reads. */
    public String getEmailId() {
        return email;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof NumberAgent)) {
            return false;
        }
        NumberAgent numberAgent = (NumberAgent) other;
        // A null id, name or email makes this throw NullPointerException, and hashCode behaves the
        // same way.
        return this.id.equals(numberAgent.id) && this.name.equals(numberAgent.name) && this.email.equals(numberAgent.email);
    }

    @Override
    public final int hashCode() {
        return this.email.hashCode() + (this.id.hashCode() * 31 + this.name.hashCode()) * 31;
    }

    @Override
    public final String toString() {
        return "NumberAgent(id=" + this.id + ", name=" + this.name + ", email=" + this.email + ")";
    }
}

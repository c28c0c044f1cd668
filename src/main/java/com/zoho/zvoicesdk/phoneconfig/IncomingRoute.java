/*
 * Immutable pairing of a route kind with its target string, equal only when both parts match.
 */
package com.zoho.zvoicesdk.phoneconfig;

public final class IncomingRoute {
    public final IncomingRouteKind kind;
    public final String value;

    public IncomingRoute(IncomingRouteKind kind, String value) {
        this.kind = kind;
        this.value = value;
    }

    @Override public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof IncomingRoute)) return false;
        IncomingRoute that = (IncomingRoute) o;
        // Both kind and value are dereferenced here and in hashCode, so a route is expected to
        // hold non-null values.
        return kind == that.kind && value.equals(that.value);
    }

    @Override public int hashCode() {
        int r = kind.hashCode();
        return 31 * r + value.hashCode();
    }

    @Override public String toString() {
        return "IncomingRoute(kind=" + kind + ", value=" + value + ")";
    }
}

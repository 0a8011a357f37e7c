package com.github.ellazo.v4.type;

import org.jetbrains.annotations.NotNull;

/**
 * The access levels GitHub reports as a repository's viewerPermission.
 */
public enum RepositoryPermission {
    ADMIN("ADMIN"),

    MAINTAIN("MAINTAIN"),

    WRITE("WRITE"),

    TRIAGE("TRIAGE"),

    READ("READ"),

    /**
     * Any value this enum does not know, such as one the schema adds later.
     */
    $UNKNOWN("$UNKNOWN");

    private final String rawValue;

    RepositoryPermission(String rawValue) {
        this.rawValue = rawValue;
    }

    public String rawValue() {
        return rawValue;
    }

    @NotNull
    public static RepositoryPermission safeValueOf(String rawValue) {
        for (RepositoryPermission value : values()) {
            if (value.rawValue.equals(rawValue)) {
                return value;
            }
        }
        return $UNKNOWN;
    }
}

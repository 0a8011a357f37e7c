package com.github.ellazo.v4.type;

import com.apollographql.apollo.api.ScalarType;

import java.time.Instant;

/**
 * The GitHub schema's custom scalars that SearchRepositoriesQuery reads. URI and GitSSHRemote are
 * served by Apollo's default String adapter; DateTime needs an adapter to Instant from the caller.
 */
public enum CustomType implements ScalarType {
    URI("URI", String.class),

    GITSSHREMOTE("GitSSHRemote", String.class),

    DATETIME("DateTime", Instant.class);

    private final String typeName;

    private final Class javaType;

    CustomType(String typeName, Class javaType) {
        this.typeName = typeName;
        this.javaType = javaType;
    }

    @Override
    public String typeName() {
        return typeName;
    }

    @Override
    public Class javaType() {
        return javaType;
    }
}

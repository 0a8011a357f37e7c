/*
 * Builds a SearchRepositoriesQuery from command-line arguments, prints its GraphQL document and
 * marshalled variables, then parses a saved JSON response from a file instead of sending a
 * request. The response is read with SCALAR_TYPE_ADAPTERS, so DateTime fields arrive as Instant.
 * On errors only the messages are printed. Otherwise each search node is turned into one output
 * line by a visitor, followed by the end cursor, which can be passed back as the third argument to
 * fetch the next page.
 */
package com.github.ellazo.v4.example;

import com.apollographql.apollo.api.Error;
import com.apollographql.apollo.api.Response;
import com.apollographql.apollo.response.CustomTypeAdapter;
import com.apollographql.apollo.response.CustomTypeValue;
import com.apollographql.apollo.response.ScalarTypeAdapters;
import com.github.ellazo.v4.SearchRepositoriesQuery;
import com.github.ellazo.v4.type.CustomType;

import java.io.File;
import java.io.IOException;
import java.time.Instant;
import java.util.Collections;
import java.util.Optional;

import okio.BufferedSource;
import okio.Okio;

import org.jetbrains.annotations.NotNull;

/**
 * Builds a repository search request and parses a response that GitHub's GraphQL endpoint gave
 * to it, read from a file. It does no HTTP.
 * <p>
 * Usage: {@code SearchRepositoriesExample <search string> <response.json> [page cursor]}
 */
public final class SearchRepositoriesExample {
    /**
     * Serves the DateTime scalar as Instant, as AsRepository.Mapper expects. URI and GitSSHRemote
     * keep Apollo's default String adapter.
     */
    public static final ScalarTypeAdapters SCALAR_TYPE_ADAPTERS = new ScalarTypeAdapters(
            Collections.singletonMap(CustomType.DATETIME, new CustomTypeAdapter<Instant>() {
                // Parsing calls this for each DateTime field.
                @Override
                public Instant decode(CustomTypeValue value) {
                    // Instant.parse accepts ISO-8601 text such as 2026-11-02T10:15:30Z and throws
                    // DateTimeParseException on anything else.
                    return Instant.parse(value.value.toString());
                }

                @Override
                public CustomTypeValue encode(Instant value) {
                    // Writes ISO-8601 text back, the same form decode reads, so serialized data
                    // parses to equal values.
                    return new CustomTypeValue.GraphQLString(value.toString());
                }
            }));

    public static void main(String[] args) throws IOException {
        if (args.length < 2) {
            System.err.println("usage: SearchRepositoriesExample <search string> <response.json> [page cursor]");
            // Exits with status 2 before any query is built.
            System.exit(2);
        }
        final SearchRepositoriesQuery.Builder builder = SearchRepositoriesQuery.builder().queryString(args[0]);
        // Without a third argument, page stays unset and is left out of the marshalled variables.
        if (args.length > 2) {
            builder.page(args[2]);
        }
        final SearchRepositoriesQuery query = builder.build();
        System.out.println("query: " + query.queryDocument());
        System.out.println("variables: " + query.variables().marshal());

        final Response<Optional<SearchRepositoriesQuery.Data>> response;
        // try-with-resources closes the file whether parsing succeeds or throws.
        try (BufferedSource source = Okio.buffer(Okio.source(new File(args[1])))) {
            response = query.parse(source, SCALAR_TYPE_ADAPTERS);
        }
        // Returns before touching data, which may be empty when the response carries errors.
        if (response.hasErrors()) {
            for (Error error : response.errors()) {
                System.out.println("error: " + error.message());
            }
            return;
        }
        final SearchRepositoriesQuery.Search search = response.data().get().search();
        // A null nodes list reads as empty, so nothing is printed for it.
        for (SearchRepositoriesQuery.Node node : search.nodes().orElse(Collections.emptyList())) {
            // The visitor maps each node to its line: repositories to a detailed line, other
            // result items to their typename.
            System.out.println(node.visit(new SearchRepositoriesQuery.Node.Visitor<String>() {
                @Override
                public String visit(@NotNull SearchRepositoriesQuery.AsRepository repository) {
                    // With no viewerPermission, "-" is printed in its place.
                    return repository.nameWithOwner() + " " + repository.url()
                            + (repository.isPrivate() ? " private " : " public ")
                            + repository.viewerPermission().map(permission -> permission.rawValue()).orElse("-")
                            + " " + repository.updatedAt();
                }

                @Override
                public String visit(@NotNull SearchRepositoriesQuery.AsSearchResultItem item) {
                    return item.__typename();
                }

                @Override
                public String visitDefault(@NotNull SearchRepositoriesQuery.Node node) {
                    return node.__typename();
                }
            }));
        }
        // The printed cursor can be passed as the page argument on the next run.
        System.out.println(search.pageInfo().endCursor().map(cursor -> "next page: " + cursor).orElse("no next page"));
    }
}

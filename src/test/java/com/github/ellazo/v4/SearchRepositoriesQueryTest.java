/*
 * Checks SearchRepositoriesQuery against a sample response resource and inline JSON. Every parse
 * except the error case goes through the shared QUERY with SCALAR_TYPE_ADAPTERS, so DateTime
 * fields become Instant. The tests cover how variables are marshalled (unset versus explicit
 * null), how optional fields and unknown enum values come out, how an error response with null
 * data is handled, and a serialize-and-reparse round trip. They also cover visitor dispatch over
 * the nodes and feeding the end cursor into a next-page query.
 */
package com.github.ellazo.v4;

import static com.github.ellazo.v4.example.SearchRepositoriesExample.SCALAR_TYPE_ADAPTERS;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.apollographql.apollo.api.OperationDataJsonSerializer;
import com.apollographql.apollo.api.Response;
import com.github.ellazo.v4.type.RepositoryPermission;

import java.io.IOException;
import java.time.Instant;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import okio.Buffer;
import okio.BufferedSource;
import okio.Okio;

import org.jetbrains.annotations.NotNull;
import org.junit.Test;

public class SearchRepositoriesQueryTest {
    /**
     * The tests parse through this one query.
     */
    private static final SearchRepositoriesQuery QUERY = SearchRepositoriesQuery.builder().queryString("user:octo").build();

    /**
     * Fails the test if the sample response has errors, then unwraps its data.
     */
    private static SearchRepositoriesQuery.Data parseSample() throws IOException {
        try (BufferedSource source = Okio.buffer(Okio.source(
                SearchRepositoriesQueryTest.class.getResourceAsStream("/search-response.json")))) {
            Response<Optional<SearchRepositoriesQuery.Data>> response = QUERY.parse(source, SCALAR_TYPE_ADAPTERS);
            assertFalse(response.hasErrors());
            return response.data().get();
        }
    }

    /**
     * Parses JSON held in memory, so each test can supply its own response body.
     */
    private static Response<Optional<SearchRepositoriesQuery.Data>> parse(String json) throws IOException {
        return QUERY.parse(new Buffer().writeUtf8(json), SCALAR_TYPE_ADAPTERS);
    }

    @Test
    public void buildsTheSearchRequest() throws IOException {
        SearchRepositoriesQuery query = SearchRepositoriesQuery.builder()
                .queryString("language:java").size(10).page("abc").build();
        // The document declares size with a default of 100, which applies when the variable is
        // left out.
        assertTrue(query.queryDocument().startsWith(
                "query SearchRepositoriesQuery($queryString: String!, $size: Int = 100, $page: String) { search("));
        assertEquals("SearchRepositoriesQuery", query.name().name());
        // Variables are marshalled in the order queryString, size, page.
        assertEquals("{\"queryString\":\"language:java\",\"size\":10,\"page\":\"abc\"}", query.variables().marshal());
        assertEquals("{queryString=language:java, size=10, page=abc}", query.variables().valueMap().toString());
    }

    @Test
    public void unsetVariablesAreLeftOutAndNullIsSent() throws IOException {
        // Unset variables are omitted entirely, while size(null) sends an explicit JSON null and
        // keeps the key.
        assertEquals("{\"queryString\":\"q\"}", SearchRepositoriesQuery.builder().queryString("q").build().variables().marshal());
        SearchRepositoriesQuery explicitNull = SearchRepositoriesQuery.builder().queryString("q").size(null).build();
        assertEquals("{\"queryString\":\"q\",\"size\":null}", explicitNull.variables().marshal());
        assertTrue(explicitNull.variables().valueMap().containsKey("size"));
        assertFalse(explicitNull.variables().valueMap().containsKey("page"));
        try {
            // The required queryString is checked at build time, which throws a
            // NullPointerException with a fixed message.
            SearchRepositoriesQuery.builder().size(5).build();
            fail();
        } catch (NullPointerException e) {
            assertEquals("queryString == null", e.getMessage());
        }
    }

    @Test
    public void parsesRepositoriesOtherNodesAndCursor() throws IOException {
        SearchRepositoriesQuery.Search search = parseSample().search();
        List<SearchRepositoriesQuery.Node> nodes = search.nodes().get();
        // The sample holds two repositories followed by one non-repository result.
        assertEquals(3, nodes.size());

        SearchRepositoriesQuery.AsRepository first = (SearchRepositoriesQuery.AsRepository) nodes.get(0);
        assertEquals(Optional.of(1296269), first.databaseId());
        assertEquals("hello-world", first.name());
        assertEquals("octo/hello-world", first.nameWithOwner());
        assertEquals("https://github.com/octo/hello-world", first.url());
        assertEquals("git@github.com:octo/hello-world.git", first.sshUrl());
        assertFalse(first.isPrivate());
        assertEquals(Optional.of(RepositoryPermission.WRITE), first.viewerPermission());
        assertEquals(Instant.parse("2026-11-02T10:15:30Z"), first.updatedAt());
        assertEquals(Optional.of(Instant.parse("2026-11-01T08:00:00Z")), first.pushedAt());

        SearchRepositoriesQuery.AsRepository second = (SearchRepositoriesQuery.AsRepository) nodes.get(1);
        // A JSON null for an optional field comes out as Optional.empty.
        assertEquals(Optional.empty(), second.databaseId());
        assertTrue(second.isPrivate());
        // A permission string the enum does not list maps to $UNKNOWN rather than failing.
        assertEquals(Optional.of(RepositoryPermission.$UNKNOWN), second.viewerPermission());
        assertEquals(Optional.empty(), second.pushedAt());

        // Non-repository nodes compare by value, here by their typename Issue.
        assertEquals(new SearchRepositoriesQuery.AsSearchResultItem("Issue"), nodes.get(2));
        assertEquals(Optional.of("Y3Vyc29yOjM="), search.pageInfo().endCursor());
    }

    @Test
    public void nullNodesAndCursorAreEmpty() throws IOException {
        // nodes and endCursor are both null here.
        SearchRepositoriesQuery.Search search = parse("{\"data\":{\"search\":{\"__typename\":\"SearchResultItemConnection\","
                + "\"nodes\":null,\"pageInfo\":{\"__typename\":\"PageInfo\",\"endCursor\":null}}}}").data().get().search();
        assertEquals(Optional.empty(), search.nodes());
        assertEquals(Optional.empty(), search.pageInfo().endCursor());
    }

    @Test
    public void errorsWithNullDataGiveEmptyData() throws IOException {
        // This overload gets no scalar adapters; since data is null, no DateTime field is decoded.
        Response<Optional<SearchRepositoriesQuery.Data>> response = QUERY.parse(new Buffer().writeUtf8(
                "{\"errors\":[{\"message\":\"Bad credentials\"}],\"data\":null}"));
        assertTrue(response.hasErrors());
        assertEquals("Bad credentials", response.errors().get(0).message());
        assertEquals(Optional.empty(), response.data());
    }

    @Test
    public void writesParsedDataBack() throws IOException {
        SearchRepositoriesQuery.Data data = parseSample();
        // Serializing with the same adapters turns each Instant back into ISO text, so reparsing
        // must give equal data.
        String json = OperationDataJsonSerializer.serialize(data, "", SCALAR_TYPE_ADAPTERS);
        assertEquals(data, parse(json).data().get());
    }

    @Test
    public void visitsNodesAndPagesOn() throws IOException {
        SearchRepositoriesQuery.Search search = parseSample().search();
        final List<String> seen = new ArrayList<>();
        // Nodes are visited in response order, which the joined result below relies on.
        for (SearchRepositoriesQuery.Node node : search.nodes().get()) {
            seen.add(node.visit(new SearchRepositoriesQuery.Node.Visitor<String>() {
                @Override
                public String visit(@NotNull SearchRepositoriesQuery.AsRepository asRepository) {
                    return asRepository.nameWithOwner();
                }

                @Override
                public String visit(@NotNull SearchRepositoriesQuery.AsSearchResultItem asSearchResultItem) {
                    return "other " + asSearchResultItem.__typename();
                }

                @Override
                public String visitDefault(@NotNull SearchRepositoriesQuery.Node node) {
                    return "default";
                }
            }));
        }
        assertEquals("[octo/hello-world, octo/secret, other Issue]", seen.toString());

        // The end cursor from this page becomes the page variable of the next request.
        SearchRepositoriesQuery next = SearchRepositoriesQuery.builder().queryString("user:octo")
                .page(search.pageInfo().endCursor().get()).build();
        // page() holds the value inside an input wrapper, hence .value.
        assertEquals("Y3Vyc29yOjM=", next.variables().page().value);
        assertEquals("{\"queryString\":\"user:octo\",\"page\":\"Y3Vyc29yOjM=\"}", next.variables().marshal());
    }
}

/*
 * Builds a GraphQL query that searches repositories by a query string and turns the response into
 * value objects with final fields. A caller builds the query directly or through Builder. The
 * query string, the optional page size and the optional cursor become Variables, which are sent as
 * a map or through an InputFieldMarshaller. On parse, SimpleOperationResponseParser drives
 * Data.Mapper, which hands the search object to Search.Mapper. Search.Mapper maps each list item
 * through Node.Mapper and the page info through PageInfo.Mapper, and Node.Mapper yields an
 * AsRepository or an AsSearchResultItem. Each value class can also write itself back out through a
 * marshaller that uses the same $responseFields array it was read with.
 */
package com.github.ellazo.v4;

import com.apollographql.apollo.api.Input;
import com.apollographql.apollo.api.InputFieldMarshaller;
import com.apollographql.apollo.api.InputFieldWriter;
import com.apollographql.apollo.api.Operation;
import com.apollographql.apollo.api.OperationName;
import com.apollographql.apollo.api.Query;
import com.apollographql.apollo.api.Response;
import com.apollographql.apollo.api.ResponseField;
import com.apollographql.apollo.api.ResponseFieldMapper;
import com.apollographql.apollo.api.ResponseFieldMarshaller;
import com.apollographql.apollo.api.ResponseReader;
import com.apollographql.apollo.api.ResponseWriter;
import com.apollographql.apollo.api.internal.SimpleOperationResponseParser;
import com.apollographql.apollo.api.internal.UnmodifiableMapBuilder;
import com.apollographql.apollo.api.internal.Utils;
import com.apollographql.apollo.internal.QueryDocumentMinifier;
import com.apollographql.apollo.response.ScalarTypeAdapters;
import com.github.ellazo.v4.type.CustomType;
import com.github.ellazo.v4.type.RepositoryPermission;

import java.io.IOException;
import java.time.Instant;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import okio.BufferedSource;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * GitHub Graph Query API
 */
public final class SearchRepositoriesQuery implements Query<SearchRepositoriesQuery.Data, Optional<SearchRepositoriesQuery.Data>, SearchRepositoriesQuery.Variables> {
    /**
     * Returned unchanged by operationId(). It is a fixed constant and is not derived from
     * QUERY_DOCUMENT at runtime, so editing the document text leaves this value as it is.
     */
    public static final String OPERATION_ID = "a8f2c3719ae3680084f119341891e4e478bf1ff0de0cfbbc29198b384b296b15";
    
    /**
     * Minified once, when the class is initialized. $size has a default of 100 inside the
     * document, so when Variables leaves size out, GraphQL variable rules apply that default.
     * $page feeds the after argument, which is where an endCursor from an earlier response goes to
     * fetch the next page.
     */
    public static final String QUERY_DOCUMENT = QueryDocumentMinifier.minify(
            "query SearchRepositoriesQuery($queryString: String!, $size: Int = 100, $page: String) {\n"
                    + "  search(query: $queryString, type: REPOSITORY, first: $size, after: $page) {\n"
                    + "    __typename\n"
                    + "    nodes {\n"
                    + "      __typename\n"
                    + "      ... on Repository {\n"
                    + "        databaseId\n"
                    + "        name\n"
                    + "        nameWithOwner\n"
                    + "        url\n"
                    + "        sshUrl\n"
                    + "        isPrivate\n"
                    + "        viewerPermission\n"
                    + "        updatedAt\n"
                    + "        pushedAt\n"
                    + "      }\n"
                    + "    }\n"
                    + "    pageInfo {\n"
                    + "      __typename\n"
                    + "      endCursor\n"
                    + "    }\n"
                    + "  }\n"
                    + "}");

    /**
     * Single shared instance returned by name(). Its name matches the operation name written in
     * QUERY_DOCUMENT.
     */
    public static final OperationName OPERATION_NAME = new OperationName() {
        @Override
        public String name() {
            return "SearchRepositoriesQuery";
        }
    };

    /**
     * Built once in the constructor and returned by variables(). The query holds no other
     * per-instance state.
     */
    private final SearchRepositoriesQuery.Variables variables;

    /**
     * All three arguments must be non-null, including the Input wrappers. An omitted size or page
     * is passed as an absent Input, not as null, and Builder supplies absent Inputs for anything
     * not set.
     */
    public SearchRepositoriesQuery(@NotNull String queryString, @NotNull Input<Integer> size,
            @NotNull Input<String> page) {
        Utils.checkNotNull(queryString, "queryString == null");
        Utils.checkNotNull(size, "size == null");
        Utils.checkNotNull(page, "page == null");
        variables = new SearchRepositoriesQuery.Variables(queryString, size, page);
    }

    @Override
    public String operationId() {
        return OPERATION_ID;
    }

    @Override
    public String queryDocument() {
        return QUERY_DOCUMENT;
    }

    @Override
    public SearchRepositoriesQuery.Variables variables() {
        return variables;
    }

    /**
     * Returns a new Data.Mapper on each call. That mapper creates its nested Search, Node and
     * PageInfo mappers in its own fields, so each call gets a fresh set of mappers.
     */
    @Override
    public ResponseFieldMapper<SearchRepositoriesQuery.Data> responseFieldMapper() {
        return new SearchRepositoriesQuery.Data.Mapper();
    }

    /**
     * Wraps the mapped Data for the Response. A null Data becomes Optional.empty() instead of
     * being passed on as null.
     */
    @Override
    public Optional<SearchRepositoriesQuery.Data> wrapData(SearchRepositoriesQuery.Data data) {
        return Optional.ofNullable(data);
    }

    /**
     * The returned Builder starts with no queryString and with absent size and page.
     */
    public static Builder builder() {
        return new Builder();
    }

    @Override
    public OperationName name() {
        return OPERATION_NAME;
    }

    /**
     * Delegates to SimpleOperationResponseParser with this operation and the given adapters. The
     * adapters decide what readCustomType returns for the custom-type fields in
     * AsRepository.Mapper.
     */
    @NotNull
    @Override
    public Response<Optional<Data>> parse(@NotNull BufferedSource source,
            @NotNull ScalarTypeAdapters scalarTypeAdapters) throws IOException {
        return SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters);
    }

    @NotNull
    @Override
    public Response<Optional<Data>> parse(@NotNull BufferedSource source) throws IOException {
        // This overload uses ScalarTypeAdapters.DEFAULT. The custom-type reads in
        // AsRepository.Mapper then depend on what those adapters produce for URI, GITSSHREMOTE and
        // DATETIME.
        return parse(source, ScalarTypeAdapters.DEFAULT);
    }

    /**
     * Holds the variables in two forms that must stay in step. One is valueMap, filled in the
     * constructor. The other is the marshaller, which writes the same keys in the same order under
     * the same defined checks. Adding or renaming a variable means changing both, and also
     * QUERY_DOCUMENT and the argument map in Data.
     */
    public static final class Variables extends Operation.Variables {
        @NotNull
        private final String queryString;

        private final Input<Integer> size;

        private final Input<String> page;

        /**
         * Insertion-ordered, so the map lists queryString, then size, then page. It is filled only
         * in the constructor, and valueMap() exposes it read-only.
         */
        private final transient Map<String, Object> valueMap = new LinkedHashMap<>();

        /**
         * queryString is always put; size and page are put only when their Input is defined. For
         * example, queryString "x" with an absent size and a defined page "c1" gives
         * {queryString=x, page=c1}, and the document then supplies size 100. size and page must be
         * non-null because their defined flag is read directly; the outer constructor checks this.
         */
        Variables(@NotNull String queryString, Input<Integer> size, Input<String> page) {
            this.queryString = queryString;
            this.size = size;
            this.page = page;
            this.valueMap.put("queryString", queryString);
            if (size.defined) {
                this.valueMap.put("size", size.value);
            }
            if (page.defined) {
                this.valueMap.put("page", page.value);
            }
        }

        @NotNull
        public String queryString() {
            return queryString;
        }

        public Input<Integer> size() {
            return size;
        }

        public Input<String> page() {
            return page;
        }

        /**
         * Returns a read-only view over the live map, not a copy. The map is filled only in the
         * constructor, so the view does not change after that.
         */
        @Override
        public Map<String, Object> valueMap() {
            return Collections.unmodifiableMap(valueMap);
        }

        /**
         * Writes the variables for the request body. A key is written only for a defined Input, so
         * an absent size leaves the document default of 100 in effect and an absent page sends no
         * cursor.
         */
        @Override
        public InputFieldMarshaller marshaller() {
            return new InputFieldMarshaller() {
                @Override
                public void marshal(InputFieldWriter writer) throws IOException {
                    writer.writeString("queryString", queryString);
                    if (size.defined) {
                        writer.writeInt("size", size.value);
                    }
                    if (page.defined) {
                        writer.writeString("page", page.value);
                    }
                }
            };
        }
    }

    /**
     * Root of the response: one required search object. Data.Mapper reads it, and marshaller()
     * writes it back through Search's own marshaller.
     */
    public static class Data implements Operation.Data {
        static final ResponseField[] $responseFields = {
                ResponseField.forObject("search", "search",
                        new UnmodifiableMapBuilder<String, Object>(4).put("query", new UnmodifiableMapBuilder<String, Object>(2)
                                .put("kind", "Variable")
                                .put("variableName", "queryString")
                                .build()).put("type", "REPOSITORY")
                                .put("first", new UnmodifiableMapBuilder<String, Object>(2)
                                        .put("kind", "Variable")
                                        .put("variableName", "size")
                                        .build())
                                .put("after", new UnmodifiableMapBuilder<String, Object>(2)
                                        .put("kind", "Variable")
                                        .put("variableName", "page")
                                        .build())
                                .build(), false, Collections.emptyList())
        };

        @NotNull
        final Search search;

        /**
         * These three fields cache toString and hashCode. Each cached value is computed on first
         * use from final fields and then reused.
         */
        private volatile transient String $toString;

        private volatile transient int $hashCode;

        private volatile transient boolean $hashCodeMemoized;

        /**
         * Data.Mapper passes whatever readObject returned, so a response with a null search fails
         * at this check rather than later.
         */
        public Data(@NotNull Search search) {
            this.search = Utils.checkNotNull(search, "search == null");
        }

        @NotNull
        public Search search() {
            return this.search;
        }

        @Override
        public ResponseFieldMarshaller marshaller() {
            return new ResponseFieldMarshaller() {
                @Override
                public void marshal(ResponseWriter writer) {
                    writer.writeObject($responseFields[0], search.marshaller());
                }
            };
        }

        @Override
        public String toString() {
            if ($toString == null) {
                $toString = "Data{" + "search=" + search + "}";
            }
            return this.$toString;
        }

        @Override
        public boolean equals(Object o) {
            if (o == this) return true;

            if (o instanceof Data) {
                Data that = (Data) o;
                return this.search.equals(that.search);
            }

            return false;
        }

        @Override
        public int hashCode() {
            // Starts at 1, multiplies by 1000003, then XORs in the field hash. For Data that gives
            // 1000003 ^ search.hashCode(). The flag is set last, so every call recomputes until
            // then.
            if (!$hashCodeMemoized) {
                $hashCode = 1;
                $hashCode *= 1000003;
                $hashCode ^= search.hashCode();
                $hashCodeMemoized = true;
            }
            return $hashCode;
        }

        /**
         * Keeps one Search.Mapper for its whole lifetime and reuses it on every map call.
         */
        public static final class Mapper implements ResponseFieldMapper<Data> {
            final Search.Mapper searchFieldMapper = new Search.Mapper();

            @Override
            public Data map(ResponseReader reader) {
                // Reads the search object and hands its nested reader to the Search mapper. The
                // result goes straight to the Data constructor, which rejects null.
                final Search search = reader.readObject($responseFields[0], new ResponseReader.ObjectReader<Search>() {
                    @Override
                    public Search read(ResponseReader reader) {
                        return searchFieldMapper.map(reader);
                    }
                });
                return new Data(search);
            }
        }
    }

    /**
     * Wraps one page of results: a list of nodes, which may be missing, and pageInfo, which
     * carries the cursor for the next page.
     */
    public static class Search {
        static final ResponseField[] $responseFields = {
                ResponseField.forString("__typename", "__typename", null, false, Collections.emptyList()),
                ResponseField.forList("nodes", "nodes", null, true, Collections.emptyList()),
                ResponseField.forObject("pageInfo", "pageInfo", null, false, Collections.emptyList())
        };

        @NotNull
        final String __typename;

        /**
         * Empty when the mapper passes null. An empty list stays a present Optional that holds an
         * empty list, so the two cases compare unequal in equals.
         */
        final Optional<List<Node>> nodes;

        @NotNull
        final PageInfo pageInfo;

        private volatile transient String $toString;

        private volatile transient int $hashCode;

        private volatile transient boolean $hashCodeMemoized;

        /**
         * __typename and pageInfo must be non-null. nodes is wrapped, so nodes() always returns an
         * Optional rather than null.
         */
        public Search(@NotNull String __typename, @Nullable List<Node> nodes,
                @NotNull PageInfo pageInfo) {
            this.__typename = Utils.checkNotNull(__typename, "__typename == null");
            this.nodes = Optional.ofNullable(nodes);
            this.pageInfo = Utils.checkNotNull(pageInfo, "pageInfo == null");
        }

        @NotNull
        public String __typename() {
            return this.__typename;
        }

        public Optional<List<Node>> nodes() {
            return this.nodes;
        }

        @NotNull
        public PageInfo pageInfo() {
            return this.pageInfo;
        }

        public ResponseFieldMarshaller marshaller() {
            return new ResponseFieldMarshaller() {
                @Override
                public void marshal(ResponseWriter writer) {
                    writer.writeString($responseFields[0], __typename);
                    // An empty Optional is written as null. Otherwise each element is written
                    // through its own marshaller.
                    writer.writeList($responseFields[1], nodes.isPresent() ? nodes.get() : null,
                            new ResponseWriter.ListWriter<Node>() {
                                @Override
                                public void write(List<Node> items, ResponseWriter.ListItemWriter writer) {
                                    for (Node item : items) {
                                        writer.writeObject(item.marshaller());
                                    }
                                }
                            });
                    writer.writeObject($responseFields[2], pageInfo.marshaller());
                }
            };
        }

        @Override
        public String toString() {
            if ($toString == null) {
                $toString = "Search{" + "__typename=" + __typename + ", " + "nodes=" + nodes + ", "
                        + "pageInfo=" + pageInfo + "}";
            }
            return this.$toString;
        }

        @Override
        public boolean equals(Object o) {
            if (o == this) return true;

            if (o instanceof Search) {
                Search that = (Search) o;
                return this.__typename.equals(that.__typename)
                        && this.nodes.equals(that.nodes)
                        && this.pageInfo.equals(that.pageInfo);
            }

            return false;
        }

        @Override
        public int hashCode() {
            // Starting at 1, each field multiplies the running value by 1000003 and then XORs in
            // that field's hash, in the order __typename, nodes, pageInfo. The products overflow
            // int and wrap around, which Java defines, so large or negative intermediate values
            // are expected.
            if (!$hashCodeMemoized) {
                $hashCode = 1;
                $hashCode *= 1000003;
                $hashCode ^= __typename.hashCode();
                $hashCode *= 1000003;
                $hashCode ^= nodes.hashCode();
                $hashCode *= 1000003;
                $hashCode ^= pageInfo.hashCode();
                $hashCodeMemoized = true;
            }
            return $hashCode;
        }

        /**
         * One Node.Mapper and one PageInfo.Mapper per Search.Mapper, reused for every list item
         * and on every call.
         */
        public static final class Mapper implements ResponseFieldMapper<Search> {
            final Node.Mapper nodeFieldMapper = new Node.Mapper();

            final PageInfo.Mapper pageInfoFieldMapper = new PageInfo.Mapper();

            @Override
            public Search map(ResponseReader reader) {
                final String __typename = reader.readString($responseFields[0]);
                // Each list element is read as an object and mapped by the shared Node mapper, so
                // one list can mix AsRepository and AsSearchResultItem values. A null result from
                // readList reaches the constructor, where it becomes an empty Optional.
                final List<Node> nodes = reader.readList($responseFields[1], new ResponseReader.ListReader<Node>() {
                            @Override
                            public Node read(ResponseReader.ListItemReader listItemReader) {
                                return listItemReader.readObject(new ResponseReader.ObjectReader<Node>() {
                                    @Override
                                    public Node read(ResponseReader reader) {
                                        return nodeFieldMapper.map(reader);
                                    }
                                });
                            }
                        });
                // pageInfo is required, so a null read here makes the Search constructor fail its
                // pageInfo check.
                final PageInfo pageInfo = reader.readObject($responseFields[2], new ResponseReader.ObjectReader<PageInfo>() {
                    @Override
                    public PageInfo read(ResponseReader reader) {
                        return pageInfoFieldMapper.map(reader);
                    }
                });
                return new Search(__typename, nodes, pageInfo);
            }
        }
    }

    /**
     * A search node whose type matched the Repository fragment. The three nullable fields,
     * databaseId, viewerPermission and pushedAt, are held as Optionals, and the constructor checks
     * every other reference field for null.
     */
    public static class AsRepository implements Node {
        /**
         * Indexes 0 to 9 follow the field order of the Repository fragment in QUERY_DOCUMENT and
         * are used by position in marshaller and Mapper, so reordering entries means updating
         * every index. The optional flag is true only for databaseId, viewerPermission and
         * pushedAt. viewerPermission is declared as a plain string and converted between string
         * and RepositoryPermission in Mapper and marshaller.
         */
        static final ResponseField[] $responseFields = {
                ResponseField.forString("__typename", "__typename", null, false, Collections.emptyList()),
                ResponseField.forInt("databaseId", "databaseId", null, true, Collections.emptyList()),
                ResponseField.forString("name", "name", null, false, Collections.emptyList()),
                ResponseField.forString("nameWithOwner", "nameWithOwner", null, false, Collections.emptyList()),
                ResponseField.forCustomType("url", "url", null, false, CustomType.URI, Collections.emptyList()),
                ResponseField.forCustomType("sshUrl", "sshUrl", null, false, CustomType.GITSSHREMOTE, Collections.emptyList()),
                ResponseField.forBoolean("isPrivate", "isPrivate", null, false, Collections.emptyList()),
                ResponseField.forString("viewerPermission", "viewerPermission", null, true, Collections.emptyList()),
                ResponseField.forCustomType("updatedAt", "updatedAt", null, false, CustomType.DATETIME, Collections.emptyList()),
                ResponseField.forCustomType("pushedAt", "pushedAt", null, true, CustomType.DATETIME, Collections.emptyList())
        };

        @NotNull
        final String __typename;

        final Optional<Integer> databaseId;

        @NotNull
        final String name;

        @NotNull
        final String nameWithOwner;

        @NotNull
        final String url;

        @NotNull
        final String sshUrl;

        final boolean isPrivate;

        final Optional<RepositoryPermission> viewerPermission;

        @NotNull
        final Instant updatedAt;

        final Optional<Instant> pushedAt;

        private volatile transient String $toString;

        private volatile transient int $hashCode;

        private volatile transient boolean $hashCodeMemoized;

        /**
         * databaseId, viewerPermission and pushedAt may be null and are wrapped in Optional. Any
         * other reference argument that is null fails its check, naming the field in the message.
         */
        public AsRepository(@NotNull String __typename, @Nullable Integer databaseId,
                @NotNull String name, @NotNull String nameWithOwner, @NotNull String url,
                @NotNull String sshUrl, boolean isPrivate,
                @Nullable RepositoryPermission viewerPermission, @NotNull Instant updatedAt,
                @Nullable Instant pushedAt) {
            this.__typename = Utils.checkNotNull(__typename, "__typename == null");
            this.databaseId = Optional.ofNullable(databaseId);
            this.name = Utils.checkNotNull(name, "name == null");
            this.nameWithOwner = Utils.checkNotNull(nameWithOwner, "nameWithOwner == null");
            this.url = Utils.checkNotNull(url, "url == null");
            this.sshUrl = Utils.checkNotNull(sshUrl, "sshUrl == null");
            this.isPrivate = isPrivate;
            this.viewerPermission = Optional.ofNullable(viewerPermission);
            this.updatedAt = Utils.checkNotNull(updatedAt, "updatedAt == null");
            this.pushedAt = Optional.ofNullable(pushedAt);
        }

        @NotNull
        @Override
        public String __typename() {
            return this.__typename;
        }

        public Optional<Integer> databaseId() {
            return this.databaseId;
        }

        @NotNull
        public String name() {
            return this.name;
        }

        @NotNull
        public String nameWithOwner() {
            return this.nameWithOwner;
        }

        @NotNull
        public String url() {
            return this.url;
        }

        @NotNull
        public String sshUrl() {
            return this.sshUrl;
        }

        public boolean isPrivate() {
            return this.isPrivate;
        }

        public Optional<RepositoryPermission> viewerPermission() {
            return this.viewerPermission;
        }

        @NotNull
        public Instant updatedAt() {
            return this.updatedAt;
        }

        public Optional<Instant> pushedAt() {
            return this.pushedAt;
        }

        /**
         * Writes the fields in the same positions the Mapper reads them from, and writes each
         * empty Optional as null.
         */
        @Override
        public ResponseFieldMarshaller marshaller() {
            return new ResponseFieldMarshaller() {
                @Override
                public void marshal(ResponseWriter writer) {
                    writer.writeString($responseFields[0], __typename);
                    writer.writeInt($responseFields[1], databaseId.isPresent() ? databaseId.get() : null);
                    writer.writeString($responseFields[2], name);
                    writer.writeString($responseFields[3], nameWithOwner);
                    writer.writeCustom((ResponseField.CustomTypeField) $responseFields[4], url);
                    writer.writeCustom((ResponseField.CustomTypeField) $responseFields[5], sshUrl);
                    writer.writeBoolean($responseFields[6], isPrivate);
                    // viewerPermission goes out as its rawValue string, mirroring the plain string
                    // that the Mapper reads for this field.
                    writer.writeString($responseFields[7], viewerPermission.isPresent() ? viewerPermission.get().rawValue() : null);
                    writer.writeCustom((ResponseField.CustomTypeField) $responseFields[8], updatedAt);
                    writer.writeCustom((ResponseField.CustomTypeField) $responseFields[9], pushedAt.isPresent() ? pushedAt.get() : null);
                }
            };
        }

        @Override
        public String toString() {
            if ($toString == null) {
                $toString = "AsRepository{" + "__typename=" + __typename + ", " + "databaseId="
                        + databaseId + ", " + "name=" + name + ", " + "nameWithOwner="
                        + nameWithOwner + ", " + "url=" + url + ", " + "sshUrl=" + sshUrl + ", "
                        + "isPrivate=" + isPrivate + ", " + "viewerPermission=" + viewerPermission
                        + ", " + "updatedAt=" + updatedAt + ", " + "pushedAt=" + pushedAt + "}";
            }
            return this.$toString;
        }

        @Override
        public boolean equals(Object o) {
            if (o == this) return true;

            if (o instanceof AsRepository) {
                AsRepository that = (AsRepository) o;
                return this.__typename.equals(that.__typename)
                        && this.databaseId.equals(that.databaseId)
                        && this.name.equals(that.name)
                        && this.nameWithOwner.equals(that.nameWithOwner)
                        && this.url.equals(that.url)
                        && this.sshUrl.equals(that.sshUrl)
                        && this.isPrivate == that.isPrivate
                        && this.viewerPermission.equals(that.viewerPermission)
                        && this.updatedAt.equals(that.updatedAt)
                        && this.pushedAt.equals(that.pushedAt);
            }

            return false;
        }

        @Override
        public int hashCode() {
            // Uses the same chain as the other classes, over ten fields. isPrivate is hashed
            // through Boolean.valueOf, so it contributes 1231 for true and 1237 for false.
            if (!$hashCodeMemoized) {
                $hashCode = 1;
                $hashCode *= 1000003;
                $hashCode ^= __typename.hashCode();
                $hashCode *= 1000003;
                $hashCode ^= databaseId.hashCode();
                $hashCode *= 1000003;
                $hashCode ^= name.hashCode();
                $hashCode *= 1000003;
                $hashCode ^= nameWithOwner.hashCode();
                $hashCode *= 1000003;
                $hashCode ^= url.hashCode();
                $hashCode *= 1000003;
                $hashCode ^= sshUrl.hashCode();
                $hashCode *= 1000003;
                $hashCode ^= Boolean.valueOf(isPrivate).hashCode();
                $hashCode *= 1000003;
                $hashCode ^= viewerPermission.hashCode();
                $hashCode *= 1000003;
                $hashCode ^= updatedAt.hashCode();
                $hashCode *= 1000003;
                $hashCode ^= pushedAt.hashCode();
                $hashCodeMemoized = true;
            }
            return $hashCode;
        }

        /**
         * Reads every Repository field by its index. A required field that reads as null fails in
         * the constructor.
         */
        public static final class Mapper implements ResponseFieldMapper<AsRepository> {
            @Override
            public AsRepository map(ResponseReader reader) {
                final String __typename = reader.readString($responseFields[0]);
                final Integer databaseId = reader.readInt($responseFields[1]);
                final String name = reader.readString($responseFields[2]);
                final String nameWithOwner = reader.readString($responseFields[3]);
                // These reads need the adapter registered for CustomType.URI and
                // CustomType.GITSSHREMOTE to produce a String. Any other type throws
                // ClassCastException here.
                final String url = reader.readCustomType((ResponseField.CustomTypeField) $responseFields[4]);
                final String sshUrl = reader.readCustomType((ResponseField.CustomTypeField) $responseFields[5]);
                final boolean isPrivate = reader.readBoolean($responseFields[6]);
                final String viewerPermission = reader.readString($responseFields[7]);
                // These reads need the adapter for CustomType.DATETIME to produce an Instant.
                final Instant updatedAt = reader.readCustomType((ResponseField.CustomTypeField) $responseFields[8]);
                final Instant pushedAt = reader.readCustomType((ResponseField.CustomTypeField) $responseFields[9]);
                // A null viewerPermission stays null and becomes an empty Optional. Any other
                // string goes through RepositoryPermission.safeValueOf before construction.
                return new AsRepository(__typename, databaseId, name, nameWithOwner, url, sshUrl, isPrivate,
                        viewerPermission != null ? RepositoryPermission.safeValueOf(viewerPermission) : null,
                        updatedAt, pushedAt);
            }
        }
    }

    /**
     * Node used for search items where the Repository fragment read gave null. It keeps only
     * __typename, so no other data for such items is kept.
     */
    public static class AsSearchResultItem implements Node {
        static final ResponseField[] $responseFields = {
                ResponseField.forString("__typename", "__typename", null, false, Collections.emptyList())
        };

        @NotNull
        final String __typename;

        private volatile transient String $toString;

        private volatile transient int $hashCode;

        private volatile transient boolean $hashCodeMemoized;

        public AsSearchResultItem(@NotNull String __typename) {
            this.__typename = Utils.checkNotNull(__typename, "__typename == null");
        }

        @NotNull
        @Override
        public String __typename() {
            return this.__typename;
        }

        @Override
        public ResponseFieldMarshaller marshaller() {
            return new ResponseFieldMarshaller() {
                @Override
                public void marshal(ResponseWriter writer) {
                    writer.writeString($responseFields[0], __typename);
                }
            };
        }

        @Override
        public String toString() {
            if ($toString == null) {
                $toString = "AsSearchResultItem{" + "__typename=" + __typename + "}";
            }
            return this.$toString;
        }

        @Override
        public boolean equals(Object o) {
            if (o == this) return true;

            if (o instanceof AsSearchResultItem) {
                AsSearchResultItem that = (AsSearchResultItem) o;
                return this.__typename.equals(that.__typename);
            }

            return false;
        }

        @Override
        public int hashCode() {
            if (!$hashCodeMemoized) {
                $hashCode = 1;
                $hashCode *= 1000003;
                $hashCode ^= __typename.hashCode();
                $hashCodeMemoized = true;
            }
            return $hashCode;
        }

        /**
         * Reads only __typename. Node.Mapper calls this with the same reader after the Repository
         * fragment read returned null.
         */
        public static final class Mapper implements ResponseFieldMapper<AsSearchResultItem> {
            @Override
            public AsSearchResultItem map(ResponseReader reader) {
                final String __typename = reader.readString($responseFields[0]);
                return new AsSearchResultItem(__typename);
            }
        }
    }

    /**
     * Paging info for the search. endCursor is the only entry declared optional.
     */
    public static class PageInfo {
        static final ResponseField[] $responseFields = {
                ResponseField.forString("__typename", "__typename", null, false, Collections.emptyList()),
                ResponseField.forString("endCursor", "endCursor", null, true, Collections.emptyList())
        };

        @NotNull
        final String __typename;

        /**
         * Empty when the response has no cursor. A present value can be passed as page, through
         * Builder.page or pageInput, to continue after this page.
         */
        final Optional<String> endCursor;

        private volatile transient String $toString;

        private volatile transient int $hashCode;

        private volatile transient boolean $hashCodeMemoized;

        public PageInfo(@NotNull String __typename, @Nullable String endCursor) {
            this.__typename = Utils.checkNotNull(__typename, "__typename == null");
            this.endCursor = Optional.ofNullable(endCursor);
        }

        @NotNull
        public String __typename() {
            return this.__typename;
        }

        public Optional<String> endCursor() {
            return this.endCursor;
        }

        /**
         * Writes endCursor as null when it is empty, matching its optional declaration.
         */
        public ResponseFieldMarshaller marshaller() {
            return new ResponseFieldMarshaller() {
                @Override
                public void marshal(ResponseWriter writer) {
                    writer.writeString($responseFields[0], __typename);
                    writer.writeString($responseFields[1], endCursor.isPresent() ? endCursor.get() : null);
                }
            };
        }

        @Override
        public String toString() {
            if ($toString == null) {
                $toString = "PageInfo{" + "__typename=" + __typename + ", " + "endCursor=" + endCursor + "}";
            }
            return this.$toString;
        }

        @Override
        public boolean equals(Object o) {
            if (o == this) return true;

            if (o instanceof PageInfo) {
                PageInfo that = (PageInfo) o;
                return this.__typename.equals(that.__typename)
                        && this.endCursor.equals(that.endCursor);
            }

            return false;
        }

        @Override
        public int hashCode() {
            if (!$hashCodeMemoized) {
                $hashCode = 1;
                $hashCode *= 1000003;
                $hashCode ^= __typename.hashCode();
                $hashCode *= 1000003;
                $hashCode ^= endCursor.hashCode();
                $hashCodeMemoized = true;
            }
            return $hashCode;
        }

        public static final class Mapper implements ResponseFieldMapper<PageInfo> {
            @Override
            public PageInfo map(ResponseReader reader) {
                final String __typename = reader.readString($responseFields[0]);
                final String endCursor = reader.readString($responseFields[1]);
                return new PageInfo(__typename, endCursor);
            }
        }
    }

    /**
     * Common type for search result items. Search's list holds Nodes, and callers tell the
     * concrete kinds apart with visit or instanceof.
     */
    public interface Node {
        @NotNull
        String __typename();

        ResponseFieldMarshaller marshaller();

        interface Visitor<T> {
            T visit(@NotNull AsRepository asRepository);

            T visit(@NotNull AsSearchResultItem asSearchResultItem);

            T visitDefault(@NotNull Node node);
        }

        /**
         * Dispatches by runtime type, checking AsRepository before AsSearchResultItem; any other
         * Node implementation goes to visitDefault. Node.Mapper itself returns only the first two
         * kinds.
         */
        default <T> T visit(Visitor<T> visitor) {
            if (this instanceof AsRepository) {
                return visitor.visit((AsRepository) this);
            }
            if (this instanceof AsSearchResultItem) {
                return visitor.visit((AsSearchResultItem) this);
            }
            return visitor.visitDefault(this);
        }

        final class Mapper implements ResponseFieldMapper<Node> {
            /**
             * A single fragment entry keyed on __typename, whose type condition lists only
             * Repository. readFragment uses it when deciding whether to map the Repository fields
             * for the current item.
             */
            static final ResponseField[] $responseFields = {
                    ResponseField.forFragment("__typename", "__typename", Arrays.asList(
                                    ResponseField.Condition.typeCondition(new String[] {"Repository"})))
            };

            final AsRepository.Mapper asRepositoryFieldMapper = new AsRepository.Mapper();

            final AsSearchResultItem.Mapper asSearchResultItemFieldMapper = new AsSearchResultItem.Mapper();

            /**
             * Tries the Repository fragment first and returns a non-null result as is. Otherwise
             * it reads the same reader again for __typename alone. For example, an item for which
             * readFragment gives null yields an AsSearchResultItem that carries only its type
             * name.
             */
            @Override
            public Node map(ResponseReader reader) {
                final AsRepository asRepository = reader.readFragment($responseFields[0],
                        new ResponseReader.ObjectReader<AsRepository>() {
                            @Override
                            public AsRepository read(ResponseReader reader) {
                                return asRepositoryFieldMapper.map(reader);
                            }
                        });
                if (asRepository != null) {
                    return asRepository;
                }
                return asSearchResultItemFieldMapper.map(reader);
            }
        }
    }

    /**
     * Collects the arguments for the query. Only queryString is required, and build() checks it.
     */
    public static final class Builder {
        @NotNull
        private String queryString;

        /**
         * Size and page are absent by default, so an unset one leaves its key out of the
         * variables. The document default of 100 then applies for size, and no cursor is sent for
         * page.
         */
        private Input<Integer> size = Input.absent();

        private Input<String> page = Input.absent();

        Builder() {
        }

        public Builder queryString(@NotNull String queryString) {
            this.queryString = queryString;
            return this;
        }

        /**
         * Wraps the value with Input.fromNullable and replaces any Input set by sizeInput, so
         * whichever call comes later wins. page does the same for the cursor.
         */
        public Builder size(@Nullable Integer size) {
            this.size = Input.fromNullable(size);
            return this;
        }

        public Builder page(@Nullable String page) {
            this.page = Input.fromNullable(page);
            return this;
        }

        /**
         * Takes an Input as given, so a caller can pass Input.absent() to undo an earlier size
         * call. A null Input is rejected. pageInput works the same way for the cursor.
         */
        public Builder sizeInput(@NotNull Input<Integer> size) {
            this.size = Utils.checkNotNull(size, "size == null");
            return this;
        }

        public Builder pageInput(@NotNull Input<String> page) {
            this.page = Utils.checkNotNull(page, "page == null");
            return this;
        }

        /**
         * Fails when queryString was never set or was set to null. size and page start as absent
         * Inputs, so no setter call is needed for them.
         */
        public SearchRepositoriesQuery build() {
            Utils.checkNotNull(queryString, "queryString == null");
            return new SearchRepositoriesQuery(queryString, size, page);
        }
    }
}

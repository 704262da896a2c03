package org.kie.kogito.index.graphql;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.function.Supplier;

import javax.annotation.PostConstruct;
import javax.enterprise.context.ApplicationScoped;
import javax.inject.Inject;

import org.kie.kogito.index.DataIndexStorageServiceImpl;
import org.kie.kogito.index.postgresql.storage.AbstractEntityStorage;

import graphql.schema.DataFetcher;
import graphql.schema.GraphQLScalarType;
import graphql.schema.GraphQLSchema;
import graphql.schema.idl.EnumValuesProvider;
import graphql.schema.idl.RuntimeWiring;
import graphql.schema.idl.SchemaGenerator;
import graphql.schema.idl.SchemaParser;
import graphql.schema.idl.TypeDefinitionRegistry;
import io.smallrye.mutiny.Multi;
import io.smallrye.mutiny.infrastructure.Infrastructure;

/**
 * Holds the GraphQL schema the service answers with, built from {@code graphql/basic.schema.graphqls}.
 */
@ApplicationScoped
public class GraphQLSchemaManager {

    private static final String[] PROCESS_INSTANCE_STATES = { "PENDING", "ACTIVE", "COMPLETED", "ABORTED", "SUSPENDED", "ERROR" };

    @Inject
    DataIndexStorageServiceImpl cacheService;

    @Inject
    GraphQLScalarType dateTimeScalar;

    private volatile GraphQLSchema schema;

    @PostConstruct
    void setup() {
        TypeDefinitionRegistry typeRegistry = new TypeDefinitionRegistry();
        typeRegistry.merge(new SchemaParser().parse(read("graphql/basic.schema.graphqls")));
        RuntimeWiring wiring = RuntimeWiring.newRuntimeWiring()
                .type("Query", builder -> builder
                        .dataFetcher("ProcessInstances", query(cacheService.getProcessInstancesCache()))
                        .dataFetcher("UserTaskInstances", query(cacheService.getUserTaskInstancesCache()))
                        .dataFetcher("Jobs", query(cacheService.getJobsCache())))
                .type("Subscription", builder -> builder
                        .dataFetcher("ProcessInstanceAdded", subscription(() -> cacheService.getProcessInstancesCache().objectAdded()))
                        .dataFetcher("ProcessInstanceUpdated", subscription(() -> cacheService.getProcessInstancesCache().objectUpdated()))
                        .dataFetcher("UserTaskInstanceAdded", subscription(() -> cacheService.getUserTaskInstancesCache().objectAdded()))
                        .dataFetcher("UserTaskInstanceUpdated", subscription(() -> cacheService.getUserTaskInstancesCache().objectUpdated()))
                        .dataFetcher("JobAdded", subscription(() -> cacheService.getJobsCache().objectAdded()))
                        .dataFetcher("JobUpdated", subscription(() -> cacheService.getJobsCache().objectUpdated())))
                .type("ProcessInstanceState", builder -> builder.enumValues((EnumValuesProvider) GraphQLSchemaManager::processInstanceState))
                .scalar(dateTimeScalar)
                .scalar(GraphQLScalarType.newScalar().name("JSON").description("A JSON value").coercing(new JsonCoercing()).build())
                .build();
        schema = new SchemaGenerator().makeExecutableSchema(typeRegistry, wiring);
    }

    // the storages are transactional beans: their streams are looked up off the event loop the WebSocket runs on
    private static DataFetcher<?> subscription(Supplier<Multi<?>> stream) {
        return env -> Multi.createFrom().deferred(stream).runSubscriptionOn(Infrastructure.getDefaultWorkerPool());
    }

    private static Object processInstanceState(String name) {
        for (int i = 0; i < PROCESS_INSTANCE_STATES.length; i++) {
            if (PROCESS_INSTANCE_STATES[i].equals(name)) {
                return i;
            }
        }
        return null;
    }

    private static DataFetcher<?> query(AbstractEntityStorage<?, ?> storage) {
        return env -> {
            Map<String, Object> pagination = env.getArgument("pagination");
            return storage.query(env.getArgument("where"), env.getArgument("orderBy"),
                    pagination == null ? null : (Integer) pagination.get("offset"),
                    pagination == null ? null : (Integer) pagination.get("limit"));
        };
    }

    static Reader read(String resource) {
        InputStream stream = Thread.currentThread().getContextClassLoader().getResourceAsStream(resource);
        if (stream == null) {
            throw new UncheckedIOException(new IOException("Missing resource " + resource));
        }
        return new InputStreamReader(stream, StandardCharsets.UTF_8);
    }

    public GraphQLSchema getGraphQLSchema() {
        return schema;
    }
}

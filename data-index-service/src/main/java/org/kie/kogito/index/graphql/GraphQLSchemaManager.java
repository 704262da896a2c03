/*
 * Builds the GraphQL schema the Data Index answers with when the bean starts, and lets other code
 * replace it later. setup parses the basic schema resource and wires fields to code. Query fields
 * go to storage queries. Mutation fields go to runtime-client calls, each preceded by a lookup of
 * the indexed object. Some ProcessInstance and UserTaskInstance fields are fetched from the
 * runtime, and Subscription fields follow the storages' added and updated streams. Runtime calls
 * are awaited on the fetching thread, and their RuntimeException cause is rethrown so GraphQL
 * reports it. The schema field is volatile and, after setup, changes only through the synchronized
 * transform, so readers such as GraphQLInstrumentation see the latest schema without locking.
 */
package org.kie.kogito.index.graphql;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CompletionException;
import java.util.function.BiFunction;
import java.util.function.Supplier;
import java.util.function.UnaryOperator;

import javax.annotation.PostConstruct;
import javax.enterprise.context.ApplicationScoped;
import javax.inject.Inject;

import org.kie.kogito.index.DataIndexStorageService;
import org.kie.kogito.index.api.KogitoRuntimeClient;
import org.kie.kogito.index.model.Job;
import org.kie.kogito.index.model.ProcessInstance;
import org.kie.kogito.index.model.UserTaskInstance;
import org.kie.kogito.persistence.api.Storage;

import graphql.schema.DataFetcher;
import graphql.schema.DataFetchingEnvironment;
import graphql.schema.GraphQLScalarType;
import graphql.schema.GraphQLSchema;
import graphql.schema.idl.EnumValuesProvider;
import graphql.schema.idl.RuntimeWiring;
import graphql.schema.idl.SchemaGenerator;
import graphql.schema.idl.SchemaParser;
import graphql.schema.idl.TypeDefinitionRegistry;
import io.smallrye.mutiny.Multi;
import io.smallrye.mutiny.infrastructure.Infrastructure;
import io.vertx.core.json.JsonArray;
import io.vertx.core.json.JsonObject;

/**
 * Holds the GraphQL schema the service answers with, built from {@code graphql/basic.schema.graphqls}.
 */
@ApplicationScoped
public class GraphQLSchemaManager {

    /**
     * Indexed by the numeric state stored on a process instance: 0 is PENDING, 1 ACTIVE, 4
     * SUSPENDED and 5 ERROR. processInstanceState maps enum names to these indexes, and the
     * mutation guard maps an index back to a name for its message.
     */
    private static final String[] PROCESS_INSTANCE_STATES = { "PENDING", "ACTIVE", "COMPLETED", "ABORTED", "SUSPENDED", "ERROR" };

    @Inject
    DataIndexStorageService cacheService;

    @Inject
    KogitoRuntimeClient dataIndexApiExecutor;

    @Inject
    GraphQLScalarType dateTimeScalar;

    /**
     * Volatile, because a request thread must see a schema swapped in by transform on another
     * thread.
     */
    private volatile GraphQLSchema schema;

    @PostConstruct
    void setup() {
        TypeDefinitionRegistry typeRegistry = new TypeDefinitionRegistry();
        // The schema resource must be on the context class loader's path; read throws if it is
        // missing, and the bean then fails to start.
        typeRegistry.merge(new SchemaParser().parse(read("graphql/basic.schema.graphqls")));
        // Arguments are read by their names in the schema, so a renamed argument reaches the
        // client as null. A mutation's allowed states follow the index table above: abort takes 1
        // and 4 (ACTIVE, SUSPENDED), while retry and skip take only 5 (ERROR). The others pass
        // null states, which skips the check; their action is used only in that check's message.
        RuntimeWiring wiring = RuntimeWiring.newRuntimeWiring()
                .type("Query", builder -> builder
                        .dataFetcher("ProcessInstances", query(cacheService.getProcessInstancesCache()))
                        .dataFetcher("UserTaskInstances", query(cacheService.getUserTaskInstancesCache()))
                        .dataFetcher("Jobs", query(cacheService.getJobsCache())))
                .type("Mutation", builder -> builder
                        .dataFetcher("ProcessInstanceAbort", processInstance(Set.of(1, 4), "aborted", (pi, env) -> dataIndexApiExecutor.abortProcessInstance(pi)))
                        .dataFetcher("ProcessInstanceRetry", processInstance(Set.of(5), "retried", (pi, env) -> dataIndexApiExecutor.retryProcessInstance(pi)))
                        .dataFetcher("ProcessInstanceSkip", processInstance(Set.of(5), "skipped", (pi, env) -> dataIndexApiExecutor.skipProcessInstance(pi)))
                        .dataFetcher("ProcessInstanceUpdateVariables", processInstance(null, null,
                                (pi, env) -> dataIndexApiExecutor.updateProcessInstanceVariables(pi, env.getArgument("variables"))))
                        .dataFetcher("NodeInstanceTrigger", processInstance(null, null,
                                (pi, env) -> dataIndexApiExecutor.triggerNodeInstance(pi, env.getArgument("nodeId"))))
                        .dataFetcher("NodeInstanceRetrigger", processInstance(null, null,
                                (pi, env) -> dataIndexApiExecutor.retriggerNodeInstance(pi, env.getArgument("nodeInstanceId"))))
                        .dataFetcher("NodeInstanceCancel", processInstance(null, null,
                                (pi, env) -> dataIndexApiExecutor.cancelNodeInstance(pi, env.getArgument("nodeInstanceId"))))
                        .dataFetcher("JobCancel", job((job, env) -> dataIndexApiExecutor.cancelJob(job)))
                        .dataFetcher("JobReschedule", job((job, env) -> dataIndexApiExecutor.rescheduleJob(job, env.getArgument("data"))))
                        .dataFetcher("UserTaskInstanceUpdate", task((task, env) -> dataIndexApiExecutor.updateUserTaskInstance(task,
                                env.getArgument("user"), env.getArgument("groups"), env.getArgument("data"))))
                        .dataFetcher("UserTaskInstanceCommentCreate", task((task, env) -> dataIndexApiExecutor.createUserTaskInstanceComment(task,
                                env.getArgument("user"), env.getArgument("groups"), env.getArgument("comment"))))
                        .dataFetcher("UserTaskInstanceCommentUpdate", task((task, env) -> dataIndexApiExecutor.updateUserTaskInstanceComment(task,
                                env.getArgument("user"), env.getArgument("groups"), env.getArgument("commentId"), env.getArgument("comment"))))
                        .dataFetcher("UserTaskInstanceCommentDelete", task((task, env) -> dataIndexApiExecutor.deleteUserTaskInstanceComment(task,
                                env.getArgument("user"), env.getArgument("groups"), env.getArgument("commentId"))))
                        .dataFetcher("UserTaskInstanceAttachmentCreate", task((task, env) -> dataIndexApiExecutor.createUserTaskInstanceAttachment(task,
                                env.getArgument("user"), env.getArgument("groups"), attachment(env))))
                        .dataFetcher("UserTaskInstanceAttachmentUpdate", task((task, env) -> dataIndexApiExecutor.updateUserTaskInstanceAttachment(task,
                                env.getArgument("user"), env.getArgument("groups"), env.getArgument("attachmentId"), attachment(env))))
                        .dataFetcher("UserTaskInstanceAttachmentDelete", task((task, env) -> dataIndexApiExecutor.deleteUserTaskInstanceAttachment(task,
                                env.getArgument("user"), env.getArgument("groups"), env.getArgument("attachmentId")))))
                .type("ProcessInstance", builder -> builder
                        .dataFetcher("diagram", env -> await(dataIndexApiExecutor.getProcessInstanceDiagram(env.getSource())))
                        .dataFetcher("source", env -> await(dataIndexApiExecutor.getProcessInstanceSourceFileContent(env.getSource())))
                        .dataFetcher("nodeDefinitions", env -> new JsonArray(await(dataIndexApiExecutor.getProcessInstanceNodeDefinitions(env.getSource()))).getList()))
                .type("UserTaskInstance", builder -> builder
                        .dataFetcher("schema", env -> new JsonObject(await(dataIndexApiExecutor.getUserTaskSchema(env.getSource(), env.getArgument("user"),
                                env.getArgument("groups")))).getMap()))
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
        // makeExecutableSchema throws if the wiring does not fit the parsed types, so a mismatch
        // stops startup rather than failing later requests.
        schema = new SchemaGenerator().makeExecutableSchema(typeRegistry, wiring);
    }

    /**
     * Builds a mutation fetcher that runs in a fixed order: look the instance up by the "id"
     * argument, check its state if states is given, then make the runtime call and wait for its
     * body.
     */
    private DataFetcher<?> processInstance(Set<Integer> states, String action, BiFunction<ProcessInstance, DataFetchingEnvironment, CompletableFuture<?>> call) {
        return env -> {
            // found throws for an id that is not indexed, before any state check or runtime call.
            ProcessInstance pi = found(cacheService.getProcessInstancesCache().get(env.getArgument("id")), "Process instance", env.getArgument("id"));
            if (states != null && !states.contains(pi.state)) {
                // For example, aborting a COMPLETED instance (state 2) fails with "Process
                // instance X is COMPLETED and cannot be aborted".
                throw new IllegalStateException("Process instance " + pi.id + " is " + PROCESS_INSTANCE_STATES[pi.state] + " and cannot be " + action);
            }
            return await(call.apply(pi, env));
        };
    }

    private DataFetcher<?> job(BiFunction<Job, DataFetchingEnvironment, CompletableFuture<?>> call) {
        return env -> {
            Job job = found(cacheService.getJobsCache().get(env.getArgument("id")), "Job", env.getArgument("id"));
            // Only jobs in SCHEDULED or RETRY may be cancelled or rescheduled. Any other status,
            // null included, is refused before the runtime is called.
            if (!"SCHEDULED".equals(job.status) && !"RETRY".equals(job.status)) {
                throw new IllegalStateException("Job " + job.id + " is " + job.status + " and can no longer be changed");
            }
            return await(call.apply(job, env));
        };
    }

    private DataFetcher<?> task(BiFunction<UserTaskInstance, DataFetchingEnvironment, CompletableFuture<?>> call) {
        // User tasks have no state check. The task is found by the "taskId" argument, not "id".
        return env -> await(call.apply(found(cacheService.getUserTaskInstancesCache().get(env.getArgument("taskId")), "User task", env.getArgument("taskId")), env));
    }

    // GraphQL runs on a worker thread (a blocking route), in the request's transaction and security context: the next
    // field must be fetched there too, not on the event loop that completes the runtime's answer
    private static <T> T await(CompletableFuture<T> call) {
        try {
            // join blocks until the runtime answers, and a failed future throws
            // CompletionException.
            return call.join();
        } catch (CompletionException e) {
            // A RuntimeException cause is rethrown bare, so GraphQL reports the client's own
            // message. A checked cause stays wrapped in the CompletionException.
            throw e.getCause() instanceof RuntimeException ? (RuntimeException) e.getCause() : e;
        }
    }

    /**
     * A null lookup becomes an error naming the kind and id, for example "Job 42 is not indexed".
     */
    private static <T> T found(T value, String kind, String id) {
        if (value == null) {
            throw new IllegalArgumentException(kind + " " + id + " is not indexed");
        }
        return value;
    }

    private static String attachment(DataFetchingEnvironment env) {
        // Builds {"name":…,"uri":…}. An argument that is absent is written as JSON null rather
        // than left out.
        return new JsonObject().put("name", env.<String> getArgument("name")).put("uri", env.<String> getArgument("uri")).encode();
    }

    // the storages are transactional beans: their streams are looked up off the event loop the WebSocket runs on
    private static DataFetcher<?> subscription(Supplier<Multi<?>> stream) {
        // deferred calls the supplier for each subscriber at subscribe time, not when the fetcher
        // runs, so every subscription looks up its own stream.
        return env -> Multi.createFrom().deferred(stream).runSubscriptionOn(Infrastructure.getDefaultWorkerPool());
    }

    private static Object processInstanceState(String name) {
        // A linear search over the six names. An unknown name yields null.
        for (int i = 0; i < PROCESS_INSTANCE_STATES.length; i++) {
            if (PROCESS_INSTANCE_STATES[i].equals(name)) {
                return i;
            }
        }
        return null;
    }

    /**
     * Without a pagination argument, offset and limit are passed as null. The where and orderBy
     * maps go to the storage as GraphQL built them.
     */
    static DataFetcher<?> query(Query storage) {
        return env -> {
            // The offset and limit entries are cast to Integer, so they must arrive as GraphQL Int
            // values.
            Map<String, Object> pagination = env.getArgument("pagination");
            return storage.query(env.getArgument("where"), env.getArgument("orderBy"),
                    pagination == null ? null : (Integer) pagination.get("offset"),
                    pagination == null ? null : (Integer) pagination.get("limit"));
        };
    }

    /**
     * Gives storage queries one four-argument shape, so a method reference to any storage can back
     * a Query field.
     */
    @FunctionalInterface
    interface Query {
        List<?> query(Map<String, Object> where, Map<String, Object> orderBy, Integer offset, Integer limit);
    }

    static Reader read(String resource) {
        // Uses the context class loader, so the resource is found on the application's class path.
        InputStream stream = Thread.currentThread().getContextClassLoader().getResourceAsStream(resource);
        if (stream == null) {
            throw new UncheckedIOException(new IOException("Missing resource " + resource));
        }
        return new InputStreamReader(stream, StandardCharsets.UTF_8);
    }

    public GraphQLSchema getGraphQLSchema() {
        return schema;
    }

    /**
     * Replaces the schema the service answers with by what the given function makes of the current one.
     */
    public synchronized void transform(UnaryOperator<GraphQLSchema> transformation) {
        // Synchronized so that concurrent transformations run one after the other, each applied to
        // the result of the last, and none is lost.
        schema = transformation.apply(schema);
    }

    public DataIndexStorageService getCacheService() {
        return cacheService;
    }

    /**
     * Adapts a storage to the Query shape through a method reference to its query method.
     */
    static DataFetcher<?> query(Storage<String, ?> storage) {
        return query(storage::query);
    }
}

package org.kie.kogito.index.graphql;

import javax.enterprise.context.ApplicationScoped;
import javax.inject.Inject;

import java.util.concurrent.CompletableFuture;
import java.util.stream.Collectors;

import graphql.ExecutionResult;
import graphql.GraphQLError;
import graphql.GraphQLException;
import graphql.execution.instrumentation.SimpleInstrumentation;
import graphql.execution.instrumentation.parameters.InstrumentationExecutionParameters;
import graphql.schema.GraphQLSchema;
import io.vertx.ext.web.handler.graphql.ApolloWSHandler;

/**
 * Runs each request against the schema the manager holds at that moment, so that schema changes made while the
 * service runs are served by the one GraphQL instance.
 * <p>
 * An operation sent over WebSocket that fails before it yields anything (a validation error, say) fails as a whole, so
 * that the client gets an {@code error} message for it, as the graphql-ws protocol has it.
 */
@ApplicationScoped
public class GraphQLInstrumentation extends SimpleInstrumentation {

    @Inject
    GraphQLSchemaManager manager;

    @Override
    public GraphQLSchema instrumentSchema(GraphQLSchema schema, InstrumentationExecutionParameters parameters) {
        return manager.getGraphQLSchema();
    }

    @Override
    public CompletableFuture<ExecutionResult> instrumentExecutionResult(ExecutionResult result, InstrumentationExecutionParameters parameters) {
        if (result.getData() == null && !result.getErrors().isEmpty() && ApolloWSHandler.getMessage(parameters.getGraphQLContext()) != null) {
            return CompletableFuture.failedFuture(new GraphQLException(
                    result.getErrors().stream().map(GraphQLError::getMessage).collect(Collectors.joining("; "))));
        }
        return CompletableFuture.completedFuture(result);
    }
}

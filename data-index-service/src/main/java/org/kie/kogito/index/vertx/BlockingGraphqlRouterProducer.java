/*
 * Routes /graphql to two blocking Vert.x Web handlers built from the application's GraphQL
 * instance. Route order 1 goes to the Apollo WebSocket handler and order 2 to the HTTP GraphQL
 * handler.
 */
package org.kie.kogito.index.vertx;

import javax.enterprise.context.ApplicationScoped;
import javax.inject.Inject;

import graphql.GraphQL;
import io.quarkus.vertx.web.Route;
import io.vertx.ext.web.RoutingContext;
import io.vertx.ext.web.handler.graphql.ApolloWSHandler;
import io.vertx.ext.web.handler.graphql.GraphQLHandler;

/**
 * Serves GraphQL on /graphql: WebSocket requests (sub-protocol graphql-ws) first, then GraphQL over HTTP.
 */
@ApplicationScoped
public class BlockingGraphqlRouterProducer {

    private ApolloWSHandler apolloWSHandler;
    private GraphQLHandler graphQLHandler;

    /**
     * Handlers are built once, at injection, and reused for every request.
     */
    @Inject
    void init(GraphQL graphQL) {
        apolloWSHandler = ApolloWSHandler.create(graphQL);
        graphQLHandler = GraphQLHandler.create(graphQL);
    }

    /**
     * Blocking routes run on a worker thread, so GraphQL data fetching may block without stalling
     * the event loop.
     */
    @Route(path = "/graphql", type = Route.HandlerType.BLOCKING, order = 1)
    void apolloWSHandler(RoutingContext rc) {
        apolloWSHandler.handle(rc);
    }

    @Route(path = "/graphql", type = Route.HandlerType.BLOCKING, order = 2)
    void graphQLHandler(RoutingContext rc) {
        graphQLHandler.handle(rc);
    }
}

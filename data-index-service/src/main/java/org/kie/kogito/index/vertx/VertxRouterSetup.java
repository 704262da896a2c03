package org.kie.kogito.index.vertx;

import javax.enterprise.context.ApplicationScoped;
import javax.enterprise.event.Observes;
import javax.inject.Inject;

import org.eclipse.microprofile.config.inject.ConfigProperty;

import io.quarkus.arc.Arc;
import io.vertx.core.MultiMap;
import io.vertx.core.Vertx;
import io.vertx.core.http.HttpHeaders;
import io.vertx.ext.web.Router;
import io.vertx.ext.web.handler.graphql.GraphiQLHandler;
import io.vertx.ext.web.handler.graphql.GraphiQLHandlerOptions;

/**
 * Serves the GraphiQL page, pointed at /graphql. With authentication on, the page's GraphQL requests carry the
 * Authorization header the page was requested with.
 * <p>
 * WebSocket upgrades of /graphql go to the Apollo WebSocket handler on the event loop: the blocking route resumes
 * the request, which is then read to its end and can no longer be upgraded.
 */
@ApplicationScoped
public class VertxRouterSetup {

    @ConfigProperty(name = "quarkus.oidc.tenant-enabled", defaultValue = "true")
    Boolean authEnabled;

    @ConfigProperty(name = "kogito.data-index.vertx-graphql.ui.path", defaultValue = "/graphiql")
    String graphUIPath;

    @Inject
    Vertx vertx;

    void setupRouter(@Observes Router router) {
        GraphiQLHandler graphiQLHandler = GraphiQLHandler.create(new GraphiQLHandlerOptions().setEnabled(true).setGraphQLUri("/graphql"));
        if (Boolean.TRUE.equals(authEnabled)) {
            graphiQLHandler.graphiQLRequestHeaders(rc -> {
                String authorization = rc.request().getHeader(HttpHeaders.AUTHORIZATION);
                return authorization == null ? MultiMap.caseInsensitiveMultiMap()
                        : MultiMap.caseInsensitiveMultiMap().add(HttpHeaders.AUTHORIZATION, authorization);
            });
        }
        router.route(graphUIPath + "/*").handler(graphiQLHandler);
        router.route("/graphql").order(0).handler(rc -> {
            if ("websocket".equalsIgnoreCase(rc.request().getHeader(HttpHeaders.UPGRADE))) {
                Arc.container().instance(BlockingGraphqlRouterProducer.class).get().apolloWSHandler(rc);
            } else {
                rc.next();
            }
        });
    }
}

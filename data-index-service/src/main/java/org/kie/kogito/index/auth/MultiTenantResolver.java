package org.kie.kogito.index.auth;

import javax.enterprise.context.ApplicationScoped;

import org.eclipse.microprofile.config.inject.ConfigProperty;

import io.quarkus.oidc.TenantResolver;
import io.vertx.ext.web.RoutingContext;

/**
 * Resolves the OIDC tenant of a request: the GraphiQL page has a tenant of its own (a web application that signs
 * the user in); every other path, the API, uses the default tenant (bearer tokens).
 */
@ApplicationScoped
public class MultiTenantResolver implements TenantResolver {

    @ConfigProperty(name = "kogito.data-index.vertx-graphql.ui.path", defaultValue = "/graphiql")
    String graphUIPath;

    @ConfigProperty(name = "kogito.data-index.vertx-graphql.ui.tenant", defaultValue = "web-app-tenant")
    String uiTenant;

    @Override
    public String resolve(RoutingContext context) {
        String path = context.normalizedPath();
        return path.equals(graphUIPath) || path.startsWith(graphUIPath + "/") ? uiTenant : null;
    }
}

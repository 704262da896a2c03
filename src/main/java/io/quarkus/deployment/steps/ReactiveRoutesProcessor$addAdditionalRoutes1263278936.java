package io.quarkus.deployment.steps;

import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;
import io.quarkus.vertx.web.runtime.RouteMatcher;
import io.quarkus.vertx.web.runtime.VertxWebRecorder;
import io.vertx.core.Handler;

/**
 * THIS IS A GENERATED CLASS DO NOT EDIT
 */
public class ReactiveRoutesProcessor$addAdditionalRoutes1263278936 implements StartupTask {

    @Override
    public void deploy(StartupContext context) {
        context.setCurrentBuildStepName("ReactiveRoutesProcessor.addAdditionalRoutes");
        Object[] results = new Object[12];
        deploy_0(context, results);
    }

    public void deploy_0(StartupContext context, Object[] results) {
        results[0] = new VertxWebRecorder(new io.quarkus.runtime.RuntimeValue<>(io.quarkus.runtime.generated.Config.HttpConfiguration), io.quarkus.runtime.generated.Config.HttpBuildTimeConfig);
        VertxWebRecorder recorder = (VertxWebRecorder) results[0];
        Object apolloHandler = recorder
                .createHandler("org.kie.kogito.index.vertx.BlockingGraphqlRouterProducer_RouteHandler_apolloWSHandler_08a09272f869f08e6baa194b6ae486ffb063912a");
        context.putValue("proxykey127", apolloHandler);
        results[2] = new String[] {
        };
        results[3] = new String[] {
        };
        results[4] = new String[] {
        };
        results[5] = new RouteMatcher(
                "/graphql",
                null,
                (String[]) results[3],
                (String[]) results[4],
                (String[]) results[2],
                1);
        results[6] = results[5];
        Object apolloRoute = recorder.createRouteFunction((RouteMatcher) results[6],
                (Handler) context.getValue("proxykey76"));
        context.putValue("proxykey129", apolloRoute);
        Object graphQLHandler = recorder
                .createHandler("org.kie.kogito.index.vertx.BlockingGraphqlRouterProducer_RouteHandler_graphQLHandler_58e64ac2df61758efa0ee3f8bb1d4ca2a5e87953");
        context.putValue("proxykey130", graphQLHandler);
        results[7] = new String[] {
        };
        results[8] = new String[] {
        };
        results[9] = new String[] {
        };
        results[10] = new RouteMatcher(
                "/graphql",
                null,
                (String[]) results[8],
                (String[]) results[9],
                (String[]) results[7],
                2);
        results[11] = results[10];
        Object graphQLRoute = recorder.createRouteFunction((RouteMatcher) results[11],
                (Handler) context.getValue("proxykey76"));
        context.putValue("proxykey131", graphQLRoute);

    }
}

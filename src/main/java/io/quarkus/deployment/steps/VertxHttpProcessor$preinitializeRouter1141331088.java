/*
 * Creates the main router and its Mutiny wrapper before any routes are added. initializeRouter,
 * given the Vert.x supplier from proxykey58, yields the router stored as proxykey77, and
 * createMutinyRouter wraps it as proxykey78.
 */
package io.quarkus.deployment.steps;

import io.quarkus.runtime.RuntimeValue;
import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;
import io.quarkus.runtime.generated.Config;
import io.quarkus.vertx.http.runtime.HttpBuildTimeConfig;
import io.quarkus.vertx.http.runtime.HttpConfiguration;
import io.quarkus.vertx.http.runtime.VertxHttpRecorder;

import java.util.function.Supplier;

/**
 * Startup task that replays the recorded {@code VertxHttpProcessor.preinitializeRouter} step.
 */
public class VertxHttpProcessor$preinitializeRouter1141331088 implements StartupTask {

    public VertxHttpProcessor$preinitializeRouter1141331088() {
    }

    public void deploy(StartupContext context) {
        context.setCurrentBuildStepName("VertxHttpProcessor.preinitializeRouter");
        deploy_0(context, new Object[4]);
    }

    public void deploy_0(StartupContext context, Object[] results) {
        results[2] = Config.HttpBuildTimeConfig;
        results[3] = Config.HttpConfiguration;
        results[0] = new VertxHttpRecorder((HttpBuildTimeConfig) results[2], new RuntimeValue<>((HttpConfiguration) results[3]));
        // proxykey77 is the router that the initializeRouter and finalizeRouter tasks add routes
        // to and mount onto, so this task has to run before them.
        context.putValue("proxykey77", ((VertxHttpRecorder) results[0]).initializeRouter((Supplier) context.getValue("proxykey58")));
        // Reads proxykey77 back from the context, so the put on the previous line must come first.
        context.putValue("proxykey78", ((VertxHttpRecorder) results[0]).createMutinyRouter((RuntimeValue) context.getValue("proxykey77")));
    }
}

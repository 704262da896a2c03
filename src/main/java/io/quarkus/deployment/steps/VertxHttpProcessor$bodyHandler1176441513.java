/*
 * Builds the HTTP request body handler and stores it under proxykey76. initializeRouter attaches
 * it to the /jobs, /tasks and /processes routes, each time just before the proxykey82 handler on
 * the same path.
 */
package io.quarkus.deployment.steps;

import io.quarkus.runtime.RuntimeValue;
import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;
import io.quarkus.runtime.generated.Config;
import io.quarkus.vertx.http.runtime.HttpBuildTimeConfig;
import io.quarkus.vertx.http.runtime.HttpConfiguration;
import io.quarkus.vertx.http.runtime.VertxHttpRecorder;

/**
 * Startup task that replays the recorded {@code VertxHttpProcessor.bodyHandler} step.
 */
public class VertxHttpProcessor$bodyHandler1176441513 implements StartupTask {

    public VertxHttpProcessor$bodyHandler1176441513() {
    }

    public void deploy(StartupContext context) {
        context.setCurrentBuildStepName("VertxHttpProcessor.bodyHandler");
        deploy_0(context, new Object[4]);
    }

    public void deploy_0(StartupContext context, Object[] results) {
        results[2] = Config.HttpBuildTimeConfig;
        results[3] = Config.HttpConfiguration;
        // The recorder takes the build-time HTTP config as is and the runtime config wrapped in a
        // RuntimeValue. Slot 0 holds the recorder and slots 2 and 3 hold the two configs.
        results[0] = new VertxHttpRecorder((HttpBuildTimeConfig) results[2], new RuntimeValue<>((HttpConfiguration) results[3]));
        context.putValue("proxykey76", ((VertxHttpRecorder) results[0]).createBodyHandler());
    }
}

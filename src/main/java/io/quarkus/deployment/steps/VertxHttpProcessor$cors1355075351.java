/*
 * Builds the CORS handler from the runtime HttpConfiguration and stores it under proxykey56.
 * finalizeRouter wraps it as a filter with priority 300, the highest of the three filters it
 * registers.
 */
package io.quarkus.deployment.steps;

import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;
import io.quarkus.runtime.generated.Config;
import io.quarkus.vertx.http.runtime.HttpConfiguration;
import io.quarkus.vertx.http.runtime.cors.CORSRecorder;

/**
 * Startup task that replays the recorded {@code VertxHttpProcessor.cors} step.
 */
public class VertxHttpProcessor$cors1355075351 implements StartupTask {

    public VertxHttpProcessor$cors1355075351() {
    }

    public void deploy(StartupContext context) {
        context.setCurrentBuildStepName("VertxHttpProcessor.cors");
        deploy_0(context, new Object[3]);
    }

    public void deploy_0(StartupContext context, Object[] results) {
        results[2] = Config.HttpConfiguration;
        // Unlike VertxHttpRecorder, CORSRecorder takes only the runtime config, passed directly
        // without a RuntimeValue wrapper.
        results[0] = new CORSRecorder((HttpConfiguration) results[2]);
        context.putValue("proxykey56", ((CORSRecorder) results[0]).corsHandler());
    }
}

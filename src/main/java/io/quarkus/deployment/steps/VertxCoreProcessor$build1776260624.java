/*
 * Sets up Vert.x core at startup. A VertxCoreRecorder configures Vert.x from the runtime
 * VertxConfiguration in NORMAL launch mode. The three values it yields go into the StartupContext
 * under proxykey58, proxykey62 and proxykey63. The HTTP router and server tasks read proxykey58
 * back, so this task has to run before them.
 */
package io.quarkus.deployment.steps;

import io.quarkus.runtime.LaunchMode;
import io.quarkus.runtime.ShutdownContext;
import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;
import io.quarkus.runtime.generated.Config;
import io.quarkus.vertx.core.runtime.VertxCoreRecorder;
import io.quarkus.vertx.core.runtime.config.VertxConfiguration;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;

/**
 * Startup task that replays the recorded {@code VertxCoreProcessor.build} step.
 */
public class VertxCoreProcessor$build1776260624 implements StartupTask {

    public VertxCoreProcessor$build1776260624() {
    }

    public void deploy(StartupContext context) {
        context.setCurrentBuildStepName("VertxCoreProcessor.build");
        // A fresh scratch array for each call holds the recorder, the config and the list, and it
        // does not outlive deploy_0.
        deploy_0(context, new Object[5]);
    }

    public void deploy_0(StartupContext context, Object[] results) {
        results[0] = new VertxCoreRecorder();
        results[2] = Config.VertxConfiguration;
        results[3] = new ArrayList<>();
        // Slot 4 refers to the same empty ArrayList as slot 3, so configureVertx receives that one
        // list instance.
        results[4] = results[3];
        // The ShutdownContext and the executor under proxykey54 are read from the context here and
        // passed straight through, so they must already be stored.
        context.putValue("proxykey58", ((VertxCoreRecorder) results[0]).configureVertx((VertxConfiguration) results[2], LaunchMode.valueOf("NORMAL"), (ShutdownContext) context.getValue("io.quarkus.runtime.ShutdownContext"), (List) results[4], (ExecutorService) context.getValue("proxykey54")));
        context.putValue("proxykey62", ((VertxCoreRecorder) results[0]).mainSupplier());
        context.putValue("proxykey63", ((VertxCoreRecorder) results[0]).bossSupplier());
    }
}

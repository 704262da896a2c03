/*
 * Creates the Vert.x thread factory for NORMAL launch mode through a new VertxCoreRecorder and
 * stores it under proxykey19. It reads nothing from the StartupContext, so it depends on no other
 * task shown here.
 */
package io.quarkus.deployment.steps;

import io.quarkus.runtime.LaunchMode;
import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;
import io.quarkus.vertx.core.runtime.VertxCoreRecorder;

/**
 * Startup task that replays the recorded {@code VertxCoreProcessor.createVertxThreadFactory} step.
 */
public class VertxCoreProcessor$createVertxThreadFactory1036986175 implements StartupTask {

    public VertxCoreProcessor$createVertxThreadFactory1036986175() {
    }

    public void deploy(StartupContext context) {
        context.setCurrentBuildStepName("VertxCoreProcessor.createVertxThreadFactory");
        deploy_0(context, new Object[2]);
    }

    public void deploy_0(StartupContext context, Object[] results) {
        results[0] = new VertxCoreRecorder();
        // LaunchMode.valueOf resolves the constant by its exact name at run time.
        context.putValue("proxykey19", ((VertxCoreRecorder) results[0]).createThreadFactory(LaunchMode.valueOf("NORMAL")));
    }
}

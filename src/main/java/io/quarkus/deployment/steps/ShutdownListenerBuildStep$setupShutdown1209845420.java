package io.quarkus.deployment.steps;

import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;
import io.quarkus.runtime.generated.Config;
import io.quarkus.runtime.shutdown.ShutdownConfig;
import io.quarkus.runtime.shutdown.ShutdownRecorder;
import io.quarkus.smallrye.health.runtime.ShutdownReadinessListener;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * THIS IS A GENERATED CLASS DO NOT EDIT
 */
public class ShutdownListenerBuildStep$setupShutdown1209845420 implements StartupTask {

    @Override
    public void deploy(StartupContext context) {
        context.setCurrentBuildStepName("ShutdownListenerBuildStep.setupShutdown");
        Object[] results = new Object[7];
        deploy_0(context, results);
    }

    public void deploy_0(StartupContext context, Object[] results) {
        results[6] = Config.ShutdownConfig;
        results[0] = new ShutdownRecorder((ShutdownConfig) results[6]);
        results[2] = new ShutdownReadinessListener();
        results[3] = results[2];
        results[4] = new ArrayList<>(2);
        ((Collection) results[4]).add(results[3]);
        ((Collection) results[4]).add(
                context.getValue("proxykey158"));
        results[5] = results[4];
        ((ShutdownRecorder) results[0])
                .setListeners((List) results[5]);

    }
}

package io.quarkus.deployment.steps;

import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;
import io.quarkus.smallrye.metrics.runtime.SmallRyeMetricsRecorder;

/**
 * THIS IS A GENERATED CLASS DO NOT EDIT
 */
public class SmallRyeMetricsProcessor$createRoute1606649290 implements StartupTask {

    @Override
    public void deploy(StartupContext context) {
        context.setCurrentBuildStepName("SmallRyeMetricsProcessor.createRoute");
        Object[] results = new Object[2];
        deploy_0(context, results);
    }

    public void deploy_0(StartupContext context, Object[] results) {
        results[0] = new SmallRyeMetricsRecorder();
        context.putValue("proxykey145", ((SmallRyeMetricsRecorder) results[0]).handler("/q/metrics"));
        context.putValue("proxykey147", ((SmallRyeMetricsRecorder) results[0]).handler("/q/metrics"));

    }
}

package io.quarkus.deployment.steps;

import io.quarkus.reactivemessaging.http.runtime.ReactiveHttpRecorder;
import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;

/**
 * THIS IS A GENERATED CLASS DO NOT EDIT
 */
public class ReactiveHttpProcessor$registerHttpConnector635044150 implements StartupTask {

    @Override
    public void deploy(StartupContext context) {
        context.setCurrentBuildStepName("ReactiveHttpProcessor.registerHttpConnector");
        Object[] results = new Object[2];
        deploy_0(context, results);
    }

    public void deploy_0(StartupContext context, Object[] results) {
        results[0] = new ReactiveHttpRecorder();
        context.putValue("proxykey82", ((ReactiveHttpRecorder) results[0]).createHttpHandler());

    }
}

package io.quarkus.deployment.steps;

import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;
import io.quarkus.vertx.http.runtime.StaticResourcesRecorder;

import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

/**
 * THIS IS A GENERATED CLASS DO NOT EDIT
 */
public class StaticResourcesProcessor$runtimeInit1493424519 implements StartupTask {

    @Override
    public void deploy(StartupContext context) {
        context.setCurrentBuildStepName("StaticResourcesProcessor.runtimeInit");
        Object[] results = new Object[4];
        deploy_0(context, results);
    }

    public void deploy_0(StartupContext context, Object[] results) {
        results[0] = new StaticResourcesRecorder(new io.quarkus.runtime.RuntimeValue<>(io.quarkus.runtime.generated.Config.HttpConfiguration), io.quarkus.runtime.generated.Config.HttpBuildTimeConfig);
        results[2] = new HashSet<>();
        ((Collection) results[2]).add("/health-ui/index.html");
        results[3] = results[2];
        ((Collection) results[3]).add("/health-ui/jquery.min.js");
        ((Collection) results[3]).add("/health-ui/settings.png");
        ((Collection) results[3]).add("/health-ui/logo.png");
        ((Collection) results[3]).add("/health-ui/favicon.ico");
        ((Collection) results[3]).add("/health-ui/style.css");
        ((Collection) results[3]).add("/health-ui/refresh.png");
        ((Collection) results[3]).add("/health-ui/healthui.js");
        ((Collection) results[3]).add("/health-ui/bootstrap.min.css");
        ((Collection) results[3]).add("/health-ui/bootstrap.min.js");
        ((Collection) results[3]).add("/health-ui/");
        context.putValue("proxykey142", ((StaticResourcesRecorder) results[0])
                .start((Set) results[3]));

    }
}

package io.quarkus.deployment.steps;

import io.quarkus.runtime.ExecutorRecorder;
import io.quarkus.runtime.LaunchMode;
import io.quarkus.runtime.ShutdownContext;
import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;
import io.quarkus.runtime.ThreadPoolConfig;
import io.quarkus.runtime.generated.Config;

import java.util.concurrent.ThreadFactory;

import org.jboss.threads.ContextHandler;

/**
 * THIS IS A GENERATED CLASS DO NOT EDIT
 */
public class ThreadPoolSetup$createExecutor2117483448 implements StartupTask {

    @Override
    public void deploy(StartupContext context) {
        context.setCurrentBuildStepName("ThreadPoolSetup.createExecutor");
        Object[] results = new Object[3];
        deploy_0(context, results);
    }

    public void deploy_0(StartupContext context, Object[] results) {
        results[2] = Config.ThreadPoolConfig;
        results[0] = new ExecutorRecorder((ThreadPoolConfig) results[2]);
        context.putValue("proxykey54", ((ExecutorRecorder) results[0])
                .setupRunTime(
                        (ShutdownContext) context.getValue("io.quarkus.runtime.ShutdownContext"),
                        LaunchMode.valueOf("NORMAL"),
                        (ThreadFactory) context.getValue("proxykey19"),
                        (ContextHandler) context.getValue("proxykey23")));

    }
}

package io.quarkus.deployment.steps;

import io.quarkus.arc.runtime.context.ArcContextProvider;
import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;
import io.quarkus.smallrye.context.runtime.SmallRyeContextPropagationRecorder;
import io.smallrye.context.jta.context.propagation.JtaContextProvider;
import io.smallrye.mutiny.context.MutinyContextManagerExtension;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * THIS IS A GENERATED CLASS DO NOT EDIT
 */
public class SmallRyeContextPropagationProcessor$buildStatic850855720 implements StartupTask {

    @Override
    public void deploy(StartupContext context) {
        context.setCurrentBuildStepName("SmallRyeContextPropagationProcessor.buildStatic");
        Object[] results = new Object[12];
        deploy_0(context, results);
    }

    public void deploy_0(StartupContext context, Object[] results) {
        results[0] = new SmallRyeContextPropagationRecorder();
        results[2] = new JtaContextProvider();
        results[3] = results[2];
        results[4] = new ArcContextProvider();
        results[5] = results[4];
        results[6] = new ArrayList<>(2);
        ((Collection) results[6]).add(results[3]);
        ((Collection) results[6]).add(results[5]);
        results[7] = results[6];
        results[8] = new MutinyContextManagerExtension();
        results[9] = results[8];
        results[10] = new ArrayList<>(1);
        ((Collection) results[10]).add(results[9]);
        results[11] = results[10];
        ((SmallRyeContextPropagationRecorder) results[0])
                .configureStaticInit(
                        (List) results[7],
                        (List) results[11]);

    }
}

/*
 * Configures Mutiny at startup with the ExecutorService stored under "proxykey54" and the
 * ShutdownContext stored under its class name. Nothing is put into the context afterwards.
 */
package io.quarkus.deployment.steps;

import io.quarkus.runtime.StartupContext;

public class MutinyProcessor$runtimeInit1313183820 implements io.quarkus.runtime.StartupTask {

    public MutinyProcessor$runtimeInit1313183820() {
    }

    public void deploy(StartupContext context) {
        context.setCurrentBuildStepName("MutinyProcessor.runtimeInit");
        Object[] slots = new Object[2];
        deploy_0(context, slots);
    }

    public void deploy_0(StartupContext context, Object[] slots) {
        // The MutinyInfrastructure instance lives only in this slot and is used for this one call.
        slots[0] = new io.quarkus.mutiny.runtime.MutinyInfrastructure();
        ((io.quarkus.mutiny.runtime.MutinyInfrastructure) slots[0]).configureMutinyInfrastructure(((java.util.concurrent.ExecutorService) context.getValue("proxykey54")), ((io.quarkus.runtime.ShutdownContext) context.getValue("io.quarkus.runtime.ShutdownContext")));
    }

}

/*
 * Loads runtime configuration at startup by taking a config source provider that an earlier task
 * stored in the shared context, wrapping it in a one-element list, and handing that list to the
 * generated config instance.
 */
package io.quarkus.deployment.steps;

import io.quarkus.runtime.RuntimeValue;
import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;
import io.quarkus.runtime.generated.Config;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.microprofile.config.spi.ConfigSourceProvider;

public class RuntimeConfigSetup implements StartupTask {

    @Override
    public void deploy(StartupContext context) {
        context.setCurrentBuildStepName("RuntimeConfigSetupBuildStep.setupRuntimeConfig");
        List<ConfigSourceProvider> providers = new ArrayList<>(1);
        // This task must run after whichever task put a runtime value under this key, because the
        // cast and unwrap depend on it.
        providers.add(
                ((RuntimeValue<ConfigSourceProvider>) context.getValue("proxykey30")).getValue());
        Config.INSTANCE.readConfig(providers);
    }
}

/*
 * Runs the main OIDC setup at startup. It passes OidcConfig, the Supplier stored under
 * "proxykey58" and TlsConfig to OidcRecorder.setup, and stores the result under "proxykey70".
 */
package io.quarkus.deployment.steps;

import io.quarkus.runtime.StartupContext;

public class OidcBuildStep$setup635434700 implements io.quarkus.runtime.StartupTask {

    public OidcBuildStep$setup635434700() {
    }

    public void deploy(StartupContext context) {
        context.setCurrentBuildStepName("OidcBuildStep.setup");
        Object[] slots = new Object[4];
        deploy_0(context, slots);
    }

    public void deploy_0(StartupContext context, Object[] slots) {
        // This task builds a recorder of its own rather than using the token-cache task's
        // recorder; the two share only what they read from the context.
        slots[0] = new io.quarkus.oidc.runtime.OidcRecorder();
        slots[2] = io.quarkus.runtime.generated.Config.OidcConfig;
        slots[3] = io.quarkus.runtime.generated.Config.TlsConfig;
        // The casts throw ClassCastException if the value under "proxykey58" is not a Supplier, or
        // if the TlsConfig field holds another type.
        context.putValue("proxykey70", ((io.quarkus.oidc.runtime.OidcRecorder) slots[0]).setup(((io.quarkus.oidc.runtime.OidcConfig) slots[2]), ((java.util.function.Supplier) context.getValue("proxykey58")), ((io.quarkus.runtime.TlsConfig) slots[3])));
    }

}

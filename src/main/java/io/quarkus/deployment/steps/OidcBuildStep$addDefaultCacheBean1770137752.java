/*
 * Sets up the OIDC token cache at startup from OidcConfig and the Supplier stored under
 * "proxykey58". The result is stored under "proxykey73".
 */
package io.quarkus.deployment.steps;

import io.quarkus.runtime.StartupContext;

public class OidcBuildStep$addDefaultCacheBean1770137752 implements io.quarkus.runtime.StartupTask {

    public OidcBuildStep$addDefaultCacheBean1770137752() {
    }

    public void deploy(StartupContext context) {
        context.setCurrentBuildStepName("OidcBuildStep.addDefaultCacheBean");
        // Three entries cover indices 0 to 2. Slot 1 is never written.
        Object[] slots = new Object[3];
        deploy_0(context, slots);
    }

    public void deploy_0(StartupContext context, Object[] slots) {
        slots[0] = new io.quarkus.oidc.runtime.OidcRecorder();
        slots[2] = io.quarkus.runtime.generated.Config.OidcConfig;
        // The Supplier under "proxykey58" is also read by the OIDC setup task, so both tasks use
        // the same stored value.
        context.putValue("proxykey73", ((io.quarkus.oidc.runtime.OidcRecorder) slots[0]).setupTokenCache(((io.quarkus.oidc.runtime.OidcConfig) slots[2]), ((java.util.function.Supplier) context.getValue("proxykey58"))));
    }

}

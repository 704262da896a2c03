/*
 * Sets up HTTP basic authentication at startup. It builds a security recorder from the HTTP
 * runtime and build-time configs, then stores the result of setupBasicAuth under "proxykey47" in
 * the startup context.
 */
package io.quarkus.deployment.steps;

import io.quarkus.runtime.StartupContext;

public class HttpSecurityProcessor$initBasicAuth1881575400 implements io.quarkus.runtime.StartupTask {

    public HttpSecurityProcessor$initBasicAuth1881575400() {
    }

    public void deploy(StartupContext context) {
        context.setCurrentBuildStepName("HttpSecurityProcessor.initBasicAuth");
        Object[] slots = new Object[5];
        deploy_0(context, slots);
    }

    public void deploy_0(StartupContext context, Object[] slots) {
        slots[3] = io.quarkus.runtime.generated.Config.HttpConfiguration;
        slots[4] = io.quarkus.runtime.generated.Config.HttpBuildTimeConfig;
        // The runtime config is wrapped in a RuntimeValue before it is passed, while the
        // build-time config is passed as it is.
        slots[0] = new io.quarkus.vertx.http.runtime.security.HttpSecurityRecorder(new io.quarkus.runtime.RuntimeValue<io.quarkus.vertx.http.runtime.HttpConfiguration>(((io.quarkus.vertx.http.runtime.HttpConfiguration) slots[3])), ((io.quarkus.vertx.http.runtime.HttpBuildTimeConfig) slots[4]));
        // This reads the same static field that slots[4] already holds.
        slots[2] = io.quarkus.runtime.generated.Config.HttpBuildTimeConfig;
        context.putValue("proxykey47", ((io.quarkus.vertx.http.runtime.security.HttpSecurityRecorder) slots[0]).setupBasicAuth(((io.quarkus.vertx.http.runtime.HttpBuildTimeConfig) slots[2])));
    }

}

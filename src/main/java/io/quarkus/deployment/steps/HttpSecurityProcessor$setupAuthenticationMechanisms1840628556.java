/*
 * Sets up HTTP authentication and permission checks at startup. A single recorder is built from an
 * empty RuntimeValue and the build-time config. That recorder produces an authentication handler,
 * stored under "proxykey25", and a permission-check handler, stored under "proxykey38". It then
 * builds a map of three named policies, each wrapped in its own SupplierImpl, and passes that map
 * with the build-time config to initPermissions, storing the result under "proxykey40".
 */
package io.quarkus.deployment.steps;

import io.quarkus.runtime.StartupContext;

public class HttpSecurityProcessor$setupAuthenticationMechanisms1840628556 implements io.quarkus.runtime.StartupTask {

    public HttpSecurityProcessor$setupAuthenticationMechanisms1840628556() {
    }

    public void deploy(StartupContext context) {
        context.setCurrentBuildStepName("HttpSecurityProcessor.setupAuthenticationMechanisms");
        Object[] slots = new Object[18];
        deploy_0(context, slots);
    }

    public void deploy_0(StartupContext context, Object[] slots) {
        slots[17] = io.quarkus.runtime.generated.Config.HttpBuildTimeConfig;
        // The RuntimeValue is created empty here, unlike the basic-auth task, which wraps
        // HttpConfiguration in it.
        slots[0] = new io.quarkus.vertx.http.runtime.security.HttpSecurityRecorder(new io.quarkus.runtime.RuntimeValue<io.quarkus.vertx.http.runtime.HttpConfiguration>(), ((io.quarkus.vertx.http.runtime.HttpBuildTimeConfig) slots[17]));
        context.putValue("proxykey25", ((io.quarkus.vertx.http.runtime.security.HttpSecurityRecorder) slots[0]).authenticationMechanismHandler(true));
        context.putValue("proxykey38", ((io.quarkus.vertx.http.runtime.security.HttpSecurityRecorder) slots[0]).permissionCheckHandler());
        slots[2] = io.quarkus.runtime.generated.Config.HttpBuildTimeConfig;
        // policy name -> supplier of the policy
        slots[15] = new java.util.HashMap();
        // Each policy is built first and then set into its own supplier, so the map holds
        // suppliers rather than the policies. slots[4], [8] and [12] refer to the same policy
        // objects.
        slots[5] = new io.quarkus.vertx.http.runtime.security.SupplierImpl();
        slots[3] = new io.quarkus.vertx.http.runtime.security.AuthenticatedHttpSecurityPolicy();
        slots[4] = slots[3];
        ((io.quarkus.vertx.http.runtime.security.SupplierImpl) slots[5]).setValue(slots[4]);
        slots[6] = slots[5];
        slots[9] = new io.quarkus.vertx.http.runtime.security.SupplierImpl();
        slots[7] = new io.quarkus.vertx.http.runtime.security.DenySecurityPolicy();
        slots[8] = slots[7];
        ((io.quarkus.vertx.http.runtime.security.SupplierImpl) slots[9]).setValue(slots[8]);
        slots[10] = slots[9];
        slots[13] = new io.quarkus.vertx.http.runtime.security.SupplierImpl();
        slots[11] = new io.quarkus.vertx.http.runtime.security.PermitSecurityPolicy();
        slots[12] = slots[11];
        ((io.quarkus.vertx.http.runtime.security.SupplierImpl) slots[13]).setValue(slots[12]);
        slots[14] = slots[13];
        ((java.util.HashMap) slots[15]).put("authenticated", slots[6]);
        ((java.util.HashMap) slots[15]).put("deny", slots[10]);
        ((java.util.HashMap) slots[15]).put("permit", slots[14]);
        // The keys are "authenticated", "deny" and "permit". HashMap keeps one supplier per name,
        // so a second put under the same name would replace the first.
        slots[16] = slots[15];
        context.putValue("proxykey40", ((io.quarkus.vertx.http.runtime.security.HttpSecurityRecorder) slots[0]).initPermissions(((io.quarkus.vertx.http.runtime.HttpBuildTimeConfig) slots[2]), ((java.util.Map) slots[16])));
    }

}

/*
 * Starts an in-memory PostgreSQL at startup and publishes configuration sources for it. The result
 * of startPostgres is stored under "proxykey28" and then read back to feed configSources, so the
 * two calls must stay in this order. The config sources are stored under "proxykey30".
 */
package io.quarkus.deployment.steps;

import io.quarkus.runtime.StartupContext;

public class InmemoryPostgreSQLProcessor$startService1760669996 implements io.quarkus.runtime.StartupTask {

    public InmemoryPostgreSQLProcessor$startService1760669996() {
    }

    public void deploy(StartupContext context) {
        context.setCurrentBuildStepName("InmemoryPostgreSQLProcessor.startService");
        Object[] slots = new Object[2];
        deploy_0(context, slots);
    }

    public void deploy_0(StartupContext context, Object[] slots) {
        // Any Throwable from the recorder, checked exceptions included, is caught and passed
        // unchanged to rethrow.
        try {
            slots[0] = new org.kie.kogito.persistence.inmemory.postgresql.runtime.InmemoryPostgreSQLRecorder();
            context.putValue("proxykey28", ((org.kie.kogito.persistence.inmemory.postgresql.runtime.InmemoryPostgreSQLRecorder) slots[0]).startPostgres());
            context.putValue("proxykey30", ((org.kie.kogito.persistence.inmemory.postgresql.runtime.InmemoryPostgreSQLRecorder) slots[0]).configSources(((io.quarkus.runtime.RuntimeValue) context.getValue("proxykey28"))));
        } catch (java.lang.Throwable t) {
            throw rethrow(t);
        }
    }

    // Rethrows any throwable, checked or not, without declaring it.
    private static <T extends Throwable>RuntimeException rethrow(Throwable thr) throws T {
        // Generic type erasure makes the cast to T unchecked, so the original throwable propagates
        // as it is. The RuntimeException return type lets the caller write throw rethrow(t).
        throw (T)thr;
    }

}

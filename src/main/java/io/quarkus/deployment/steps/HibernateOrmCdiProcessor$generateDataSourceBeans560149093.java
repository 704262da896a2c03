/*
 * Startup step that creates a Hibernate ORM recorder and stores two values in the startup context
 * under fixed keys: its session-factory supplier and its session supplier, both for the name
 * "<default>".
 */
package io.quarkus.deployment.steps;

import io.quarkus.hibernate.orm.runtime.HibernateOrmRecorder;
import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;

public class HibernateOrmCdiProcessor$generateDataSourceBeans560149093 implements StartupTask {

    public void deploy(final StartupContext startupContext) {
        startupContext.setCurrentBuildStepName("HibernateOrmCdiProcessor.generateDataSourceBeans");
        deploy_0(startupContext, new Object[2]);
    }

    public void deploy_0(StartupContext startupContext, Object[] params) {
        // The recorder gets a new PreGeneratedProxies instance, and both suppliers below come from
        // this single recorder.
        params[0] = new HibernateOrmRecorder(new io.quarkus.hibernate.orm.runtime.proxies.PreGeneratedProxies());
        final HibernateOrmRecorder recorder = (HibernateOrmRecorder) params[0];
        startupContext.putValue("proxykey87", recorder.sessionFactorySupplier("<default>"));
        startupContext.putValue("proxykey90", recorder.sessionSupplier("<default>"));
    }
}

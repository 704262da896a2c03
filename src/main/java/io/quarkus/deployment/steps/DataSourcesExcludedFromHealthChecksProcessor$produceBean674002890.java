/*
 * Runs one startup step that builds the data-source health settings from the build-time
 * data-source configuration and stores the recorder's result in the startup context under a fixed
 * key. deploy records the step name first, then deploy_0 fills a scratch array and publishes the
 * value.
 */
package io.quarkus.deployment.steps;

import io.quarkus.datasource.runtime.DataSourcesBuildTimeConfig;
import io.quarkus.datasource.runtime.DataSourcesHealthSupportRecorder;
import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;
import io.quarkus.runtime.generated.Config;

public class DataSourcesExcludedFromHealthChecksProcessor$produceBean674002890 implements StartupTask {

    public void deploy(final StartupContext startupContext) {
        startupContext.setCurrentBuildStepName("DataSourcesExcludedFromHealthChecksProcessor.produceBean");
        // The array is scratch storage for deploy_0, which writes slots 0 and 2.
        deploy_0(startupContext, new Object[3]);
    }

    public void deploy_0(StartupContext startupContext, Object[] results) {
        results[0] = new DataSourcesHealthSupportRecorder();
        final DataSourcesHealthSupportRecorder recorder = (DataSourcesHealthSupportRecorder) results[0];
        results[2] = Config.DataSourcesBuildTimeConfig;
        final DataSourcesBuildTimeConfig config = (DataSourcesBuildTimeConfig) results[2];
        startupContext.putValue("proxykey29", recorder.configureDataSourcesHealthSupport(config));
    }
}

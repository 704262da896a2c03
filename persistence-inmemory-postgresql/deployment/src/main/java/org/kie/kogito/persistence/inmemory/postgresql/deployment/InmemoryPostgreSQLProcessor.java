package org.kie.kogito.persistence.inmemory.postgresql.deployment;

import org.kie.kogito.persistence.inmemory.postgresql.runtime.InmemoryPostgreSQLRecorder;

import io.quarkus.deployment.annotations.BuildStep;
import io.quarkus.deployment.annotations.ExecutionTime;
import io.quarkus.deployment.annotations.Record;
import io.quarkus.deployment.builditem.FeatureBuildItem;
import io.quarkus.deployment.builditem.RunTimeConfigurationSourceValueBuildItem;

class InmemoryPostgreSQLProcessor {

    private static final String FEATURE = "kogito-persistence-inmemory-postgresql";

    @BuildStep
    FeatureBuildItem feature() {
        return new FeatureBuildItem(FEATURE);
    }

    @BuildStep
    @Record(ExecutionTime.RUNTIME_INIT)
    RunTimeConfigurationSourceValueBuildItem startService(InmemoryPostgreSQLRecorder recorder) {
        return new RunTimeConfigurationSourceValueBuildItem(recorder.configSources(recorder.startPostgres()));
    }
}

/*
 * Build steps for the in-memory PostgreSQL extension. They name the feature, allow the graphql-ws
 * WebSocket sub-protocol, and record a startup step. That step starts an embedded PostgreSQL and
 * turns its port into a runtime configuration source.
 */
package org.kie.kogito.persistence.inmemory.postgresql.deployment;

import org.kie.kogito.persistence.inmemory.postgresql.runtime.InmemoryPostgreSQLRecorder;

import io.quarkus.deployment.annotations.BuildStep;
import io.quarkus.deployment.annotations.ExecutionTime;
import io.quarkus.deployment.annotations.Record;
import io.quarkus.deployment.builditem.FeatureBuildItem;
import io.quarkus.deployment.builditem.RunTimeConfigurationSourceValueBuildItem;
import io.quarkus.vertx.http.deployment.WebsocketSubProtocolsBuildItem;

class InmemoryPostgreSQLProcessor {

    /**
     * Name reported in the list of installed features.
     */
    private static final String FEATURE = "kogito-persistence-inmemory-postgresql";

    @BuildStep
    FeatureBuildItem feature() {
        return new FeatureBuildItem(FEATURE);
    }

    // the Data Index's GraphQL subscriptions (Apollo's graphql-ws protocol on /graphql); the server only accepts
    // the WebSocket sub-protocols that a build step asks for
    @BuildStep
    WebsocketSubProtocolsBuildItem graphqlWebSocketSubProtocol() {
        return new WebsocketSubProtocolsBuildItem("graphql-ws");
    }

    /**
     * RUNTIME_INIT replays the recorded calls at application start, not at build time.
     * startPostgres runs first because its port value feeds configSources.
     */
    @BuildStep
    @Record(ExecutionTime.RUNTIME_INIT)
    RunTimeConfigurationSourceValueBuildItem startService(InmemoryPostgreSQLRecorder recorder) {
        return new RunTimeConfigurationSourceValueBuildItem(recorder.configSources(recorder.startPostgres()));
    }
}

/*
 * Runtime recorder for the embedded database. startPostgres starts the server, stops it at JVM
 * exit and returns its port. configSources builds a configuration source pointing the default
 * datasource at that port. The port is only known after startPostgres, so the two must be called
 * in that order.
 */
package org.kie.kogito.persistence.inmemory.postgresql.runtime;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.List;
import java.util.Map;

import org.eclipse.microprofile.config.spi.ConfigSourceProvider;
import org.jboss.logging.Logger;

import io.quarkus.runtime.RuntimeValue;
import io.quarkus.runtime.annotations.Recorder;
import io.smallrye.config.PropertiesConfigSource;
import io.zonky.test.db.postgres.embedded.EmbeddedPostgres;

/**
 * Starts the embedded PostgreSQL server of the service and points the default datasource at it.
 */
@Recorder
public class InmemoryPostgreSQLRecorder {

    private static final Logger LOGGER = Logger.getLogger(InmemoryPostgreSQLRecorder.class);
    /**
     * Used as both the username and the password.
     */
    private static final String USER = "postgres";
    // above application.properties (250), below system properties (400) and environment variables (300)
    private static final int ORDINAL = 275;

    public RuntimeValue<Integer> startPostgres() {
        try {
            EmbeddedPostgres postgres = EmbeddedPostgres.builder().start();
            // The server lives until the JVM exits. A failed close is only logged, because
            // shutdown is already underway.
            Runtime.getRuntime().addShutdownHook(new Thread(() -> {
                try {
                    postgres.close();
                } catch (IOException e) {
                    LOGGER.warn("Could not stop the embedded PostgreSQL", e);
                }
            }, "embedded-postgresql-stop"));
            LOGGER.infof("Embedded PostgreSQL running on port %d", postgres.getPort());
            return new RuntimeValue<>(postgres.getPort());
        } catch (IOException e) {
            // The checked IOException is wrapped unchecked, so a failed start aborts application
            // startup.
            throw new UncheckedIOException("Could not start the embedded PostgreSQL", e);
        }
    }

    public RuntimeValue<ConfigSourceProvider> configSources(RuntimeValue<Integer> port) {
        Map<String, String> properties = Map.of(
                "quarkus.datasource.jdbc.url", "jdbc:postgresql://localhost:" + port.getValue() + "/postgres",
                "quarkus.datasource.username", USER,
                "quarkus.datasource.password", USER);
        // The provider ignores the class loader and always returns this single source, named
        // InmemoryPostgreSQL.
        return new RuntimeValue<>(classLoader -> List.of(new PropertiesConfigSource(properties, "InmemoryPostgreSQL", ORDINAL)));
    }
}

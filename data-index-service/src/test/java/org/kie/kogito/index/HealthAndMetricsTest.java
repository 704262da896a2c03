/*
 * Starts the application and checks over HTTP that the readiness probe reports UP with a database
 * connection check among its checks, and that the metrics endpoint exposes heap usage.
 */
package org.kie.kogito.index;

import org.junit.jupiter.api.Test;

import io.quarkus.test.junit.QuarkusTest;

import static io.restassured.RestAssured.get;
import static org.hamcrest.Matchers.containsString;
import static org.hamcrest.Matchers.hasItem;
import static org.hamcrest.Matchers.is;

@QuarkusTest
class HealthAndMetricsTest {

    @Test
    void readyWithTheEmbeddedDatabase() {
        get("/q/health/ready").then().statusCode(200)
                .body("status", is("UP"))
                .body("checks.name", hasItem("Database connections health check"));
    }

    @Test
    void metrics() {
        get("/q/metrics").then().statusCode(200).body(containsString("base_memory_usedHeap_bytes"));
    }
}

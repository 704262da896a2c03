package org.kie.kogito.index.service;

import java.util.Map;
import java.util.UUID;

import javax.inject.Inject;

import org.junit.jupiter.api.Test;
import org.kie.kogito.index.DataIndexStorageService;
import org.kie.kogito.index.model.Job;
import org.kie.kogito.index.model.ProcessInstance;
import org.kie.kogito.index.model.UserTaskInstance;

import io.quarkus.test.junit.QuarkusTest;

import static io.restassured.RestAssured.given;
import static org.assertj.core.api.Assertions.assertThat;

@QuarkusTest
public class EventIndexingTest {

    @Inject
    DataIndexStorageService storage;

    public static void post(String path, String data) {
        given().contentType("application/json")
                .body("{\"specversion\":\"1.0\",\"id\":\"" + UUID.randomUUID() + "\",\"source\":\"test\",\"type\":\"test\",\"data\":" + data + "}")
                .post(path).then().statusCode(202);
    }

    @Test
    void processInstanceEvents() {
        post("/processes", "{\"id\":\"pi-index\",\"processId\":\"travels\",\"state\":1,\"start\":\"2026-01-01T10:00:00Z\",\"variables\":{\"a\":1},"
                + "\"nodes\":[{\"id\":\"n1\",\"name\":\"Start\",\"enter\":\"2026-01-01T10:00:00Z\",\"exit\":\"2026-01-01T10:00:00Z\"},"
                + "{\"id\":\"n2\",\"name\":\"Task\",\"enter\":\"2026-01-01T10:00:00Z\"}]}");
        post("/processes", "{\"id\":\"pi-index\",\"state\":2,\"end\":\"2026-01-01T11:00:00Z\","
                + "\"nodes\":[{\"id\":\"n2\",\"name\":\"Task\",\"exit\":\"2026-01-01T11:00:00Z\"}]}");

        ProcessInstance stored = storage.getProcessInstancesCache().get("pi-index");
        assertThat(stored.state).isEqualTo(2);
        assertThat(stored.processId).isEqualTo("travels");
        assertThat(stored.variables.get("a").asInt()).isEqualTo(1);
        assertThat(stored.end).isNotNull();
        assertThat(stored.nodes).hasSize(2).allMatch(node -> node.exit != null);
        assertThat(storage.getProcessInstancesCache().query(Map.of("id", Map.of("equal", "pi-index")), null, null, null)).hasSize(1);
    }

    @Test
    void userTaskInstanceEvents() {
        post("/tasks", "{\"id\":\"task-index\",\"name\":\"Book\",\"state\":\"Ready\",\"potentialGroups\":[\"managers\"],"
                + "\"comments\":[{\"id\":\"c1\",\"content\":\"first\"}],\"attachments\":[{\"id\":\"a1\",\"name\":\"doc\",\"content\":\"http://files/doc\"}]}");
        post("/tasks", "{\"id\":\"task-index\",\"state\":\"Completed\",\"actualOwner\":\"ann\",\"comments\":[{\"id\":\"c2\",\"content\":\"second\"}]}");

        UserTaskInstance stored = storage.getUserTaskInstancesCache().get("task-index");
        assertThat(stored.state).isEqualTo("Completed");
        assertThat(stored.name).isEqualTo("Book");
        assertThat(stored.comments).extracting(comment -> comment.content).containsExactlyInAnyOrder("first", "second");
        assertThat(stored.attachments).extracting(attachment -> attachment.content).containsExactly("http://files/doc");
        assertThat(stored.potentialGroups).containsExactly("managers");
    }

    @Test
    void jobEvents() {
        post("/jobs", "{\"id\":\"job-index\",\"status\":\"SCHEDULED\",\"retries\":0,\"expirationTime\":\"2026-01-02T10:00:00Z\"}");
        post("/jobs", "{\"id\":\"job-index\",\"status\":\"RETRY\",\"retries\":1}");

        Job stored = storage.getJobsCache().get("job-index");
        assertThat(stored.status).isEqualTo("RETRY");
        assertThat(stored.retries).isEqualTo(1);
        assertThat(stored.expirationTime).isNotNull();
    }

    @Test
    void refusedEventsStoreNothingAndTheNextOneIsIndexed() {
        given().contentType("application/json").body("not json").post("/processes").then().statusCode(500);
        given().contentType("application/json").body("{\"specversion\":\"1.0\",\"id\":\"x\",\"data\":{\"processId\":\"no-id\"}}")
                .post("/processes").then().statusCode(500);
        assertThat(storage.getProcessInstancesCache().query(Map.of("processId", Map.of("equal", "no-id")), null, null, null)).isEmpty();

        post("/processes", "{\"id\":\"pi-after-error\",\"processId\":\"travels\",\"state\":1}");
        assertThat(storage.getProcessInstancesCache().get("pi-after-error")).isNotNull();
    }
}

/*
 * Runs the service with a temporary proto folder holding travels.proto and watching enabled, posts
 * process and task events, and reads the derived Travels domain objects through GraphQL and
 * through the domain storage. The tests cover filtering and sorting on nested variables, merging
 * later events and subprocesses into one object with metadata, long numbers, field names with
 * quotes, and proto files added while the service runs.
 */
package org.kie.kogito.index.domain;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;

import javax.inject.Inject;
import javax.transaction.Transactional;

import org.eclipse.microprofile.config.ConfigProvider;
import org.junit.jupiter.api.Test;
import org.kie.kogito.index.DataIndexStorageService;

import io.quarkus.test.junit.QuarkusTest;
import io.quarkus.test.junit.QuarkusTestProfile;
import io.quarkus.test.junit.TestProfile;
import io.restassured.response.ValidatableResponse;

import static io.restassured.RestAssured.given;
import static org.assertj.core.api.Assertions.assertThat;
import static org.hamcrest.Matchers.contains;
import static org.hamcrest.Matchers.containsInAnyOrder;
import static org.hamcrest.Matchers.is;
import static org.kie.kogito.index.service.EventIndexingTest.post;

@QuarkusTest
@TestProfile(DomainDataTest.ProtoFolder.class)
class DomainDataTest {

    public static class ProtoFolder implements QuarkusTestProfile {
        @Override
        public Map<String, String> getConfigOverrides() {
            try {
                // The resource is copied into a new temp folder, so the files the last test writes
                // land there and not in src/test/resources.
                Path folder = Files.createTempDirectory("protos");
                Files.copy(Path.of("src/test/resources/protos/travels.proto"), folder.resolve("travels.proto"));
                // With watching on, files added to the folder after startup are registered as
                // well.
                return Map.of("kogito.protobuf.folder", folder.toString(), "kogito.protobuf.watch", "true");
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
    }

    @Inject
    DataIndexStorageService storage;

    static ValidatableResponse graphql(String query) {
        return given().contentType("application/json").body(Map.of("query", query)).post("/graphql").then().statusCode(200);
    }

    @Test
    void domainQueryAfterEvents() {
        post("/processes", "{\"id\":\"dd-1\",\"processId\":\"travels\",\"state\":1,"
                + "\"variables\":{\"traveller\":{\"firstName\":\"Ann\",\"lastName\":\"Lee\"},\"trip\":{\"city\":\"Rome\"}}}");
        post("/tasks", "{\"id\":\"dd-t1\",\"name\":\"Confirm\",\"processId\":\"travels\",\"processInstanceId\":\"dd-1\"}");

        // Filters on the nested traveller.firstName; state 1 shows up as ACTIVE in the instance
        // metadata.
        graphql("{ Travels(where: {traveller: {firstName: {equal: \"Ann\"}}}) { id traveller { firstName } trip { city }"
                + " metadata { processInstances { id state } userTasks { id name } } } }")
                .body("data.Travels.id", contains("dd-1"))
                .body("data.Travels[0].trip.city", is("Rome"))
                .body("data.Travels[0].metadata.processInstances[0].state", is("ACTIVE"))
                .body("data.Travels[0].metadata.userTasks.name", contains("Confirm"));
    }

    @Test
    void laterEventsAndSubprocessesMergeIntoOneDomainObject() {
        post("/processes", "{\"id\":\"dd-2\",\"processId\":\"travels\",\"state\":1,\"variables\":{\"traveller\":{\"firstName\":\"Bob\",\"age\":40}}}");
        // The subprocess names dd-2 as its root, so it is folded into dd-2's Travels object
        // instead of making its own; the later assertions show that its firstName "Sub" does not
        // replace Bob.
        post("/processes", "{\"id\":\"dd-2-sub\",\"processId\":\"travels\",\"rootProcessInstanceId\":\"dd-2\",\"state\":1,"
                + "\"variables\":{\"traveller\":{\"firstName\":\"Sub\"}}}");
        // This update omits processId but changes state to 2 and age to 41, and the filter on age
        // >= 41 matches only once this update has been merged in.
        post("/processes", "{\"id\":\"dd-2\",\"state\":2,\"variables\":{\"traveller\":{\"firstName\":\"Bob\",\"age\":41}}}");
        post("/tasks", "{\"id\":\"dd-t2\",\"name\":\"A\",\"processId\":\"travels\",\"processInstanceId\":\"dd-2-sub\",\"rootProcessInstanceId\":\"dd-2\"}");
        // The second task event carries only id, name and state; the task stays attached to dd-2
        // and reads Completed.
        post("/tasks", "{\"id\":\"dd-t2\",\"name\":\"A\",\"state\":\"Completed\"}");

        graphql("{ Travels(where: {traveller: {age: {greaterThanEqual: 41}}}, orderBy: {traveller: {age: DESC}}) { id traveller { firstName age }"
                + " metadata { processInstances { id state } userTasks { id state } } } }")
                .body("data.Travels.id", contains("dd-2"))
                .body("data.Travels[0].traveller.firstName", is("Bob"))
                .body("data.Travels[0].metadata.processInstances.id", containsInAnyOrder("dd-2", "dd-2-sub"))
                .body("data.Travels[0].metadata.processInstances.find { it.id == 'dd-2' }.state", is("COMPLETED"))
                .body("data.Travels[0].metadata.userTasks.state", contains("Completed"));
    }

    @Test
    void selfReferencingMessagesAndLongNumbers() {
        // A distance of 5,000,000,000 is above the int maximum of 2,147,483,647, so it must come
        // back intact as a long; companion nests a second traveller inside the first.
        post("/processes", "{\"id\":\"dd-3\",\"processId\":\"travels\",\"state\":1,"
                + "\"variables\":{\"traveller\":{\"firstName\":\"Cy\",\"companion\":{\"firstName\":\"Di\"}},\"trip\":{\"distance\":5000000000}}}");

        graphql("{ Travels(where: {traveller: {companion: {firstName: {equal: \"Di\"}}}}, orderBy: {traveller: {companion: {firstName: ASC}}})"
                + " { id traveller { companion { firstName } } trip { distance } } }")
                .body("data.Travels.id", contains("dd-3"))
                .body("data.Travels[0].trip.distance", is(5000000000L));
    }

    @Test
    @Transactional
    void fieldNamesWithQuotesAreMatched() {
        post("/processes", "{\"id\":\"dd-4\",\"processId\":\"travels\",\"state\":1,\"variables\":{\"traveller's note\":\"window\"}}");

        // Filters and orders by a name that contains an apostrophe, going straight to the domain
        // storage; null offset and limit mean no paging.
        assertThat(storage.getDomainStorage("Travels").query(Map.of("traveller's note", Map.of("equal", "window")), Map.of("traveller's note", "ASC"), null, null))
                .extracting(travels -> travels.get("id")).containsExactly("dd-4");
    }

    @Test
    void watchedFolderAddsModelsAndSkipsMalformedFiles() throws Exception {
        String folder = ConfigProvider.getConfig().getValue("kogito.protobuf.folder", String.class);
        // A malformed file, written first, must not stop the next file from being registered.
        Files.writeString(Path.of(folder, "broken.proto"), "message { broken");
        // kogito_model "Orders" names the new query type, and kogito_id "orders" matches the
        // processId of the event posted below.
        Files.writeString(Path.of(folder, "orders.proto"), "syntax = \"proto2\";\npackage org.acme.orders;\noption kogito_model = \"Orders\";\n"
                + "option kogito_id = \"orders\";\nmessage Orders {\n optional string id = 1;\n optional bool paid = 2;\n}\n");
        String query = "{ Orders(where: {paid: {equal: true}}) { id paid } }";
        // Polls up to 100 times at 100 ms intervals, about ten seconds, until the Orders query
        // stops returning errors, which shows that the watcher has registered the file.
        for (int i = 0; i < 100 && given().contentType("application/json").body(Map.of("query", query)).post("/graphql").jsonPath().get("errors") != null; i++) {
            Thread.sleep(100);
        }
        post("/processes", "{\"id\":\"dd-o1\",\"processId\":\"orders\",\"state\":1,\"variables\":{\"paid\":true}}");
        graphql(query).body("data.Orders.id", contains("dd-o1"));
        // Travels can still be queried after the broken file was seen.
        graphql("{ Travels(where: {id: {equal: \"none\"}}) { id } }").body("data.Travels.size()", is(0));
    }
}

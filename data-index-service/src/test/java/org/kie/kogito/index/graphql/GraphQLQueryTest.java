/*
 * Before each test, indexes three process instances, two user tasks and two jobs, then checks
 * GraphQL filters (equal, in, like with wildcards, isNull, between, or, not), ordering, pagination
 * and date-time input and output. The same ids are posted before every test, and queries narrow to
 * gq-prefixed values, so data indexed elsewhere in the shared application does not change the
 * results.
 */
package org.kie.kogito.index.graphql;

import java.util.Map;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import io.quarkus.test.junit.QuarkusTest;
import io.restassured.response.ValidatableResponse;

import static io.restassured.RestAssured.given;
import static org.hamcrest.Matchers.contains;
import static org.hamcrest.Matchers.containsString;
import static org.hamcrest.Matchers.is;
import static org.hamcrest.Matchers.nullValue;
import static org.kie.kogito.index.service.EventIndexingTest.post;

@QuarkusTest
class GraphQLQueryTest {

    @BeforeEach
    void index() {
        post("/processes", "{\"id\":\"gq-1\",\"processId\":\"gq\",\"state\":1,\"start\":\"2026-03-01T10:00:00Z\",\"nodes\":[{\"id\":\"gq-n1\",\"name\":\"Start\"}]}");
        post("/processes", "{\"id\":\"gq-2\",\"processId\":\"gq\",\"state\":2,\"start\":\"2026-02-01T10:00:00Z\"}");
        post("/processes", "{\"id\":\"gq-3\",\"processId\":\"gq\",\"state\":1,\"start\":\"2026-01-01T10:00:00Z\"}");
        post("/tasks", "{\"id\":\"gq-t1\",\"name\":\"Approve\",\"actualOwner\":\"gq-ann\",\"potentialGroups\":[\"gq-managers\"]}");
        post("/tasks", "{\"id\":\"gq-t2\",\"name\":\"Review\",\"potentialGroups\":[\"gq-staff\"]}");
        post("/jobs", "{\"id\":\"gq-j1\",\"processId\":\"gq\",\"status\":\"SCHEDULED\",\"expirationTime\":\"2026-05-01T10:00:00Z\"}");
        // The expiration is given with a +02:00 offset, so the stored instant is 08:00Z, the value
        // dateTimesInAndOut reads back.
        post("/jobs", "{\"id\":\"gq-j2\",\"processId\":\"gq\",\"status\":\"SCHEDULED\",\"expirationTime\":\"2026-07-01T10:00:00+02:00\"}");
    }

    static ValidatableResponse query(String query) {
        return given().contentType("application/json").body(Map.of("query", query)).post("/graphql").then().statusCode(200);
    }

    @Test
    void processInstances() {
        // Only gq-1 and gq-3 have state 1, which is ACTIVE; sorting by start ascending puts gq-3
        // (January) before gq-1 (March).
        query("{ ProcessInstances(where: {processId: {equal: \"gq\"}, state: {equal: ACTIVE}}, orderBy: {start: ASC}, pagination: {limit: 10, offset: 0})"
                + " { id state start nodes { name } } }")
                .body("data.ProcessInstances.id", contains("gq-3", "gq-1"))
                .body("data.ProcessInstances[0].state", is("ACTIVE"))
                .body("data.ProcessInstances[0].start", is("2026-01-01T10:00:00Z"))
                .body("data.ProcessInstances[1].nodes.name", contains("Start"));
    }

    @Test
    void userTaskInstances() {
        query("{ UserTaskInstances(where: {actualOwner: {equal: \"gq-ann\"}}) { id } }").body("data.UserTaskInstances.id", contains("gq-t1"));
        // in on the list-valued potentialGroups matches when any of the task's groups is in the
        // given list; gq-nobody matches nothing.
        query("{ UserTaskInstances(where: {potentialGroups: {in: [\"gq-staff\", \"gq-nobody\"]}}) { id } }").body("data.UserTaskInstances.id", contains("gq-t2"));
    }

    @Test
    void jobs() {
        // Only gq-j1 (May) lies between April and June; gq-j2 falls on 1 July at 08:00Z.
        query("{ Jobs(where: {status: {equal: \"SCHEDULED\"}, expirationTime: {between: {from: \"2026-04-01T00:00:00Z\", to: \"2026-06-01T00:00:00Z\"}}}) { id expirationTime } }")
                .body("data.Jobs.id", contains("gq-j1"));
    }

    @Test
    void filtersOrderingAndPaging() {
        // Descending by start gives gq-1, gq-2, gq-3; offset 1 with limit 1 leaves only gq-2.
        query("{ ProcessInstances(where: {processId: {equal: \"gq\"}}, orderBy: {start: DESC}, pagination: {limit: 1, offset: 1}) { id } }")
                .body("data.ProcessInstances.id", contains("gq-2"));
        // The or keeps gq-1 and gq-2, then the not drops gq-2 because state 2 is COMPLETED.
        query("{ ProcessInstances(where: {or: [{id: {equal: \"gq-1\"}}, {id: {equal: \"gq-2\"}}], not: {state: {equal: COMPLETED}}}) { id } }")
                .body("data.ProcessInstances.id", contains("gq-1"));
        // The * wildcard stands for any run of characters, so g* matches "gq"; of those instances
        // only gq-2 is COMPLETED.
        query("{ ProcessInstances(where: {processId: {like: \"g*\"}, state: {in: [COMPLETED]}}) { id } }")
                .body("data.ProcessInstances.id", contains("gq-2"));
        // *view matches Review, and isNull keeps gq-t2, the task with no actualOwner.
        query("{ UserTaskInstances(where: {name: {like: \"*view\"}, actualOwner: {isNull: true}}) { id } }")
                .body("data.UserTaskInstances.id", contains("gq-t2"));
    }

    @Test
    void dateTimesInAndOut() {
        // 07:00+01:00 is 06:00Z, so gq-j2 at 08:00Z is later and gq-j1 in May is not; the value
        // comes back normalized to UTC.
        query("{ Jobs(where: {processId: {equal: \"gq\"}, expirationTime: {greaterThan: \"2026-07-01T07:00:00+01:00\"}}) { id expirationTime } }")
                .body("data.Jobs.expirationTime", contains("2026-07-01T08:00:00Z"));
        given().contentType("application/json")
                .body(Map.of("query", "query ($from: DateTime) { Jobs(where: {expirationTime: {greaterThan: $from}}) { id } }", "variables", Map.of("from", "2026-07-01")))
                .post("/graphql").then().statusCode(200).body("data", nullValue()).body("errors[0].message", containsString("ISO-8601"));
        // A bare integer literal is rejected with the same ISO-8601 message.
        query("{ Jobs(where: {expirationTime: {lessThan: 20260701}}) { id } }").body("errors[0].message", containsString("ISO-8601"));
    }

    @Test
    void unknownFieldIsAGraphQLError() {
        // The error message names the unknown field.
        query("{ ProcessInstances { idd } }").body("errors[0].message", containsString("idd"));
    }
}

/*
 * Indexes a process instance, a user task and a job whose endpoints point at a local runtime stub,
 * sends GraphQL mutations, and checks the stub's call log for the HTTP requests that reached the
 * runtime. One stub process serves every test of the class, started before the first and stopped
 * after the last, so its log accumulates across tests; the assertions therefore use contains or
 * compare sizes instead of exact lists.
 */
package org.kie.kogito.index.api;

import java.util.Map;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import io.quarkus.test.junit.QuarkusTest;
import io.restassured.response.ValidatableResponse;

import static io.restassured.RestAssured.given;
import static org.assertj.core.api.Assertions.assertThat;
import static org.hamcrest.Matchers.containsString;
import static org.hamcrest.Matchers.is;
import static org.kie.kogito.index.service.EventIndexingTest.post;

@QuarkusTest
class RuntimeMutationTest {

    static RuntimeStub runtime;

    @BeforeAll
    static void startRuntime() throws Exception {
        runtime = new RuntimeStub();
    }

    @AfterAll
    static void stopRuntime() {
        runtime.close();
    }

    static ValidatableResponse graphql(String query) {
        return given().contentType("application/json").body(Map.of("query", query)).post("/graphql").then().statusCode(200);
    }

    /**
     * The ids are fixed, so each test overwrites the same three objects; the state is spliced into
     * the JSON unquoted, so "1" and "2" arrive as numbers, which the service shows as ACTIVE and
     * COMPLETED.
     */
    void index(String processState) {
        post("/processes", "{\"id\":\"rt-pi\",\"processId\":\"travels\",\"state\":" + processState + ",\"endpoint\":\"" + runtime.url + "/travels\"}");
        post("/tasks", "{\"id\":\"rt-task\",\"name\":\"Book\",\"processInstanceId\":\"rt-pi\",\"endpoint\":\"" + runtime.url + "/travels/rt-pi/Book/rt-task\"}");
        post("/jobs", "{\"id\":\"rt-job\",\"status\":\"SCHEDULED\",\"callbackEndpoint\":\"" + runtime.url + "/management/jobs/travels/instances/rt-pi/timers/t1\"}");
    }

    @Test
    void mutationsReachTheRuntime() {
        index("1");
        graphql("mutation { ProcessInstanceAbort(id: \"rt-pi\") }").body("data.ProcessInstanceAbort", containsString("ABORTED"));
        // Three mutations in one request; the only requirement here is that none of them returns
        // an error.
        graphql("mutation { NodeInstanceCancel(id: \"rt-pi\", nodeInstanceId: \"n1\") JobReschedule(id: \"rt-job\", data: \"{}\")"
                + " UserTaskInstanceCommentCreate(taskId: \"rt-task\", user: \"ann\", comment: \"hi\") }")
                .body("errors", is((Object) null));
        // A user with a space and a group with an ampersand check encoding: the stub later records
        // the query string as user=Ann+Lee&group=r%26d.
        graphql("mutation { UserTaskInstanceCommentCreate(taskId: \"rt-task\", user: \"Ann Lee\", groups: [\"r&d\"], comment: \"names\") }")
                .body("data.UserTaskInstanceCommentCreate", containsString("\"updatedBy\":\"Ann Lee\""));
        // The diagram is fetched from the runtime's svg endpoint, and the stub answers with the
        // travels.svg file that RuntimeStub wrote.
        graphql("{ ProcessInstances(where: {id: {equal: \"rt-pi\"}}) { diagram } }").body("data.ProcessInstances[0].diagram", is("<svg id=\"travels\"/>"));

        var calls = runtime.calls();
        // The GPath expression turns each recorded call into "METHOD path", so one list check
        // covers all five requests.
        assertThat(calls.getList("collect { it.method + ' ' + it.path }", String.class)).contains(
                "DELETE /management/processes/travels/instances/rt-pi",
                "DELETE /management/processes/travels/instances/rt-pi/nodeInstances/n1",
                "PATCH /jobs/rt-job",
                "POST /travels/rt-pi/Book/rt-task/comments",
                "GET /svg/processes/travels/instances/rt-pi");
        assertThat(calls.getList("findAll { it.path.endsWith('/comments') }.collect { it.query + ' ' + it.body }", String.class))
                .contains("user=ann hi", "user=Ann+Lee&group=r%26d names");
    }

    @Test
    void refusedWithoutCallingTheRuntime() {
        index("2");
        // Counting the calls first lets the test prove that the refusals added none, even though
        // the log also holds calls from other tests.
        int before = runtime.calls().getList("$").size();
        graphql("mutation { ProcessInstanceAbort(id: \"rt-pi\") }").body("errors[0].message", containsString("COMPLETED and cannot be aborted"));
        graphql("mutation { ProcessInstanceRetry(id: \"rt-pi\") }").body("errors[0].message", containsString("cannot be retried"));
        graphql("mutation { JobCancel(id: \"no-such-job\") }").body("errors[0].message", containsString("not indexed"));
        assertThat(runtime.calls().getList("$")).hasSize(before);
    }

    @Test
    void runtimeErrorsAndUnreachableRuntimeNameTheCall() {
        index("1");
        graphql("mutation { UserTaskInstanceCommentDelete(taskId: \"rt-task\", commentId: \"none\") }")
                .body("errors[0].message", containsString("Delete user task comment (DELETE " + runtime.url + "/travels/rt-pi/Book/rt-task/comments/none) failed: the runtime answered 404"));
        // Nothing normally listens on port 1 of localhost, so the abort fails without an answer;
        // the message must still name the operation, method and full URL, and the field's data is
        // null.
        post("/processes", "{\"id\":\"rt-gone\",\"processId\":\"travels\",\"state\":1,\"endpoint\":\"http://localhost:1/travels\"}");
        graphql("mutation { ProcessInstanceAbort(id: \"rt-gone\") }")
                .body("errors[0].message", containsString("Abort process instance (DELETE http://localhost:1/management/processes/travels/instances/rt-gone) failed"))
                .body("data.ProcessInstanceAbort", is((Object) null));
    }
}

/*
 * Each public operation builds a URL from the indexed object's stored endpoint and passes it to
 * send, with an HTTP method, a label and an optional body. send attaches the token and turns the
 * Vert.x response into a CompletableFuture of the response body. Management, diagram, source and
 * job calls keep only the scheme and authority of the endpoint, through origin. Variable updates
 * and user-task calls append to the full endpoint. User-task calls also add user and group query
 * parameters built by userQuery.
 */
package org.kie.kogito.index.api;

import java.net.URI;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CompletableFuture;

import javax.enterprise.context.ApplicationScoped;
import javax.inject.Inject;

import org.kie.kogito.index.model.Job;
import org.kie.kogito.index.model.ProcessInstance;
import org.kie.kogito.index.model.UserTaskInstance;

import io.quarkus.security.credential.TokenCredential;
import io.quarkus.security.identity.SecurityIdentity;
import io.vertx.core.Vertx;
import io.vertx.core.buffer.Buffer;
import io.vertx.core.http.HttpHeaders;
import io.vertx.core.http.HttpMethod;
import io.vertx.ext.web.client.HttpRequest;
import io.vertx.ext.web.client.WebClient;

/**
 * Calls the Kogito runtime that emitted the indexed objects, with Vert.x's web client, at the endpoint they carry: the management API of the
 * process instance's service, the user task's own endpoint, the jobs API at the job's callback endpoint. The caller's
 * bearer token, when there is one, goes with each call. A call that fails or answers an error fails the returned
 * future with a message that names the call.
 */
@ApplicationScoped
public class KogitoRuntimeClientImpl implements KogitoRuntimeClient {

    private static final String MANAGEMENT = "%s/management/processes/%s/instances/%s";

    /**
     * Read again on every send to decide whether a bearer token goes into the Authorization
     * header.
     */
    private final SecurityIdentity identity;
    private final WebClient client;

    @Inject
    public KogitoRuntimeClientImpl(Vertx vertx, SecurityIdentity identity) {
        this.identity = identity;
        // Created once here and reused by every send.
        this.client = WebClient.create(vertx);
    }

    @Override
    public CompletableFuture<String> abortProcessInstance(ProcessInstance pi) {
        // The DELETE goes to the bare management URL of the instance and has no body; retry and
        // skip below add a suffix to the same URL.
        return send("Abort process instance", HttpMethod.DELETE, management(pi), null);
    }

    @Override
    public CompletableFuture<String> retryProcessInstance(ProcessInstance pi) {
        return send("Retry process instance", HttpMethod.POST, management(pi) + "/retrigger", null);
    }

    @Override
    public CompletableFuture<String> skipProcessInstance(ProcessInstance pi) {
        return send("Skip process instance", HttpMethod.POST, management(pi) + "/skip", null);
    }

    @Override
    public CompletableFuture<String> updateProcessInstanceVariables(ProcessInstance pi, String variables) {
        return send("Update process instance variables", HttpMethod.PUT, pi.endpoint + "/" + pi.id, Buffer.buffer(variables));
    }

    @Override
    public CompletableFuture<String> triggerNodeInstance(ProcessInstance pi, String nodeId) {
        // Triggering addresses a node definition under "/nodes/", while retrigger and cancel below
        // address a running node instance under "/nodeInstances/".
        return send("Trigger node", HttpMethod.POST, management(pi) + "/nodes/" + nodeId, null);
    }

    @Override
    public CompletableFuture<String> retriggerNodeInstance(ProcessInstance pi, String nodeInstanceId) {
        return send("Retrigger node instance", HttpMethod.POST, management(pi) + "/nodeInstances/" + nodeInstanceId, null);
    }

    @Override
    public CompletableFuture<String> cancelNodeInstance(ProcessInstance pi, String nodeInstanceId) {
        return send("Cancel node instance", HttpMethod.DELETE, management(pi) + "/nodeInstances/" + nodeInstanceId, null);
    }

    @Override
    public CompletableFuture<String> getProcessInstanceDiagram(ProcessInstance pi) {
        // Any path in the stored endpoint is dropped; the diagram path starts at the origin's
        // root.
        return send("Get process instance diagram", HttpMethod.GET, origin(pi.endpoint) + "/svg/processes/" + pi.processId + "/instances/" + pi.id, null);
    }

    @Override
    public CompletableFuture<String> getProcessInstanceSourceFileContent(ProcessInstance pi) {
        return send("Get process source", HttpMethod.GET, origin(pi.endpoint) + "/management/processes/" + pi.processId + "/source", null);
    }

    @Override
    public CompletableFuture<String> getProcessInstanceNodeDefinitions(ProcessInstance pi) {
        return send("Get process nodes", HttpMethod.GET, origin(pi.endpoint) + "/management/processes/" + pi.processId + "/nodes", null);
    }

    @Override
    public CompletableFuture<String> cancelJob(Job job) {
        // The job is reached at the origin of its callbackEndpoint, not at its endpoint field.
        // Cancel and reschedule share the same URL and differ in method and body.
        return send("Cancel job", HttpMethod.DELETE, origin(job.callbackEndpoint) + "/jobs/" + job.id, null);
    }

    @Override
    public CompletableFuture<String> rescheduleJob(Job job, String data) {
        return send("Reschedule job", HttpMethod.PATCH, origin(job.callbackEndpoint) + "/jobs/" + job.id, Buffer.buffer(data));
    }

    @Override
    public CompletableFuture<String> getUserTaskSchema(UserTaskInstance task, String user, List<String> groups) {
        // The user-task calls append to the task's full endpoint. When neither user nor groups are
        // given, userQuery adds nothing.
        return send("Get user task schema", HttpMethod.GET, task.endpoint + "/schema" + userQuery(user, groups), null);
    }

    @Override
    public CompletableFuture<String> updateUserTaskInstance(UserTaskInstance task, String user, List<String> groups, String data) {
        // PATCH with the caller's data as the body, at the task endpoint itself.
        return send("Update user task", HttpMethod.PATCH, task.endpoint + userQuery(user, groups), Buffer.buffer(data));
    }

    @Override
    public CompletableFuture<String> createUserTaskInstanceComment(UserTaskInstance task, String user, List<String> groups, String comment) {
        return send("Create user task comment", HttpMethod.POST, task.endpoint + "/comments" + userQuery(user, groups), Buffer.buffer(comment));
    }

    @Override
    public CompletableFuture<String> updateUserTaskInstanceComment(UserTaskInstance task, String user, List<String> groups, String commentId, String comment) {
        return send("Update user task comment", HttpMethod.PUT, task.endpoint + "/comments/" + commentId + userQuery(user, groups), Buffer.buffer(comment));
    }

    @Override
    public CompletableFuture<String> deleteUserTaskInstanceComment(UserTaskInstance task, String user, List<String> groups, String commentId) {
        return send("Delete user task comment", HttpMethod.DELETE, task.endpoint + "/comments/" + commentId + userQuery(user, groups), null);
    }

    @Override
    public CompletableFuture<String> createUserTaskInstanceAttachment(UserTaskInstance task, String user, List<String> groups, String attachment) {
        return send("Create user task attachment", HttpMethod.POST, task.endpoint + "/attachments" + userQuery(user, groups), Buffer.buffer(attachment));
    }

    @Override
    public CompletableFuture<String> updateUserTaskInstanceAttachment(UserTaskInstance task, String user, List<String> groups, String attachmentId,
            String attachment) {
        return send("Update user task attachment", HttpMethod.PUT, task.endpoint + "/attachments/" + attachmentId + userQuery(user, groups),
                Buffer.buffer(attachment));
    }

    @Override
    public CompletableFuture<String> deleteUserTaskInstanceAttachment(UserTaskInstance task, String user, List<String> groups, String attachmentId) {
        return send("Delete user task attachment", HttpMethod.DELETE, task.endpoint + "/attachments/" + attachmentId + userQuery(user, groups), null);
    }

    private static String management(ProcessInstance pi) {
        // Because origin runs here, before send, a malformed endpoint throws from the public
        // method itself rather than failing the returned future.
        return String.format(MANAGEMENT, origin(pi.endpoint), pi.processId, pi.id);
    }

    private static String origin(String endpoint) {
        // URI.create throws IllegalArgumentException when the endpoint is not a valid URI.
        URI uri = URI.create(endpoint);
        return uri.getScheme() + "://" + uri.getRawAuthority();
    }

    private static String userQuery(String user, List<String> groups) {
        // Values are form-encoded in UTF-8. For example, user "u1" with groups ["a b", "hr"] gives
        // "?user=u1&group=a+b&group=hr". With a null user and ["hr"], the result is "?group=hr".
        StringBuilder query = new StringBuilder();
        if (user != null) {
            query.append("user=").append(URLEncoder.encode(user, StandardCharsets.UTF_8));
        }
        if (groups != null) {
            // The "&" goes in only when something was already written, so the first parameter
            // never starts with one.
            groups.forEach(group -> query.append(query.length() == 0 ? "" : "&").append("group=").append(URLEncoder.encode(group, StandardCharsets.UTF_8)));
        }
        // An empty query yields "" so that no stray "?" ends up on the URL.
        return query.length() == 0 ? "" : "?" + query;
    }

    private CompletableFuture<String> send(String operation, HttpMethod method, String url, Buffer body) {
        CompletableFuture<String> result = new CompletableFuture<>();
        String call = operation + " (" + method + " " + url + ")";
        HttpRequest<Buffer> request = client.requestAbs(method, url);
        // An anonymous caller sends no Authorization header. So does an identity that has no
        // TokenCredential.
        TokenCredential token = identity.isAnonymous() ? null : identity.getCredential(TokenCredential.class);
        if (token != null) {
            request.putHeader(HttpHeaders.AUTHORIZATION.toString(), "Bearer " + token.getToken());
        }
        (body == null ? request.send() : request.sendBuffer(body)).onComplete(response -> {
            // The request never got an answer (connection, DNS and similar failures). The cause's
            // message is kept and the cause is chained.
            if (response.failed()) {
                result.completeExceptionally(new RuntimeException(call + " failed: " + response.cause().getMessage(), response.cause()));
            } else if (response.result().statusCode() >= 300) {
                result.completeExceptionally(new RuntimeException(call + " failed: the runtime answered " + response.result().statusCode() + " "
                        + response.result().bodyAsString()));
            } else {
                // Success completes the future with the body as text.
                result.complete(response.result().bodyAsString());
            }
        });
        // Returned before the response arrives; the future is completed later from the Vert.x
        // response callback.
        return result;
    }
}

/*
 * Lists the calls the Data Index makes on the Kogito runtime to act on or read more about an
 * indexed process instance, job or user task. GraphQLSchemaManager looks the indexed object up,
 * checks its state where a mutation needs it, then makes one of these calls and waits on the
 * future on its own thread. Strings arrive unchanged from the GraphQL arguments.
 */
package org.kie.kogito.index.api;

import java.util.List;
import java.util.concurrent.CompletableFuture;

import org.kie.kogito.index.model.Job;
import org.kie.kogito.index.model.ProcessInstance;
import org.kie.kogito.index.model.UserTaskInstance;

/**
 * Acts on the Kogito runtime that emitted the indexed objects. Each call answers the runtime's response body, or fails
 * with a message that names the call.
 */
public interface KogitoRuntimeClient {

    CompletableFuture<String> abortProcessInstance(ProcessInstance pi);

    CompletableFuture<String> retryProcessInstance(ProcessInstance pi);

    CompletableFuture<String> skipProcessInstance(ProcessInstance pi);

    CompletableFuture<String> updateProcessInstanceVariables(ProcessInstance pi, String variables);

    CompletableFuture<String> triggerNodeInstance(ProcessInstance pi, String nodeId);

    CompletableFuture<String> retriggerNodeInstance(ProcessInstance pi, String nodeInstanceId);

    CompletableFuture<String> cancelNodeInstance(ProcessInstance pi, String nodeInstanceId);

    /**
     * The answer is the field's value as it is: a diagram or source text.
     */
    CompletableFuture<String> getProcessInstanceDiagram(ProcessInstance pi);

    CompletableFuture<String> getProcessInstanceSourceFileContent(ProcessInstance pi);

    /**
     * GraphQLSchemaManager parses the answer as a JSON array, so a body that is not a JSON array
     * fails the field.
     */
    CompletableFuture<String> getProcessInstanceNodeDefinitions(ProcessInstance pi);

    CompletableFuture<String> cancelJob(Job job);

    /**
     * The data is the "data" argument of the JobReschedule mutation, passed on unchanged.
     */
    CompletableFuture<String> rescheduleJob(Job job, String data);

    /**
     * The user and groups come from the field's arguments. The answer is parsed as a JSON object.
     */
    CompletableFuture<String> getUserTaskSchema(UserTaskInstance task, String user, List<String> groups);

    CompletableFuture<String> updateUserTaskInstance(UserTaskInstance task, String user, List<String> groups, String data);

    CompletableFuture<String> createUserTaskInstanceComment(UserTaskInstance task, String user, List<String> groups, String comment);

    CompletableFuture<String> updateUserTaskInstanceComment(UserTaskInstance task, String user, List<String> groups, String commentId, String comment);

    CompletableFuture<String> deleteUserTaskInstanceComment(UserTaskInstance task, String user, List<String> groups, String commentId);

    /**
     * The attachment is JSON text with "name" and "uri" members, built by
     * GraphQLSchemaManager.attachment from the mutation's arguments.
     */
    CompletableFuture<String> createUserTaskInstanceAttachment(UserTaskInstance task, String user, List<String> groups, String attachment);

    CompletableFuture<String> updateUserTaskInstanceAttachment(UserTaskInstance task, String user, List<String> groups, String attachmentId, String attachment);

    CompletableFuture<String> deleteUserTaskInstanceAttachment(UserTaskInstance task, String user, List<String> groups, String attachmentId);
}

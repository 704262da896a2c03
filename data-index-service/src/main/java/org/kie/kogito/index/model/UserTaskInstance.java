/*
 * A plain record of one indexed user task. Its fields are copied to and from the persisted entity
 * by UserTaskInstanceEntityMapper, and GraphQLSchemaManager looks it up by the "taskId" argument
 * before any task mutation.
 */
package org.kie.kogito.index.model;

import java.time.ZonedDateTime;
import java.util.List;
import java.util.Set;

import com.fasterxml.jackson.databind.JsonNode;

public class UserTaskInstance {

    public String id;
    public String name;
    public String description;
    public String priority;
    public String state;
    public String actualOwner;
    public String referenceName;
    public String endpoint;
    public String processInstanceId;
    public String processId;
    public String rootProcessInstanceId;
    public String rootProcessId;
    public ZonedDateTime started;
    public ZonedDateTime completed;
    public ZonedDateTime lastUpdate;
    public Set<String> potentialUsers;
    public Set<String> potentialGroups;
    public Set<String> excludedUsers;
    public Set<String> adminUsers;
    public Set<String> adminGroups;
    /**
     * Inputs and outputs are kept as Jackson trees, so any JSON shape fits; JsonCoercing turns
     * such a tree into plain maps and lists when it is answered.
     */
    public JsonNode inputs;
    public JsonNode outputs;
    public List<Comment> comments;
    public List<Attachment> attachments;
}

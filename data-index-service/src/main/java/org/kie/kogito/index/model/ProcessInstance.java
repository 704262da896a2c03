/*
 * A process instance as indexed: ids, state, times, roles, variables as JSON, nodes, milestones
 * and error. KogitoRuntimeClientImpl uses endpoint's origin for management, diagram and source
 * calls, and the full endpoint for variable updates.
 */
package org.kie.kogito.index.model;

import java.time.ZonedDateTime;
import java.util.List;
import java.util.Set;

import com.fasterxml.jackson.databind.JsonNode;

public class ProcessInstance {

    public String id;
    public String processId;
    public String processName;
    public Integer state;
    public String businessKey;
    public String endpoint;
    public ZonedDateTime start;
    public ZonedDateTime end;
    public ZonedDateTime lastUpdate;
    public String rootProcessInstanceId;
    public String rootProcessId;
    public String parentProcessInstanceId;
    public Set<String> roles;
    public Set<String> addons;
    public JsonNode variables;
    public List<NodeInstance> nodes;
    public List<Milestone> milestones;
    public ProcessInstanceError error;
}

/*
 * Maps a row of the processes table: one process instance with its state, timing, hierarchy ids,
 * variables and error. Roles and addons live in their own tables keyed by process_id, variables
 * are kept as text through JsonNodeConverter, and the error fields are embedded as columns of this
 * same row. Node instances and milestones are child rows owned by this entity: they are saved and
 * deleted with it, and dropping one from its list deletes its row.
 */
package org.kie.kogito.index.postgresql.model;

import java.time.ZonedDateTime;
import java.util.List;
import java.util.Set;

import javax.persistence.CascadeType;
import javax.persistence.CollectionTable;
import javax.persistence.Column;
import javax.persistence.Convert;
import javax.persistence.ElementCollection;
import javax.persistence.Embedded;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.OneToMany;
import javax.persistence.Table;

import com.fasterxml.jackson.databind.JsonNode;

@Entity
@Table(name = "processes")
public class ProcessInstanceEntity extends AbstractEntity {

    @Id
    private String id;
    private String processId;
    private String processName;
    /**
     * Numeric state code, nullable since it is a boxed Integer.
     */
    private Integer state;
    private String businessKey;
    private String endpoint;
    /**
     * The start and end fields are stored in columns named startTime and endTime, so native SQL
     * and schema changes must use those names.
     */
    @Column(name = "startTime")
    private ZonedDateTime start;
    @Column(name = "endTime")
    private ZonedDateTime end;
    private ZonedDateTime lastUpdate;
    /**
     * Root and parent ids are plain string columns, not mapped relations, so loading a process
     * does not load its parent or root.
     */
    private String rootProcessInstanceId;
    private String rootProcessId;
    private String parentProcessInstanceId;
    /**
     * Kept in processes_roles, one row per role with process_id pointing here; as a Set, a
     * repeated role is stored once. The rows are written and removed together with the process.
     */
    @ElementCollection
    @CollectionTable(name = "processes_roles", joinColumns = @JoinColumn(name = "process_id"))
    @Column(name = "role")
    private Set<String> roles;
    /**
     * Same layout as roles, in processes_addons with one addon per row.
     */
    @ElementCollection
    @CollectionTable(name = "processes_addons", joinColumns = @JoinColumn(name = "process_id"))
    @Column(name = "addon")
    private Set<String> addons;
    /**
     * JsonNodeConverter converts between the JsonNode and the text column on write and on read.
     */
    @Convert(converter = JsonNodeConverter.class)
    @Column(columnDefinition = "text")
    private JsonNode variables;
    /**
     * mappedBy points at NodeInstanceEntity.processInstance, which owns the foreign key; each node
     * in this list needs that field set to this process for cascade ALL to save it with the right
     * link, and orphanRemoval deletes nodes removed from the list.
     */
    @OneToMany(cascade = CascadeType.ALL, mappedBy = "processInstance", orphanRemoval = true)
    private List<NodeInstanceEntity> nodes;
    /**
     * Same cascade and orphan rules as nodes, with MilestoneEntity.processInstance owning the
     * link.
     */
    @OneToMany(cascade = CascadeType.ALL, mappedBy = "processInstance", orphanRemoval = true)
    private List<MilestoneEntity> milestones;
    /**
     * Stored as the errorNodeDefinitionId and errorMessage columns of this table; when both are
     * null, Hibernate loads error as null.
     */
    @Embedded
    private ProcessInstanceErrorEntity error;

    @Override
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getProcessId() {
        return processId;
    }

    public void setProcessId(String processId) {
        this.processId = processId;
    }

    public String getProcessName() {
        return processName;
    }

    public void setProcessName(String processName) {
        this.processName = processName;
    }

    public Integer getState() {
        return state;
    }

    public void setState(Integer state) {
        this.state = state;
    }

    public String getBusinessKey() {
        return businessKey;
    }

    public void setBusinessKey(String businessKey) {
        this.businessKey = businessKey;
    }

    public String getEndpoint() {
        return endpoint;
    }

    public void setEndpoint(String endpoint) {
        this.endpoint = endpoint;
    }

    public ZonedDateTime getStart() {
        return start;
    }

    public void setStart(ZonedDateTime start) {
        this.start = start;
    }

    public ZonedDateTime getEnd() {
        return end;
    }

    public void setEnd(ZonedDateTime end) {
        this.end = end;
    }

    public ZonedDateTime getLastUpdate() {
        return lastUpdate;
    }

    public void setLastUpdate(ZonedDateTime lastUpdate) {
        this.lastUpdate = lastUpdate;
    }

    public String getRootProcessInstanceId() {
        return rootProcessInstanceId;
    }

    public void setRootProcessInstanceId(String rootProcessInstanceId) {
        this.rootProcessInstanceId = rootProcessInstanceId;
    }

    public String getRootProcessId() {
        return rootProcessId;
    }

    public void setRootProcessId(String rootProcessId) {
        this.rootProcessId = rootProcessId;
    }

    public String getParentProcessInstanceId() {
        return parentProcessInstanceId;
    }

    public void setParentProcessInstanceId(String parentProcessInstanceId) {
        this.parentProcessInstanceId = parentProcessInstanceId;
    }

    public Set<String> getRoles() {
        return roles;
    }

    public void setRoles(Set<String> roles) {
        this.roles = roles;
    }

    public Set<String> getAddons() {
        return addons;
    }

    public void setAddons(Set<String> addons) {
        this.addons = addons;
    }

    public JsonNode getVariables() {
        return variables;
    }

    public void setVariables(JsonNode variables) {
        this.variables = variables;
    }

    public List<NodeInstanceEntity> getNodes() {
        return nodes;
    }

    public void setNodes(List<NodeInstanceEntity> nodes) {
        this.nodes = nodes;
    }

    public List<MilestoneEntity> getMilestones() {
        return milestones;
    }

    public void setMilestones(List<MilestoneEntity> milestones) {
        this.milestones = milestones;
    }

    public ProcessInstanceErrorEntity getError() {
        return error;
    }

    public void setError(ProcessInstanceErrorEntity error) {
        this.error = error;
    }
}

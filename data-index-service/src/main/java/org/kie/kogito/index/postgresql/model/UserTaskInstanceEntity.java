/*
 * Maps a row of the tasks table: one human task of a process with its state, owner, assignment
 * sets, input and output data, comments and attachments. Each assignment set (potential users and
 * groups, excluded users, admin users and groups) has its own table, with one id per row keyed by
 * task_id, and is saved with the task. Inputs and outputs go through JsonNodeConverter into text
 * columns. Comments and attachments are child rows that point back through their taskId column and
 * are saved and deleted with the task.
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
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.OneToMany;
import javax.persistence.Table;

import com.fasterxml.jackson.databind.JsonNode;

@Entity
@Table(name = "tasks")
public class UserTaskInstanceEntity extends AbstractEntity {

    @Id
    private String id;
    private String name;
    /**
     * Text column, so the description length is not bounded by the default String column length.
     */
    @Column(columnDefinition = "text")
    private String description;
    /**
     * Priority and state are free strings; this class enforces no set of allowed values.
     */
    private String priority;
    private String state;
    /**
     * Single owner id, separate from the potential and admin sets below.
     */
    private String actualOwner;
    private String referenceName;
    private String endpoint;
    /**
     * Process and root process ids are plain strings, not relations, so loading a task does not
     * load its process.
     */
    private String processInstanceId;
    private String processId;
    private String rootProcessInstanceId;
    private String rootProcessId;
    /**
     * Start, completion and last update times; each is nullable.
     */
    private ZonedDateTime started;
    private ZonedDateTime completed;
    private ZonedDateTime lastUpdate;
    /**
     * As a Set, adding the same user twice stores one row; the join column task_id links each row
     * to this task.
     */
    @ElementCollection
    @CollectionTable(name = "tasks_potential_users", joinColumns = @JoinColumn(name = "task_id"))
    @Column(name = "user_id")
    private Set<String> potentialUsers;
    @ElementCollection
    @CollectionTable(name = "tasks_potential_groups", joinColumns = @JoinColumn(name = "task_id"))
    @Column(name = "group_id")
    private Set<String> potentialGroups;
    /**
     * Excluded users live in their own table, so nothing here stops the same user from appearing
     * both here and in potentialUsers.
     */
    @ElementCollection
    @CollectionTable(name = "tasks_excluded_users", joinColumns = @JoinColumn(name = "task_id"))
    @Column(name = "user_id")
    private Set<String> excludedUsers;
    /**
     * Admin users and admin groups follow the same one-id-per-row layout in tasks_admin_users and
     * tasks_admin_groups.
     */
    @ElementCollection
    @CollectionTable(name = "tasks_admin_users", joinColumns = @JoinColumn(name = "task_id"))
    @Column(name = "user_id")
    private Set<String> adminUsers;
    @ElementCollection
    @CollectionTable(name = "tasks_admin_groups", joinColumns = @JoinColumn(name = "task_id"))
    @Column(name = "group_id")
    private Set<String> adminGroups;
    /**
     * Converted to and from text by JsonNodeConverter; outputs below use the same mapping.
     */
    @Convert(converter = JsonNodeConverter.class)
    @Column(columnDefinition = "text")
    private JsonNode inputs;
    @Convert(converter = JsonNodeConverter.class)
    @Column(columnDefinition = "text")
    private JsonNode outputs;
    /**
     * The userTask field of CommentEntity owns the taskId foreign key, so each comment added here
     * must have it set to this task; cascade ALL saves and deletes comments with the task, and
     * orphanRemoval deletes a comment dropped from the list.
     */
    @OneToMany(cascade = CascadeType.ALL, mappedBy = "userTask", orphanRemoval = true)
    private List<CommentEntity> comments;
    /**
     * Attachments follow the same rules, with AttachmentEntity.userTask owning the link.
     */
    @OneToMany(cascade = CascadeType.ALL, mappedBy = "userTask", orphanRemoval = true)
    private List<AttachmentEntity> attachments;

    @Override
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getPriority() {
        return priority;
    }

    public void setPriority(String priority) {
        this.priority = priority;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getActualOwner() {
        return actualOwner;
    }

    public void setActualOwner(String actualOwner) {
        this.actualOwner = actualOwner;
    }

    public String getReferenceName() {
        return referenceName;
    }

    public void setReferenceName(String referenceName) {
        this.referenceName = referenceName;
    }

    public String getEndpoint() {
        return endpoint;
    }

    public void setEndpoint(String endpoint) {
        this.endpoint = endpoint;
    }

    public String getProcessInstanceId() {
        return processInstanceId;
    }

    public void setProcessInstanceId(String processInstanceId) {
        this.processInstanceId = processInstanceId;
    }

    public String getProcessId() {
        return processId;
    }

    public void setProcessId(String processId) {
        this.processId = processId;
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

    public ZonedDateTime getStarted() {
        return started;
    }

    public void setStarted(ZonedDateTime started) {
        this.started = started;
    }

    public ZonedDateTime getCompleted() {
        return completed;
    }

    public void setCompleted(ZonedDateTime completed) {
        this.completed = completed;
    }

    public ZonedDateTime getLastUpdate() {
        return lastUpdate;
    }

    public void setLastUpdate(ZonedDateTime lastUpdate) {
        this.lastUpdate = lastUpdate;
    }

    public Set<String> getPotentialUsers() {
        return potentialUsers;
    }

    public void setPotentialUsers(Set<String> potentialUsers) {
        this.potentialUsers = potentialUsers;
    }

    public Set<String> getPotentialGroups() {
        return potentialGroups;
    }

    public void setPotentialGroups(Set<String> potentialGroups) {
        this.potentialGroups = potentialGroups;
    }

    public Set<String> getExcludedUsers() {
        return excludedUsers;
    }

    public void setExcludedUsers(Set<String> excludedUsers) {
        this.excludedUsers = excludedUsers;
    }

    public Set<String> getAdminUsers() {
        return adminUsers;
    }

    public void setAdminUsers(Set<String> adminUsers) {
        this.adminUsers = adminUsers;
    }

    public Set<String> getAdminGroups() {
        return adminGroups;
    }

    public void setAdminGroups(Set<String> adminGroups) {
        this.adminGroups = adminGroups;
    }

    public JsonNode getInputs() {
        return inputs;
    }

    public void setInputs(JsonNode inputs) {
        this.inputs = inputs;
    }

    public JsonNode getOutputs() {
        return outputs;
    }

    public void setOutputs(JsonNode outputs) {
        this.outputs = outputs;
    }

    public List<CommentEntity> getComments() {
        return comments;
    }

    public void setComments(List<CommentEntity> comments) {
        this.comments = comments;
    }

    public List<AttachmentEntity> getAttachments() {
        return attachments;
    }

    public void setAttachments(List<AttachmentEntity> attachments) {
        this.attachments = attachments;
    }
}

/*
 * Maps a row of the attachments table: a named piece of text content, who changed it last and
 * when, tied to its owning user task through the taskId column. Equality and hashing use only the
 * id, so two instances with the same id compare equal even when their other fields differ.
 */
package org.kie.kogito.index.postgresql.model;

import java.time.ZonedDateTime;
import java.util.Objects;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

@Entity
@Table(name = "attachments")
public class AttachmentEntity extends AbstractEntity {

    @Id
    private String id;
    private String name;
    /**
     * Stored as a text column, so long content is not bounded by the default length of a String
     * column.
     */
    @Column(columnDefinition = "text")
    private String content;
    private String updatedBy;
    private ZonedDateTime updatedAt;
    /**
     * Owning side of the link: taskId is written from this field, and the task's attachments list
     * maps back to it, so it must be set for the row to join its task.
     */
    @ManyToOne
    @JoinColumn(name = "taskId")
    private UserTaskInstanceEntity userTask;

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

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getUpdatedBy() {
        return updatedBy;
    }

    public void setUpdatedBy(String updatedBy) {
        this.updatedBy = updatedBy;
    }

    public ZonedDateTime getUpdatedAt() {
        return updatedAt;
    }

    public void setUpdatedAt(ZonedDateTime updatedAt) {
        this.updatedAt = updatedAt;
    }

    public UserTaskInstanceEntity getUserTask() {
        return userTask;
    }

    public void setUserTask(UserTaskInstanceEntity userTask) {
        this.userTask = userTask;
    }

    @Override
    public boolean equals(Object o) {
        // Two instances whose ids are both null also count as equal here.
        return this == o || o instanceof AttachmentEntity && Objects.equals(id, ((AttachmentEntity) o).id);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(id);
    }
}

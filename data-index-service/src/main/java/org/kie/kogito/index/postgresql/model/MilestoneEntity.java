/*
 * Maps a row of table milestones to a JPA entity whose primary key is the pair of its own id and
 * the process instance it belongs to. The nested id class repeats both key fields by name so JPA
 * can find and compare rows by that pair; name and status are plain columns.
 */
package org.kie.kogito.index.postgresql.model;

import java.io.Serializable;

import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.IdClass;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

/**
 * A milestone's id is the one of its process definition, so it is unique only within its process instance.
 */
@Entity
@IdClass(MilestoneEntity.MilestoneEntityId.class)
@Table(name = "milestones")
public class MilestoneEntity extends AbstractEntity {

    @Id
    private String id;
    /**
     * Second half of the key and also the join to the owning instance through column
     * processInstanceId, so one instance holds many milestones and each milestone row belongs to
     * exactly one instance.
     */
    @Id
    @ManyToOne
    @JoinColumn(name = "processInstanceId")
    private ProcessInstanceEntity processInstance;
    private String name;
    private String status;

    /**
     * Gives only the milestone half of the composite key, which alone does not pick out one row.
     */
    @Override
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public ProcessInstanceEntity getProcessInstance() {
        return processInstance;
    }

    public void setProcessInstance(ProcessInstanceEntity processInstance) {
        this.processInstance = processInstance;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public static class MilestoneEntityId implements Serializable {

        private String id;
        private String processInstance;

        @Override
        public boolean equals(Object o) {
            // Two keys are equal only when both parts match; hashCode hashes the same two fields,
            // so equal keys hash alike.
            return o instanceof MilestoneEntityId && ((MilestoneEntityId) o).id.equals(id)
                    && ((MilestoneEntityId) o).processInstance.equals(processInstance);
        }

        @Override
        public int hashCode() {
            return java.util.Objects.hash(id, processInstance);
        }
    }
}

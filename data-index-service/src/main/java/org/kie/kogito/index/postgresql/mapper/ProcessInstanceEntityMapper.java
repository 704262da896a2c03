/*
 * Generates, through MapStruct, a CDI bean that copies a process instance to and from its
 * persisted entity. The JsonNode helper is used for JSON properties, and the after-mapping hook
 * links the entity's child rows back to it.
 */
package org.kie.kogito.index.postgresql.mapper;

import org.kie.kogito.index.model.ProcessInstance;
import org.kie.kogito.index.postgresql.model.ProcessInstanceEntity;
import org.mapstruct.AfterMapping;
import org.mapstruct.Mapper;
import org.mapstruct.MappingTarget;
import org.mapstruct.ReportingPolicy;

import com.fasterxml.jackson.databind.JsonNode;

/**
 * IGNORE means entity properties with no matching model field are left unset without a build
 * warning.
 */
@Mapper(componentModel = "cdi", unmappedTargetPolicy = ReportingPolicy.IGNORE, suppressTimestampInGenerated = true)
public interface ProcessInstanceEntityMapper {

    ProcessInstanceEntity mapToEntity(ProcessInstance processInstance);

    ProcessInstance mapToModel(ProcessInstanceEntity entity);

    /**
     * MapStruct uses this method for JsonNode properties, so model and entity share the same tree
     * instead of a copy.
     */
    default JsonNode copy(JsonNode json) {
        return json;
    }

    /**
     * Runs after a mapping whose target is a ProcessInstanceEntity, once its nodes and milestones
     * are filled, and gives each child its back-reference to the parent. Null lists are skipped.
     */
    @AfterMapping
    default void linkChildren(@MappingTarget ProcessInstanceEntity entity) {
        if (entity.getNodes() != null) {
            entity.getNodes().forEach(node -> node.setProcessInstance(entity));
        }
        if (entity.getMilestones() != null) {
            entity.getMilestones().forEach(milestone -> milestone.setProcessInstance(entity));
        }
    }
}

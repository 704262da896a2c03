/*
 * Generates, through MapStruct, a CDI bean that copies a user task to and from its persisted
 * entity. Inputs and outputs go through the JsonNode helper, and comments and attachments are
 * linked back to their task after mapping to the entity.
 */
package org.kie.kogito.index.postgresql.mapper;

import org.kie.kogito.index.model.UserTaskInstance;
import org.kie.kogito.index.postgresql.model.UserTaskInstanceEntity;
import org.mapstruct.AfterMapping;
import org.mapstruct.Mapper;
import org.mapstruct.MappingTarget;
import org.mapstruct.ReportingPolicy;

import com.fasterxml.jackson.databind.JsonNode;

@Mapper(componentModel = "cdi", unmappedTargetPolicy = ReportingPolicy.IGNORE, suppressTimestampInGenerated = true)
public interface UserTaskInstanceEntityMapper {

    /**
     * Entity properties with no matching model field stay unset, as the IGNORE policy allows.
     */
    UserTaskInstanceEntity mapToEntity(UserTaskInstance userTaskInstance);

    UserTaskInstance mapToModel(UserTaskInstanceEntity entity);

    /**
     * MapStruct uses this method for JsonNode properties such as inputs and outputs, so the entity
     * holds the same tree the model had.
     */
    default JsonNode copy(JsonNode json) {
        return json;
    }

    /**
     * Runs after mapToEntity has filled the comments and attachments, and sets each one's task
     * back-reference. Null lists are skipped.
     */
    @AfterMapping
    default void linkChildren(@MappingTarget UserTaskInstanceEntity entity) {
        if (entity.getComments() != null) {
            entity.getComments().forEach(comment -> comment.setUserTask(entity));
        }
        if (entity.getAttachments() != null) {
            entity.getAttachments().forEach(attachment -> attachment.setUserTask(entity));
        }
    }
}

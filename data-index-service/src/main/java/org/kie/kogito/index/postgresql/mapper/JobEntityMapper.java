/*
 * MapStruct generates a CDI bean that copies fields between Job and JobEntity by name. Target
 * properties with no source are left unset and are not reported.
 */
package org.kie.kogito.index.postgresql.mapper;

import org.kie.kogito.index.model.Job;
import org.kie.kogito.index.postgresql.model.JobEntity;
import org.mapstruct.Mapper;
import org.mapstruct.ReportingPolicy;

@Mapper(componentModel = "cdi", unmappedTargetPolicy = ReportingPolicy.IGNORE, suppressTimestampInGenerated = true)
public interface JobEntityMapper {

    JobEntity mapToEntity(Job job);

    Job mapToModel(JobEntity entity);
}

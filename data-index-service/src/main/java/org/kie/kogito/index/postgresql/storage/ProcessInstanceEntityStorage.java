/*
 * Binds the generic storage base to process instances: the CDI container builds one
 * application-wide instance from the injected repository and mapper, and calls through the bean
 * run inside a JTA transaction.
 */
package org.kie.kogito.index.postgresql.storage;

import javax.enterprise.context.ApplicationScoped;
import javax.inject.Inject;
import javax.transaction.Transactional;

import org.kie.kogito.index.model.ProcessInstance;
import org.kie.kogito.index.postgresql.mapper.ProcessInstanceEntityMapper;
import org.kie.kogito.index.postgresql.model.ProcessInstanceEntity;
import org.kie.kogito.index.postgresql.model.ProcessInstanceEntityRepository;

@ApplicationScoped
@Transactional
public class ProcessInstanceEntityStorage extends AbstractStorage<ProcessInstanceEntity, ProcessInstance> {

    @Inject
    public ProcessInstanceEntityStorage(ProcessInstanceEntityRepository repository, ProcessInstanceEntityMapper mapper) {
        // The mapper's two methods convert between the stored entity and the ProcessInstance
        // model, one per direction, and the entity class is passed to the base alongside them.
        super(repository, ProcessInstanceEntity.class, mapper::mapToEntity, mapper::mapToModel);
    }
}

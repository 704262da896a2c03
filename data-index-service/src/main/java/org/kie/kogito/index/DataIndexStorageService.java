package org.kie.kogito.index;

import org.kie.kogito.index.model.Job;
import org.kie.kogito.index.model.ProcessInstance;
import org.kie.kogito.index.model.UserTaskInstance;
import org.kie.kogito.index.postgresql.storage.DomainStorage;
import org.kie.kogito.persistence.api.Storage;

/**
 * Where the Data Index keeps what it indexes: process instances, user tasks, jobs, and the objects of each process's
 * domain model.
 */
public interface DataIndexStorageService {

    Storage<String, ProcessInstance> getProcessInstancesCache();

    Storage<String, UserTaskInstance> getUserTaskInstancesCache();

    Storage<String, Job> getJobsCache();

    void registerDomainModel(String processId, String model);

    /**
     * The domain objects of the model of a process, or null when the process has no domain model.
     */
    DomainStorage getDomainModelCache(String processId);

    DomainStorage getDomainStorage(String model);
}

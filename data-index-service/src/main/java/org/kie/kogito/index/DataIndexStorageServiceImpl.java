package org.kie.kogito.index;

import javax.enterprise.context.ApplicationScoped;
import javax.inject.Inject;

import org.kie.kogito.index.postgresql.storage.JobEntityStorage;
import org.kie.kogito.index.postgresql.storage.PostgreSqlStorageService;
import org.kie.kogito.index.postgresql.storage.ProcessInstanceEntityStorage;
import org.kie.kogito.index.postgresql.storage.UserTaskInstanceEntityStorage;

/**
 * Where the Data Index keeps what it indexes.
 */
@ApplicationScoped
public class DataIndexStorageServiceImpl {

    @Inject
    PostgreSqlStorageService storageService;

    public ProcessInstanceEntityStorage getProcessInstancesCache() {
        return storageService.getProcessInstanceStorage();
    }

    public UserTaskInstanceEntityStorage getUserTaskInstancesCache() {
        return storageService.getUserTaskInstanceStorage();
    }

    public JobEntityStorage getJobsCache() {
        return storageService.getJobStorage();
    }
}

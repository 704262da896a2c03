package org.kie.kogito.index.postgresql.storage;

import javax.enterprise.context.ApplicationScoped;
import javax.inject.Inject;

/**
 * The PostgreSQL storages of the indexed objects.
 */
@ApplicationScoped
public class PostgreSqlStorageService {

    private final JobEntityStorage jobStorage;
    private final ProcessInstanceEntityStorage processInstanceStorage;
    private final UserTaskInstanceEntityStorage userTaskInstanceStorage;

    @Inject
    public PostgreSqlStorageService(JobEntityStorage jobStorage, ProcessInstanceEntityStorage processInstanceStorage,
            UserTaskInstanceEntityStorage userTaskInstanceStorage) {
        this.jobStorage = jobStorage;
        this.processInstanceStorage = processInstanceStorage;
        this.userTaskInstanceStorage = userTaskInstanceStorage;
    }

    public JobEntityStorage getJobStorage() {
        return jobStorage;
    }

    public ProcessInstanceEntityStorage getProcessInstanceStorage() {
        return processInstanceStorage;
    }

    public UserTaskInstanceEntityStorage getUserTaskInstanceStorage() {
        return userTaskInstanceStorage;
    }
}

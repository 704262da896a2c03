/*
 * Hands out one storage per kind of indexed object, injected once and shared by every caller, plus
 * one domain storage per model name. Domain storages are created lazily and cached for the life of
 * the application.
 */
package org.kie.kogito.index.postgresql.storage;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.enterprise.context.ApplicationScoped;
import javax.inject.Inject;

import org.kie.kogito.persistence.api.StorageService;

/**
 * The PostgreSQL storages of the indexed objects.
 */
@ApplicationScoped
public class PostgreSqlStorageService implements StorageService {

    private final JobEntityStorage jobStorage;
    private final ProcessInstanceEntityStorage processInstanceStorage;
    private final UserTaskInstanceEntityStorage userTaskInstanceStorage;
    /**
     * Concurrent map, since domain storages can be requested from several request threads at once.
     */
    private final Map<String, DomainStorage> domainStorages = new ConcurrentHashMap<>();

    @Inject
    public PostgreSqlStorageService(JobEntityStorage jobStorage, ProcessInstanceEntityStorage processInstanceStorage,
            UserTaskInstanceEntityStorage userTaskInstanceStorage) {
        this.jobStorage = jobStorage;
        this.processInstanceStorage = processInstanceStorage;
        this.userTaskInstanceStorage = userTaskInstanceStorage;
    }

    @Override
    public JobEntityStorage getJobStorage() {
        return jobStorage;
    }

    @Override
    public ProcessInstanceEntityStorage getProcessInstanceStorage() {
        return processInstanceStorage;
    }

    @Override
    public UserTaskInstanceEntityStorage getUserTaskInstanceStorage() {
        return userTaskInstanceStorage;
    }

    @Override
    public DomainStorage getDomainStorage(String name) {
        // The first request for a name builds a storage with that name and later requests get the
        // same one; entries are never removed.
        return domainStorages.computeIfAbsent(name, DomainStorage::new);
    }
}

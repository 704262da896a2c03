/*
 * Implements the storage service by delegating the process-instance, user-task and job storages to
 * the injected StorageService, and keeps its own map from process id to domain model name. A
 * process's domain storage can be found only after registerDomainModel has linked that process to
 * a model; until then getDomainModelCache answers null.
 */
package org.kie.kogito.index;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.enterprise.context.ApplicationScoped;
import javax.inject.Inject;

import org.kie.kogito.index.model.Job;
import org.kie.kogito.index.model.ProcessInstance;
import org.kie.kogito.index.model.UserTaskInstance;
import org.kie.kogito.index.postgresql.storage.DomainStorage;
import org.kie.kogito.persistence.api.Storage;
import org.kie.kogito.persistence.api.StorageService;

@ApplicationScoped
public class DataIndexStorageServiceImpl implements DataIndexStorageService {

    @Inject
    StorageService storageService;

    /**
     * Process id to model name, written by registerDomainModel and read by getDomainModelCache,
     * possibly from different threads; registering a process id again replaces its earlier model.
     */
    private final Map<String, String> processIdModels = new ConcurrentHashMap<>();

    @Override
    public Storage<String, ProcessInstance> getProcessInstancesCache() {
        return storageService.getProcessInstanceStorage();
    }

    @Override
    public Storage<String, UserTaskInstance> getUserTaskInstancesCache() {
        return storageService.getUserTaskInstanceStorage();
    }

    @Override
    public Storage<String, Job> getJobsCache() {
        return storageService.getJobStorage();
    }

    @Override
    public void registerDomainModel(String processId, String model) {
        // The model is not checked here; it is only passed to StorageService.getDomainStorage when
        // the process's storage is asked for.
        processIdModels.put(processId, model);
    }

    @Override
    public DomainStorage getDomainModelCache(String processId) {
        // ConcurrentHashMap rejects a null key, so a null process id is answered with null before
        // the lookup; an unregistered id also yields null.
        String model = processId == null ? null : processIdModels.get(processId);
        return model == null ? null : getDomainStorage(model);
    }

    @Override
    public DomainStorage getDomainStorage(String model) {
        return storageService.getDomainStorage(model);
    }
}

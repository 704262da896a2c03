package org.kie.kogito.index;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.enterprise.context.ApplicationScoped;
import javax.inject.Inject;

import org.kie.kogito.index.postgresql.storage.DomainStorage;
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

    private final Map<String, String> processIdModels = new ConcurrentHashMap<>();

    public ProcessInstanceEntityStorage getProcessInstancesCache() {
        return storageService.getProcessInstanceStorage();
    }

    public UserTaskInstanceEntityStorage getUserTaskInstancesCache() {
        return storageService.getUserTaskInstanceStorage();
    }

    public JobEntityStorage getJobsCache() {
        return storageService.getJobStorage();
    }

    public void registerDomainModel(String processId, String model) {
        processIdModels.put(processId, model);
    }

    /**
     * The domain objects of the model of a process, or null when the process has no domain model.
     */
    public DomainStorage getDomainModelCache(String processId) {
        String model = processId == null ? null : processIdModels.get(processId);
        return model == null ? null : getDomainStorage(model);
    }

    public DomainStorage getDomainStorage(String model) {
        return storageService.getDomainStorage(model);
    }
}

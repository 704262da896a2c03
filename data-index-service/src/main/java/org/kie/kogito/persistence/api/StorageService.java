package org.kie.kogito.persistence.api;

import org.kie.kogito.index.model.Job;
import org.kie.kogito.index.model.ProcessInstance;
import org.kie.kogito.index.model.UserTaskInstance;
import org.kie.kogito.index.postgresql.storage.DomainStorage;

/**
 * The storages of a Data Index: one a kind of indexed object, one a domain model.
 */
public interface StorageService {

    Storage<String, ProcessInstance> getProcessInstanceStorage();

    Storage<String, UserTaskInstance> getUserTaskInstanceStorage();

    Storage<String, Job> getJobStorage();

    DomainStorage getDomainStorage(String name);
}

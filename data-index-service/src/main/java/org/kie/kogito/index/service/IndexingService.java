package org.kie.kogito.index.service;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

import javax.enterprise.context.ApplicationScoped;
import javax.inject.Inject;

import org.kie.kogito.index.DataIndexStorageServiceImpl;
import org.kie.kogito.index.model.Attachment;
import org.kie.kogito.index.model.Comment;
import org.kie.kogito.index.model.Job;
import org.kie.kogito.index.model.Milestone;
import org.kie.kogito.index.model.NodeInstance;
import org.kie.kogito.index.model.ProcessInstance;
import org.kie.kogito.index.model.UserTaskInstance;
import org.kie.kogito.index.postgresql.storage.AbstractEntityStorage;

/**
 * Creates or updates the stored object of each event: a later event for the same id replaces what it carries,
 * keeps what it leaves out, and merges node instances, milestones, comments and attachments by id.
 */
@ApplicationScoped
public class IndexingService {

    @Inject
    DataIndexStorageServiceImpl manager;

    public ProcessInstance indexProcessInstance(ProcessInstance processInstance) {
        return index(manager.getProcessInstancesCache(), processInstance, processInstance == null ? null : processInstance.id,
                (stored, update) -> {
                    update.nodes = mergeById(stored.nodes, update.nodes, node -> node.id);
                    update.milestones = mergeById(stored.milestones, update.milestones, milestone -> milestone.id);
                });
    }

    public UserTaskInstance indexUserTaskInstance(UserTaskInstance userTaskInstance) {
        return index(manager.getUserTaskInstancesCache(), userTaskInstance, userTaskInstance == null ? null : userTaskInstance.id,
                (stored, update) -> {
                    update.comments = mergeById(stored.comments, update.comments, comment -> comment.id);
                    update.attachments = mergeById(stored.attachments, update.attachments, attachment -> attachment.id);
                });
    }

    public Job indexJob(Job job) {
        return index(manager.getJobsCache(), job, job == null ? null : job.id, (stored, update) -> {
        });
    }

    private <V> V index(AbstractEntityStorage<?, V> storage, V update, String id, Merge<V> mergeChildren) {
        if (id == null) {
            throw new IllegalArgumentException("The event carries no data with an id");
        }
        V stored = storage.get(id);
        if (stored != null) {
            mergeChildren.merge(stored, update);
            update = ModelMerger.merge(stored, update);
        }
        return storage.put(update);
    }

    static <T> List<T> mergeById(List<T> stored, List<T> update, Function<T, String> id) {
        if (stored == null || update == null) {
            return update == null ? stored : update;
        }
        Map<String, T> merged = new LinkedHashMap<>();
        stored.forEach(item -> merged.put(id.apply(item), item));
        update.forEach(item -> merged.merge(id.apply(item), item, ModelMerger::merge));
        return new ArrayList<>(merged.values());
    }

    @FunctionalInterface
    private interface Merge<V> {
        void merge(V stored, V update);
    }
}

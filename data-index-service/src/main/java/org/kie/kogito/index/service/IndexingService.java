/*
 * Merges each incoming event into what is already stored before writing it back, so partial events
 * add to a record instead of replacing it. The generic index method reads the stored object,
 * merges the child lists by id, copies the event's non-null fields onto the stored object and puts
 * the result. indexModel then reads the stored process instance or task and folds it into a JSON
 * document of its process's domain model, keyed by root process instance id. That document keeps
 * the root instance's variables plus a metadata list per kind, with one trimmed entry per instance
 * or task.
 */
package org.kie.kogito.index.service;

import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Function;

import javax.enterprise.context.ApplicationScoped;
import javax.inject.Inject;

import org.kie.kogito.index.DataIndexStorageService;
import org.kie.kogito.index.json.ObjectMapperProducer;
import org.kie.kogito.index.model.Attachment;
import org.kie.kogito.index.model.Comment;
import org.kie.kogito.index.model.Job;
import org.kie.kogito.index.model.Milestone;
import org.kie.kogito.index.model.NodeInstance;
import org.kie.kogito.index.model.ProcessInstance;
import org.kie.kogito.index.model.UserTaskInstance;
import org.kie.kogito.index.postgresql.storage.DomainStorage;
import org.kie.kogito.persistence.api.Storage;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

/**
 * Creates or updates the stored object of each event: a later event for the same id replaces what it carries,
 * keeps what it leaves out, and merges node instances, milestones, comments and attachments by id.
 */
@ApplicationScoped
public class IndexingService {

    private static final ObjectMapper MAPPER = new ObjectMapperProducer().objectMapper();
    /**
     * The only fields of a process instance kept in its metadata entry; all others are dropped.
     */
    private static final Set<String> PROCESS_INSTANCE_META = Set.of("id", "processId", "processName", "state", "businessKey", "endpoint", "start", "end",
            "lastUpdate", "rootProcessInstanceId", "rootProcessId", "parentProcessInstanceId", "roles");
    /**
     * The only fields of a user task kept in its metadata entry.
     */
    private static final Set<String> USER_TASK_META = Set.of("id", "name", "description", "state", "priority", "actualOwner", "referenceName",
            "processInstanceId", "rootProcessInstanceId", "started", "completed", "lastUpdate", "potentialUsers", "potentialGroups");

    @Inject
    DataIndexStorageService manager;

    public ProcessInstance indexProcessInstance(ProcessInstance processInstance) {
        return index(manager.getProcessInstancesCache(), processInstance, processInstance == null ? null : processInstance.id,
                (stored, update) -> {
                    // Child lists are merged before the field copy, because the copy would
                    // otherwise replace a stored list with the update's partial one.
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
        // Jobs have no child lists, so only the field copy applies.
        return index(manager.getJobsCache(), job, job == null ? null : job.id, (stored, update) -> {
        });
    }

    private <V> V index(Storage<String, V> storage, V update, String id, Merge<V> mergeChildren) {
        // Catches both a null event and one without an id.
        if (id == null) {
            throw new IllegalArgumentException("The event carries no data with an id");
        }
        V stored = storage.get(id);
        if (stored != null) {
            // The child merge has to run first so the update carries the merged lists when its
            // fields are copied onto the stored object.
            mergeChildren.merge(stored, update);
            // Fields the update leaves null keep their stored values.
            update = ModelMerger.merge(stored, update);
        }
        // Returns what the storage stored, not the passed-in update.
        return storage.put(id, update);
    }

    /**
     * Stores what an indexed process instance or user task adds to the domain object of its process's model: the
     * variables of the root process instance, and the instance or task in the object's metadata.
     */
    public void indexModel(Object data) {
        if (data instanceof ProcessInstance) {
            // Reads the stored, fully merged instance instead of the event, which may carry only
            // some fields.
            ProcessInstance pi = manager.getProcessInstancesCache().get(((ProcessInstance) data).id);
            // All instances of one process tree share the document of their root. A subprocess
            // with rootProcessInstanceId "r1" is filed under "r1", and its variables are not
            // applied because its key differs from its own id.
            String key = pi.rootProcessInstanceId == null ? pi.id : pi.rootProcessInstanceId;
            indexModel(manager.getDomainModelCache(pi.processId), key, pi.id, "processInstances", PROCESS_INSTANCE_META,
                    key.equals(pi.id) ? pi.variables : null, MAPPER.valueToTree(pi));
        } else if (data instanceof UserTaskInstance) {
            UserTaskInstance task = manager.getUserTaskInstancesCache().get(((UserTaskInstance) data).id);
            // A task is filed under its root instance, or its own process instance when it has no
            // root.
            String key = task.rootProcessInstanceId == null ? task.processInstanceId : task.rootProcessInstanceId;
            indexModel(manager.getDomainModelCache(task.processId), key, task.id, "userTasks", USER_TASK_META, null, MAPPER.valueToTree(task));
        }
    }

    private static void indexModel(DomainStorage storage, String key, String id, String list, Set<String> metaFields, JsonNode variables, ObjectNode meta) {
        // Returns quietly when no domain storage is given for the process or no key can be found.
        if (storage == null || key == null) {
            return;
        }
        ObjectNode domain = storage.get(key);
        if (domain == null) {
            domain = MAPPER.createObjectNode().put("id", key);
        }
        // Variables are copied over the document's top-level fields, and id is then reset so a
        // variable named id cannot replace the key.
        if (variables instanceof ObjectNode) {
            domain.setAll((ObjectNode) variables);
            domain.put("id", key);
        }
        // Both calls create the object or array when it is missing, so the first entry also
        // creates metadata.
        ObjectNode metadata = domain.with("metadata");
        ArrayNode entries = metadata.withArray(list);
        // Walks backwards so removing an item does not shift the ones still to check; this drops
        // any earlier entry for the same id, and the entry is then re-added with current data.
        for (int i = entries.size() - 1; i >= 0; i--) {
            if (id.equals(entries.get(i).path("id").asText())) {
                entries.remove(i);
            }
        }
        // retain trims the converted node in place to the listed fields.
        entries.add(meta.retain(metaFields));
        metadata.put("lastUpdate", ZonedDateTime.now(ZoneOffset.UTC).toString());
        // Writes the whole document back under the root key.
        storage.put(key, domain);
    }

    /**
     * When either list is null, the other one is used. Otherwise stored items keep their order,
     * items with a known id are merged in place and new ids are appended: stored [a, b] with
     * update [b2, c] gives [a, b merged with b2, c]. Duplicate ids in the update merge one after
     * another.
     */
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

package org.kie.kogito.index.messaging;

import javax.enterprise.context.ApplicationScoped;
import javax.enterprise.event.Event;
import javax.inject.Inject;
import javax.transaction.Transactional;

import org.eclipse.microprofile.reactive.messaging.Incoming;
import org.kie.kogito.index.event.JobDataEvent;
import org.kie.kogito.index.event.KogitoCloudEvent;
import org.kie.kogito.index.event.ProcessInstanceDataEvent;
import org.kie.kogito.index.event.UserTaskInstanceDataEvent;
import org.kie.kogito.index.service.IndexingService;

import io.smallrye.reactive.messaging.annotations.Blocking;

/**
 * Indexes the events posted to /processes, /tasks and /jobs, and hands on the process-instance and user-task events
 * for domain indexing. A failed event is refused (the HTTP request answers an error) and nothing of it is stored.
 */
@ApplicationScoped
@Transactional
public class BlockingMessagingEventConsumer {

    public static final String PROCESS_INSTANCES_CHANNEL = "kogito-processinstances-events";
    public static final String USER_TASK_INSTANCES_CHANNEL = "kogito-usertaskinstances-events";
    public static final String JOBS_CHANNEL = "kogito-jobs-events";

    @Inject
    IndexingService indexingService;

    @Inject
    Event<KogitoCloudEvent<?>> domainEvent;

    @Incoming(PROCESS_INSTANCES_CHANNEL)
    @Blocking
    public void onProcessInstanceEvent(ProcessInstanceDataEvent event) {
        indexingService.indexProcessInstance(event.data);
        domainEvent.fire(event);
    }

    @Incoming(USER_TASK_INSTANCES_CHANNEL)
    @Blocking
    public void onUserTaskInstanceEvent(UserTaskInstanceDataEvent event) {
        indexingService.indexUserTaskInstance(event.data);
        domainEvent.fire(event);
    }

    @Incoming(JOBS_CHANNEL)
    @Blocking
    public void onJobEvent(JobDataEvent event) {
        indexingService.indexJob(event.data);
    }
}

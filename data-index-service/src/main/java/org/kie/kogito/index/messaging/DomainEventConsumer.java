package org.kie.kogito.index.messaging;

import javax.enterprise.context.ApplicationScoped;
import javax.enterprise.event.Observes;
import javax.inject.Inject;

import org.eclipse.microprofile.config.inject.ConfigProperty;
import org.kie.kogito.index.event.KogitoCloudEvent;
import org.kie.kogito.index.service.IndexingService;

import io.quarkus.arc.Lock;

/**
 * Indexes the domain data of each process-instance and user-task event, one event at a time, unless
 * {@code kogito.data-index.domain-indexing} is false.
 */
@ApplicationScoped
@Lock
public class DomainEventConsumer {

    @ConfigProperty(name = "kogito.data-index.domain-indexing", defaultValue = "true")
    Boolean indexDomain;

    @Inject
    IndexingService indexingService;

    public void onDomainEvent(@Observes KogitoCloudEvent<?> event) {
        // Only TRUE indexes, so a null setting counts as false.
        if (Boolean.TRUE.equals(indexDomain)) {
            indexingService.indexModel(event.data);
        }
    }
}

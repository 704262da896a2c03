/*
 * Listens for each registered protobuf file descriptor and re-announces it as a domain model,
 * keyed by the value of the file's kogito_id option. The event carries the top-level message type
 * whose name equals the kogito_model option. A file missing either option, or naming a message it
 * lacks, makes the observer throw instead of firing.
 */
package org.kie.kogito.persistence.protobuf.domain;

import javax.enterprise.context.ApplicationScoped;
import javax.enterprise.event.Event;
import javax.enterprise.event.Observes;
import javax.inject.Inject;

import org.infinispan.protostream.descriptors.Descriptor;
import org.infinispan.protostream.descriptors.FileDescriptor;
import org.infinispan.protostream.descriptors.Option;
import org.kie.kogito.persistence.protobuf.FileDescriptorRegisterEvent;

/**
 * Turns a registered .proto file into the domain model its options name ({@code kogito_model}, {@code kogito_id}).
 */
@ApplicationScoped
public class ProtoDomainModelProducer {

    /**
     * Injected by CDI, and fire() hands the new event to every observer of
     * DomainModelRegisteredEvent.
     */
    @Inject
    Event<DomainModelRegisteredEvent> domainModelEvent;

    public void onFileDescriptorRegistered(@Observes FileDescriptorRegisterEvent event) {
        FileDescriptor file = event.getDescriptor();
        Option model = file.getOption("kogito_model");
        Option processId = file.getOption("kogito_id");
        // Both options are required, so a file without them is rejected, not skipped.
        if (model == null || processId == null) {
            throw new IllegalArgumentException(file.getName() + " has no kogito_model and kogito_id options");
        }
        // The first message whose name equals the option's value is chosen, so kogito_model
        // "Travels" picks message Travels.
        Descriptor descriptor = file.getMessageTypes().stream().filter(message -> message.getName().equals(model.getValue())).findFirst()
                .orElseThrow(() -> new IllegalArgumentException(file.getName() + " has no message " + model.getValue()));
        domainModelEvent.fire(new DomainModelRegisteredEvent(processId.getValue().toString(), descriptor));
    }
}

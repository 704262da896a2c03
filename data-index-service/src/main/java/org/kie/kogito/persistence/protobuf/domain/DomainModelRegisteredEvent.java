package org.kie.kogito.persistence.protobuf.domain;

import org.infinispan.protostream.descriptors.Descriptor;

/**
 * A process's domain model: the message of a registered .proto file that holds the data of the process's instances.
 */
public class DomainModelRegisteredEvent {

    private final String processId;
    private final Descriptor model;

    public DomainModelRegisteredEvent(String processId, Descriptor model) {
        this.processId = processId;
        this.model = model;
    }

    public String getProcessId() {
        return processId;
    }

    public Descriptor getModel() {
        return model;
    }
}

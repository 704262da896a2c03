/*
 * Event carrying the parsed descriptor of a newly registered domain .proto file.
 */
package org.kie.kogito.persistence.protobuf;

import org.infinispan.protostream.descriptors.FileDescriptor;

/**
 * A domain .proto file has been registered.
 */
public class FileDescriptorRegisterEvent {

    private final FileDescriptor descriptor;

    public FileDescriptorRegisterEvent(FileDescriptor descriptor) {
        this.descriptor = descriptor;
    }

    public FileDescriptor getDescriptor() {
        return descriptor;
    }
}

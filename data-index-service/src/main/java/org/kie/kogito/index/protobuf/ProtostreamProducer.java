package org.kie.kogito.index.protobuf;

import java.io.IOException;

import javax.enterprise.context.ApplicationScoped;
import javax.enterprise.inject.Produces;

import org.infinispan.protostream.FileDescriptorSource;

@ApplicationScoped
public class ProtostreamProducer {

    /**
     * The built-in Kogito proto files that domain files import: kogito-types.proto and kogito-index.proto.
     */
    @Produces
    public FileDescriptorSource kogitoTypesDescriptor() throws IOException {
        return FileDescriptorSource.fromResources(ProtostreamProducer.class.getClassLoader(), "kogito-types.proto", "kogito-index.proto");
    }
}

package org.kie.kogito.persistence.protobuf;

import javax.enterprise.context.ApplicationScoped;
import javax.enterprise.event.Event;
import javax.enterprise.event.Observes;
import javax.inject.Inject;

import org.infinispan.protostream.DescriptorParserException;
import org.infinispan.protostream.FileDescriptorSource;
import org.infinispan.protostream.ProtobufUtil;
import org.infinispan.protostream.SerializationContext;

import io.quarkus.runtime.StartupEvent;

/**
 * Keeps the registered .proto files: the built-in Kogito types, then every domain file, each of which is announced
 * with a {@link FileDescriptorRegisterEvent}.
 */
@ApplicationScoped
public class ProtobufService {

    @Inject
    FileDescriptorSource kogitoDescriptors;

    @Inject
    ProtobufMonitorService protobufMonitorService;

    @Inject
    Event<FileDescriptorRegisterEvent> fileDescriptorRegisterEvent;

    private final SerializationContext context = ProtobufUtil.newSerializationContext();

    void onStart(@Observes StartupEvent event) {
        context.registerProtoFiles(kogitoDescriptors);
        protobufMonitorService.startMonitoring();
    }

    /**
     * Registers (or registers again) a domain .proto file.
     *
     * @throws IllegalArgumentException when the file does not parse or does not validate against what is registered
     */
    public synchronized void registerProtoBufferType(String name, String content) {
        try {
            context.registerProtoFiles(FileDescriptorSource.fromString(name, content));
        } catch (DescriptorParserException e) {
            throw new IllegalArgumentException("Invalid proto file " + name + ": " + e.getMessage(), e);
        }
        fileDescriptorRegisterEvent.fire(new FileDescriptorRegisterEvent(context.getFileDescriptors().get(name)));
    }
}

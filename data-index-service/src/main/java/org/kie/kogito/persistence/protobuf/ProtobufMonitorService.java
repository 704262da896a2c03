/*
 * Reads every .proto file of a configured folder at startup, in sorted path order, and hands each
 * to ProtobufService for registration. When watching is on, a daemon thread then registers files
 * created or changed in that folder until shutdown closes the watch service. Errors in one file
 * are logged and do not stop the others, and a folder that cannot be read is logged once.
 */
package org.kie.kogito.persistence.protobuf;

import java.io.IOException;
import java.nio.file.ClosedWatchServiceException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardWatchEventKinds;
import java.nio.file.WatchEvent;
import java.nio.file.WatchKey;
import java.nio.file.WatchService;
import java.util.Optional;
import java.util.stream.Stream;

import javax.enterprise.context.ApplicationScoped;
import javax.enterprise.event.Observes;
import javax.inject.Inject;

import org.eclipse.microprofile.config.inject.ConfigProperty;
import org.jboss.logging.Logger;

import io.quarkus.runtime.ShutdownEvent;

/**
 * Registers the .proto files of the folder {@code kogito.protobuf.folder} and, with {@code kogito.protobuf.watch},
 * the files added to it or changed while the service runs. A file that cannot be registered is reported and skipped.
 */
@ApplicationScoped
public class ProtobufMonitorService {

    private static final Logger LOGGER = Logger.getLogger(ProtobufMonitorService.class);

    @ConfigProperty(name = "kogito.protobuf.watch", defaultValue = "false")
    Boolean monitor;

    @ConfigProperty(name = "kogito.protobuf.folder")
    Optional<String> protoFiles;

    @Inject
    ProtobufService protobufService;

    /**
     * Set only when watching starts; shared by the watcher thread, which blocks on it, and by
     * onStop, which closes it.
     */
    private WatchService watchService;

    /**
     * Does nothing when no folder is set; called from ProtobufService at startup.
     */
    void startMonitoring() {
        protoFiles.map(Path::of).ifPresent(folder -> {
            try (Stream<Path> files = Files.list(folder)) {
                // Sorting makes the initial registration order fixed by path, for example a.proto
                // before b.proto.
                files.filter(ProtobufMonitorService::isProto).sorted().forEach(this::register);
                if (Boolean.TRUE.equals(monitor)) {
                    // Watching starts only after the initial files are registered, so those files
                    // are not registered a second time.
                    watchService = folder.getFileSystem().newWatchService();
                    folder.register(watchService, StandardWatchEventKinds.ENTRY_CREATE, StandardWatchEventKinds.ENTRY_MODIFY);
                    // A daemon thread, so it cannot keep the JVM running.
                    Thread watcher = new Thread(() -> watch(folder), "kogito-protobuf-monitor");
                    watcher.setDaemon(true);
                    watcher.start();
                }
            } catch (IOException e) {
                // Covers failures listing the folder and starting the watch; either is logged and
                // the service keeps running without those files.
                LOGGER.errorf(e, "Cannot read the proto files of %s", folder);
            }
        });
    }

    /**
     * Closing the watch service makes the watcher's blocked take throw
     * ClosedWatchServiceException, which ends the thread.
     */
    void onStop(@Observes ShutdownEvent event) throws IOException {
        if (watchService != null) {
            watchService.close();
        }
    }

    private void watch(Path folder) {
        try {
            // take blocks until events arrive; the loop ends when the key becomes invalid, for
            // example when the folder is deleted.
            for (WatchKey key = watchService.take(); key.isValid(); key = watchService.take()) {
                for (WatchEvent<?> event : key.pollEvents()) {
                    // The event's context is a file name relative to the watched folder, so it is
                    // resolved against it.
                    Path file = folder.resolve((Path) event.context());
                    if (isProto(file)) {
                        register(file);
                    }
                }
                // Without reset the key receives no further events.
                key.reset();
            }
        } catch (InterruptedException e) {
            // Restores the interrupt flag that take cleared before the thread exits.
            Thread.currentThread().interrupt();
        } catch (ClosedWatchServiceException e) {
            LOGGER.debugf("Stopped watching %s", folder);
        }
    }

    private static boolean isProto(Path file) {
        // Requires both the suffix and a regular file, so a directory named like x.proto is
        // skipped.
        return file.getFileName().toString().endsWith(".proto") && Files.isRegularFile(file);
    }

    private void register(Path file) {
        try {
            // Reads the whole file as UTF-8 and registers it under its bare file name, so a
            // changed file replaces the earlier registration of that name.
            protobufService.registerProtoBufferType(file.getFileName().toString(), Files.readString(file));
            LOGGER.infof("Registered proto file %s", file);
        } catch (IOException | RuntimeException e) {
            LOGGER.errorf("Skipped proto file %s: %s", file, e.getMessage());
        }
    }
}

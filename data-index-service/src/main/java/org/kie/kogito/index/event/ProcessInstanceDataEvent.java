/*
 * Binds a received CloudEvent's data to a ProcessInstance for indexing.
 */
package org.kie.kogito.index.event;

import org.kie.kogito.index.model.ProcessInstance;

public class ProcessInstanceDataEvent extends KogitoCloudEvent<ProcessInstance> {
}

/*
 * Binds a received CloudEvent's data to a UserTaskInstance for indexing.
 */
package org.kie.kogito.index.event;

import org.kie.kogito.index.model.UserTaskInstance;

public class UserTaskInstanceDataEvent extends KogitoCloudEvent<UserTaskInstance> {
}

/*
 * Binds a received CloudEvent's data to a Job for indexing.
 */
package org.kie.kogito.index.event;

import org.kie.kogito.index.model.Job;

public class JobDataEvent extends KogitoCloudEvent<Job> {
}

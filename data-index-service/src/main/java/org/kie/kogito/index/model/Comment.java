/*
 * A comment on a user task, with its last author and time.
 */
package org.kie.kogito.index.model;

import java.time.ZonedDateTime;

public class Comment {

    public String id;
    public String content;
    public String updatedBy;
    public ZonedDateTime updatedAt;
}

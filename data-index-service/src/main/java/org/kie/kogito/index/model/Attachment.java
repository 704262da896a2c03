/*
 * The attachment of a user task, with who last changed it and when.
 */
package org.kie.kogito.index.model;

import java.time.ZonedDateTime;

public class Attachment {

    public String id;
    public String name;
    public String content;
    public String updatedBy;
    public ZonedDateTime updatedAt;
}

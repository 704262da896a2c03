/*
 * A node instance of a process instance: its node, definition, and entry and exit times.
 */
package org.kie.kogito.index.model;

import java.time.ZonedDateTime;

public class NodeInstance {

    public String id;
    public String name;
    public String nodeId;
    public String type;
    public String definitionId;
    public ZonedDateTime enter;
    public ZonedDateTime exit;
}

/*
 * The error held by a process instance: the node definition named and the message.
 */
package org.kie.kogito.index.model;

public class ProcessInstanceError {

    public String nodeDefinitionId;
    public String message;
}

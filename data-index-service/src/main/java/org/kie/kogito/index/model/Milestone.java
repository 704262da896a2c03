/*
 * A milestone of a process instance, by id, name and status.
 */
package org.kie.kogito.index.model;

public class Milestone {

    public String id;
    public String name;
    public String status;
}

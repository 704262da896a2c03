/*
 * Common base of the persistent entities below, each of which supplies its own primary key through
 * getId.
 */
package org.kie.kogito.index.postgresql.model;

import javax.persistence.MappedSuperclass;

@MappedSuperclass
public abstract class AbstractEntity {

    public abstract String getId();
}

package org.kie.kogito.index.event;

import java.time.ZonedDateTime;
import java.util.HashMap;
import java.util.Map;

import com.fasterxml.jackson.annotation.JsonAnySetter;

/**
 * A CloudEvent in structured JSON mode whose data is the object to index; extension attributes are kept by name.
 */
public abstract class KogitoCloudEvent<T> {

    public String specversion;
    public String id;
    public String source;
    public String type;
    public ZonedDateTime time;
    public T data;
    public final Map<String, Object> extensions = new HashMap<>();

    @JsonAnySetter
    public void setExtension(String name, Object value) {
        extensions.put(name, value);
    }
}

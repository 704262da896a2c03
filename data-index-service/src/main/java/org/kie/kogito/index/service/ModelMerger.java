package org.kie.kogito.index.service;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

/**
 * Copies onto a stored model object every field that an update sets; what the update leaves null is kept.
 */
final class ModelMerger {

    private ModelMerger() {
    }

    static <T> T merge(T stored, T update) {
        try {
            for (Field field : update.getClass().getFields()) {
                Object value = field.get(update);
                if (value != null && !Modifier.isStatic(field.getModifiers())) {
                    field.set(stored, value);
                }
            }
            return stored;
        } catch (IllegalAccessException e) {
            throw new IllegalStateException("Cannot merge " + update.getClass().getName(), e);
        }
    }
}

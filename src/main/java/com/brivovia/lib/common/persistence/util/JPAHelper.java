package com.brivovia.lib.common.persistence.util;

import java.lang.annotation.Annotation;

import javax.persistence.Entity;

/**
 * To get models/entities attributes to be used in query.
 *
 */
public class JPAHelper {
    /**
     * Get entity's name, parsed from the {@link javax.persistence.Entity} annotation's text;
     * falls back to the class's simple name.
     * 
     * @param entityClass Model's class
     * @return entity name
     */
    public static String getModelName(Class<?> entityClass) {
        Annotation annotation;
        if ((annotation = entityClass.getAnnotation(Entity.class)) != null) {
            String text = annotation.toString();
            // Parses the annotation's toString, e.g. @Entity(name="Order") gives Order once the
            // closing parenthesis and quotes are removed.
            int idx = text.indexOf("=");
            if (idx != -1) {
                String name = text.substring(idx + 1, text.length() - 1).replace("\"", "").trim();
                // An empty name, as with @Entity alone, falls back to the simple name.
                if (name.length() > 0) {
                    return name;
                }
            }
        }

        return entityClass.getSimpleName();
    }
}

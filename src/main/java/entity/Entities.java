package src.main.java.entity;

import java.util.HashSet;
import java.util.Set;

/**
 * The registry of entity IDs in use, so that no two entities share one.
 */
public final class Entities {
    private static final Set<String> entityIds = new HashSet<>();

    private Entities() {
    }

    public static void registerEntityId(String entityId) {
        entityIds.add(entityId);
    }

    public static boolean isRegistered(String entityId) {
        return entityIds.contains(entityId);
    }
}

/*
 * Maps a permission to its group by a linear search over PermissionGroup in declaration order. The
 * first group listing it wins. OTHER lists none, so it is only the fallback.
 */
package lib.common.core.permission.helper;

import java.util.Arrays;

import lib.common.core.permission.model.PermissionGroup;

public class RuntimePermissionHelper {

    /**
     * The group that lists the permission; OTHER for one no group lists.
     */
    public static PermissionGroup getPermissionGroup(String permission) {
        for (PermissionGroup group : PermissionGroup.values()) {
            // E.g. WRITE_EXTERNAL_STORAGE gives STORAGE; an unknown or null permission gives
            // OTHER.
            if (Arrays.asList(group.permissions).contains(permission)) {
                return group;
            }
        }
        return PermissionGroup.OTHER;
    }
}

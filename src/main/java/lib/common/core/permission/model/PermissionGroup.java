/*
 * Each constant lists the Manifest permissions it covers. RuntimePermissionHelper searches them in
 * declaration order, and RuntimePermissionConfig puts id into stored preference keys, so renaming
 * an id leaves old values under the old key.
 */
package lib.common.core.permission.model;

import android.Manifest;

import vpn.flatvpn.proxy.unblock.free.trial.R;

/**
 * The group a runtime permission belongs to: its key (id) and its display name.
 */
public enum PermissionGroup {
    CAMERA("camera", R.string.permission_group_camera, Manifest.permission.CAMERA),
    MICROPHONE("microphone", R.string.permission_group_microphone, Manifest.permission.RECORD_AUDIO),
    STORAGE("storage", R.string.permission_group_storage, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE),
    LOCATION("location", R.string.permission_group_location, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION),
    CONTACTS("contacts", R.string.permission_group_contacts, Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS, Manifest.permission.GET_ACCOUNTS),
    PHONE("phone", R.string.permission_group_phone, Manifest.permission.READ_PHONE_STATE, Manifest.permission.CALL_PHONE),
    /**
     * No varargs gives an empty array, not null, so lookups over permissions never see null.
     */
    OTHER("other", R.string.permission_group_other);

    public final String id;
    /**
     * A string resource id for the group's display name.
     */
    public final int nameResId;
    public final String[] permissions;

    PermissionGroup(String id, int nameResId, String... permissions) {
        this.id = id;
        this.nameResId = nameResId;
        this.permissions = permissions;
    }
}

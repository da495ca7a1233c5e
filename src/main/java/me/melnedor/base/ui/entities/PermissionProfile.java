/*
 * Mutable model for one permission row: its texts, its kind and whether it is accepted.
 */
package me.melnedor.base.ui.entities;

public class PermissionProfile
{

    public enum PermissionProfileType {
        EMAIL_COMUNICATIONS,
        LOCATION
    }

    public String title;

    public String subtitle;

    public PermissionProfileType type;

    public boolean accepted;

}

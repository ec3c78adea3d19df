/*
 * Holds a role's id, level, name and VIP level, all kept as strings even for the levels, set
 * through setters and passed to plugins with role events.
 */
package com.dorrivan.integrate.plugin;

/**
 * 告诉插件的角色信息
 */
public class PluginRoleParams {
    private String roleId;
    private String roleLevel;
    private String roleName;
    private String roleVipLevel;

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public void setRoleLevel(String roleLevel) {
        this.roleLevel = roleLevel;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public void setRoleVipLevel(String roleVipLevel) {
        this.roleVipLevel = roleVipLevel;
    }
}

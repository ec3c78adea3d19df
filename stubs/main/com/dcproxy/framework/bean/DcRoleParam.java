package com.dcproxy.framework.bean;

/**
 * Part of the dcproxy framework stand-in: a role the game reports.
 */
public class DcRoleParam {
    private final String roleId;
    private final String roleName;
    private final int roleLevel;
    private final String serverId;
    private final String serverName;
    private final String roleCreateTime;

    public DcRoleParam(String roleId, String roleName, int roleLevel, String serverId, String serverName, String roleCreateTime) {
        this.roleId = roleId;
        this.roleName = roleName;
        this.roleLevel = roleLevel;
        this.serverId = serverId;
        this.serverName = serverName;
        this.roleCreateTime = roleCreateTime;
    }

    public String getRoleId() {
        return roleId;
    }

    public String getRoleName() {
        return roleName;
    }

    public int getRoleLevel() {
        return roleLevel;
    }

    public String getServerId() {
        return serverId;
    }

    public String getServerName() {
        return serverName;
    }

    public String getRoleCreateTime() {
        return roleCreateTime;
    }
}

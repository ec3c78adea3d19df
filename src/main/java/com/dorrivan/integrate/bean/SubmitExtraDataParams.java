/*
 * A mutable holder of one role event's details, passed to the user adapter's setData. Every field
 * starts null, or 0 for submitType, which matches none of the listed kinds, so callers must set
 * it.
 */
package com.dorrivan.integrate.bean;

/**
 * 角色数据，submitType 1为进入游戏，2为创建角色，3为角色升级，4为退出游戏
 */
public class SubmitExtraDataParams {
    /**
     * Not checked against 1 to 4 here; any int is stored.
     */
    private int submitType;
    /**
     * serverId and serverName identify the server the role is on; both stay null until set.
     */
    private String serverId;
    private String serverName;
    private String roleId;
    private String roleName;
    /**
     * Level, VIP level and balance are strings, kept exactly as the game passes them.
     */
    private String roleLevel;
    private String roleVIPLevel;
    private String roleBalance;
    private String society;
    /**
     * Its accessors keep the lower-case r after get and set, as getrExInfo and setrExInfo.
     */
    private String rExInfo;

    public int getSubmitType() {
        return submitType;
    }

    public void setSubmitType(int submitType) {
        this.submitType = submitType;
    }

    public String getServerId() {
        return serverId;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public String getServerName() {
        return serverName;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public String getRoleId() {
        return roleId;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public String getRoleLevel() {
        return roleLevel;
    }

    public void setRoleLevel(String roleLevel) {
        this.roleLevel = roleLevel;
    }

    public String getRoleVIPLevel() {
        return roleVIPLevel;
    }

    public void setRoleVIPLevel(String roleVIPLevel) {
        this.roleVIPLevel = roleVIPLevel;
    }

    public String getRoleBalance() {
        return roleBalance;
    }

    public void setRoleBalance(String roleBalance) {
        this.roleBalance = roleBalance;
    }

    public String getSociety() {
        return society;
    }

    public void setSociety(String society) {
        this.society = society;
    }

    public String getrExInfo() {
        return rExInfo;
    }

    public void setrExInfo(String rExInfo) {
        this.rExInfo = rExInfo;
    }

    /**
     * Prints all ten fields, unset strings as null, e.g. SubmitExtraDataParams{submitType=2,
     * serverId=s1, ...}.
     */
    @Override
    public String toString() {
        return "SubmitExtraDataParams{"
                + "submitType=" + submitType
                + ", serverId=" + serverId
                + ", serverName=" + serverName
                + ", roleId=" + roleId
                + ", roleName=" + roleName
                + ", roleLevel=" + roleLevel
                + ", roleVIPLevel=" + roleVIPLevel
                + ", roleBalance=" + roleBalance
                + ", society=" + society
                + ", rExInfo=" + rExInfo
                + "}";
    }
}

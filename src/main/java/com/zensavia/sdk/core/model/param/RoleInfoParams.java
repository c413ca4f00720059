/*
 * Carries one role's data: party, balance, id, level, name, VIP level and server, plus an integer
 * dataType. Each field has a plain setter and is kept exactly as given, without checks or defaults
 * beyond Java's zero and null. toString renders every field for logging.
 */
package com.zensavia.sdk.core.model.param;

/**
 * 角色数据
 */
public class RoleInfoParams {

    // 数据类型
    private int dataType;
    // 角色帮派ID
    private String rolePartyId;
    // 角色帮派名字
    private String rolePartyName;
    // 角色余额
    private float roleBalance;
    // 角色ID
    private String roleId;
    // 角色等级
    private int roleLevel;
    // 角色名字
    private String roleName;
    // vip等级
    private int roleVip;
    // 服务器ID
    private String serverId;
    // 服务器名字
    private String serverName;

    public int getDataType() {
        return dataType;
    }

    /**
     * Any int is accepted; nothing here limits dataType to particular codes.
     */
    public void setDataType(int dataType) {
        this.dataType = dataType;
    }

    public void setRolePartyId(String rolePartyId) {
        this.rolePartyId = rolePartyId;
    }

    public String getRolePartyName() {
        return rolePartyName;
    }

    public void setRolePartyName(String rolePartyName) {
        this.rolePartyName = rolePartyName;
    }

    public float getRoleBalance() {
        return roleBalance;
    }

    /**
     * The balance is a float, so large or fractional balances are stored only approximately.
     */
    public void setRoleBalance(float roleBalance) {
        this.roleBalance = roleBalance;
    }

    public String getRoleId() {
        return roleId;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public int getRoleLevel() {
        return roleLevel;
    }

    public void setRoleLevel(int roleLevel) {
        this.roleLevel = roleLevel;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public int getRoleVip() {
        return roleVip;
    }

    public void setRoleVip(int roleVip) {
        this.roleVip = roleVip;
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

    @Override
    public String toString() {
        // Lists every field in declaration order and wraps string values in single quotes, so a
        // null prints as 'null' and an empty string as ''.
        return "RoleInfoParams{" +
                "dataType=" + dataType +
                ", rolePartyId='" + rolePartyId + '\'' +
                ", rolePartyName='" + rolePartyName + '\'' +
                ", roleBalance=" + roleBalance +
                ", roleId='" + roleId + '\'' +
                ", roleLevel=" + roleLevel +
                ", roleName='" + roleName + '\'' +
                ", roleVip=" + roleVip +
                ", serverId='" + serverId + '\'' +
                ", serverName='" + serverName + '\'' +
                '}';
    }
}

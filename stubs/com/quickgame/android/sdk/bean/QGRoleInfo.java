package com.quickgame.android.sdk.bean;

import java.util.LinkedHashMap;
import java.util.Map;

/** Stand-in for QuickGame's role bean: it keeps what is set, for the log. */
public class QGRoleInfo {

    private final Map<String, String> fields = new LinkedHashMap<>();

    public void setRoleId(String value) {
        fields.put("roleId", value);
    }

    public void setRoleName(String value) {
        fields.put("roleName", value);
    }

    public void setRoleLevel(String value) {
        fields.put("roleLevel", value);
    }

    public void setServerName(String value) {
        fields.put("serverName", value);
    }

    public void setServerId(String value) {
        fields.put("serverId", value);
    }

    public void setVipLevel(String value) {
        fields.put("vipLevel", value);
    }

    public void setRolePartyName(String value) {
        fields.put("rolePartyName", value);
    }

    public void setRoleBalance(String value) {
        fields.put("roleBalance", value);
    }

    @Override
    public String toString() {
        return fields.toString();
    }
}

package com.qk.plugin.customservice;

import java.util.LinkedHashMap;
import java.util.Map;

/** Stand-in for the QK customer-service bean: it keeps what is set, for the log. */
public class CustomServiceBean {

    private final Map<String, String> fields = new LinkedHashMap<>();

    public void setUid(String value) {
        fields.put("uid", value);
    }

    public void setUsername(String value) {
        fields.put("username", value);
    }

    public void setRoleBalance(String value) {
        fields.put("roleBalance", value);
    }

    public void setRoleId(String value) {
        fields.put("roleId", value);
    }

    public void setRoleName(String value) {
        fields.put("roleName", value);
    }

    public void setRolePartyName(String value) {
        fields.put("rolePartyName", value);
    }

    public void setRoleServerName(String value) {
        fields.put("roleServerName", value);
    }

    public void setProductCode(String value) {
        fields.put("productCode", value);
    }

    public void setVipLevel(String value) {
        fields.put("vipLevel", value);
    }

    @Override
    public String toString() {
        return fields.toString();
    }
}

package com.quickgame.android.sdk.bean;

import java.util.LinkedHashMap;
import java.util.Map;

/** Stand-in for QuickGame's order bean: it keeps what is set, for the log. */
public class QGOrderInfo {

    private final Map<String, Object> fields = new LinkedHashMap<>();

    public void setOrderSubject(String value) {
        fields.put("orderSubject", value);
    }

    public void setProductOrderId(String value) {
        fields.put("productOrderId", value);
    }

    public void setExtrasParams(String value) {
        fields.put("extrasParams", value);
    }

    public void setGoodsId(String value) {
        fields.put("goodsId", value);
    }

    public void setAmount(double value) {
        fields.put("amount", value);
    }

    public String getAmount() {
        return String.valueOf(fields.get("amount"));
    }

    public void setCallbackURL(String value) {
        fields.put("callbackURL", value);
    }

    @Override
    public String toString() {
        return fields.toString();
    }
}

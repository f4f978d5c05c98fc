package com.dradevel.sdk.milusdk.bean;

/**
 * One key and value of the user info handed to the game.
 */
public class ObjectBean {
    private String key;
    /**
     * value is typed Object, so the game must cast it to the type it expects.
     */
    private Object value;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public Object getValue() {
        return value;
    }

    public void setValue(Object value) {
        this.value = value;
    }
}

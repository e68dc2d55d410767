/*
 * Generic serializable holder for one config record whose value has type T, exposed only through
 * plain getters and setters, plus a nested ValueHolder wrapping a single string. Nothing is
 * validated or derived; every setter stores its argument as given.
 */
package com.obnotro.app.room.home.data;

import java.io.Serializable;

public class Room_ConfigBean<T> implements Serializable {

    /**
     * Primitive fields such as enable, productId, sort and cityId read as false or 0 until set, so
     * an absent value cannot be told apart from a real zero.
     */
    private boolean enable;
    /**
     * owner, startTime and endTime are typed Object; Java serialization of this bean only succeeds
     * if their runtime objects, and value, are themselves Serializable.
     */
    private Object owner;
    private T value;
    private String id;
    private String name;
    private String appId;
    private int productId;
    private int classType;
    private String key;
    private int biz;
    private int sort;
    private Object startTime;
    private Object endTime;
    /**
     * Creation and modification times are kept as raw strings; no parsing or format check happens
     * here.
     */
    private String gmtCreate;
    private String gmtModify;
    private int cityId;
    public boolean isEnable() {
        return enable;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    public Object getOwner() {
        return owner;
    }

    public void setOwner(Object owner) {
        this.owner = owner;
    }

    public T getValue() {
        return value;
    }

    public void setValue(T value) {
        this.value = value;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public int getProductId() {
        return productId;
    }

    public void setProductId(int productId) {
        this.productId = productId;
    }

    public int getClassType() {
        return classType;
    }

    public void setClassType(int classType) {
        this.classType = classType;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public int getBiz() {
        return biz;
    }

    public void setBiz(int biz) {
        this.biz = biz;
    }

    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public Object getStartTime() {
        return startTime;
    }

    public void setStartTime(Object startTime) {
        this.startTime = startTime;
    }

    public Object getEndTime() {
        return endTime;
    }

    public void setEndTime(Object endTime) {
        this.endTime = endTime;
    }

    public String getGmtCreate() {
        return gmtCreate;
    }

    public void setGmtCreate(String gmtCreate) {
        this.gmtCreate = gmtCreate;
    }

    public String getGmtModify() {
        return gmtModify;
    }

    public void setGmtModify(String gmtModify) {
        this.gmtModify = gmtModify;
    }

    public int getCityId() {
        return cityId;
    }

    public void setCityId(int cityId) {
        this.cityId = cityId;
    }

    /**
     * Plain string wrapper; it does not implement Serializable, so a bean whose value is a
     * ValueHolder cannot go through Java serialization.
     */
    public static class ValueHolder{
        private String value;

        /**
         * Accessor names end in 2 while the backing field is named value.
         */
        public String getValue2() {
            return value;
        }

        public void setValue2(String common) {
            this.value = common;
        }
    }
}

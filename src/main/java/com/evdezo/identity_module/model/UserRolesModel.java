package com.evdezo.identity_module.model;

import java.util.ArrayList;

/**
 * One role of a user: the entity it works for and its role keys there.
 */
public class UserRolesModel {
    private String entityKey;
    private ArrayList<String> roleKeysArrayList = new ArrayList<>();

    public String getEntityKey() {
        return entityKey;
    }

    public void setEntityKey(String entityKey) {
        this.entityKey = entityKey;
    }

    public ArrayList<String> getRoleKeysArrayList() {
        return roleKeysArrayList;
    }

    public void setRoleKeysArrayList(ArrayList<String> roleKeysArrayList) {
        this.roleKeysArrayList = roleKeysArrayList;
    }
}

/*
 * A mutable bean that IdentityModulePreferenceHelper stores as Gson JSON and rebuilds on read.
 * putUser also builds the request authorisation from its accountKey, token and secret. Every field
 * except rolesArrayList starts null. The roles list starts empty, so it can be added to without a
 * null check.
 */
package com.evdezo.identity_module.model;

import com.evdezo.identity_module.enums.EnumAccountStates;

import java.util.ArrayList;

/**
 * A signed-in account: who it is, its session (token and secret) and its roles, each role an
 * entity with role keys. Kept in preferences as JSON.
 */
public class User {
    private String accountKey;
    private String mobileNumber;
    /**
     * Password, token and secret are written into preferences with the other fields whenever
     * putUser stores the user.
     */
    private String password;
    private String fullName;
    private String token;
    private String secret;
    /**
     * Gson writes this enum by its constant name and reads it back the same way.
     */
    private EnumAccountStates enumAccountStates;
    /**
     * Gson rebuilds User through its no-argument constructor, so this initialiser runs and JSON
     * without roles gives an empty list; an explicit JSON null still sets it to null.
     */
    private ArrayList<UserRolesModel> rolesArrayList = new ArrayList<>();

    public String getAccountKey() {
        return accountKey;
    }

    public void setAccountKey(String accountKey) {
        this.accountKey = accountKey;
    }

    public String getMobileNumber() {
        return mobileNumber;
    }

    public void setMobileNumber(String mobileNumber) {
        this.mobileNumber = mobileNumber;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getFullName() {
        return fullName;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getSecret() {
        return secret;
    }

    public void setSecret(String secret) {
        this.secret = secret;
    }

    public EnumAccountStates getEnumAccountStates() {
        return enumAccountStates;
    }

    public void setEnumAccountStates(EnumAccountStates enumAccountStates) {
        this.enumAccountStates = enumAccountStates;
    }

    /**
     * Returns the live list, so changes made through it alter this user.
     */
    public ArrayList<UserRolesModel> getRolesArrayList() {
        return rolesArrayList;
    }

    /**
     * Stores the caller's list reference, so later changes to that list show here.
     */
    public void setRolesArrayList(ArrayList<UserRolesModel> rolesArrayList) {
        this.rolesArrayList = rolesArrayList;
    }
}

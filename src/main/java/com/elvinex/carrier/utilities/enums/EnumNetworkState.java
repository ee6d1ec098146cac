/*
 * Three states a network call can be in: loading, succeeded or failed.
 */
package com.elvinex.carrier.utilities.enums;

public enum EnumNetworkState {
    LOADING, SUCCESS, FAILED
}

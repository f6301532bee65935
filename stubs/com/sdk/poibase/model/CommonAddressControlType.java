// Stand-in for the address/POI picker SDK: whether the picker shows the user's common addresses.
package com.sdk.poibase.model;

public enum CommonAddressControlType { SHOW_COMMON_ADDRESS_VIEW, HIDE_COMMON_ADDRESS_VIEW }

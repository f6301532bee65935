// Stand-in for the address/POI picker SDK: the page transition of the picker.
package com.sdk.address.address;

import java.io.Serializable;

public class DidiAddressTheme implements Serializable {
    public int enterPageAnim;
    public int exitPageAnim;
}

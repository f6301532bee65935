// Stand-in for the security base SDK (dfbasesdk): a loading indicator the host app can supply.
package com.didichuxing.dfbasesdk.loading;

public interface ISecurityLoading {
    void show(String text);

    void dismiss();
}

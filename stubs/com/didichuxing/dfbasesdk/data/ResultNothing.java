// Stand-in for the security base SDK (dfbasesdk): the result of a call that answers no data.
package com.didichuxing.dfbasesdk.data;

public class ResultNothing {
}

// Stand-in for the map/navigation SDK class AppUtils (didihttpdns.toolbox): the members its callers use; values set are kept and read back, other calls answer the SDK default.
package didihttpdns.toolbox;

public class AppUtils {

    public static long e(Object p0) {
        return 0L;
    }
}

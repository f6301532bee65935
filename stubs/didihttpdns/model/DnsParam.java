// Stand-in for the didihttpdns HTTP DNS SDK: its settings.
package didihttpdns.model;

import java.util.List;

public class DnsParam {
    /** The hosts resolved through HTTP DNS. */
    public List<String> a;
    /** The DNS server url. */
    public String d;
    /** The toggle that turns HTTP DNS on. */
    public String e;
}

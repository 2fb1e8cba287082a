/*
 * A mutable holder for request fields; every field starts null until assigned.
 */
package unnamed;

import java.util.ArrayList;

public final class RequestHolder {
    public String name = null;
    public String description = null;
    public RequestConfig config;
    public RequestOptions options;
    public ArrayList items;
    public OptionBase type;
}

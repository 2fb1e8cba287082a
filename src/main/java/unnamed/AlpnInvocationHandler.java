/*
 * Answers calls made on a dynamic proxy for protocol negotiation, dispatching on method name plus
 * return type or argument count so that alternative names reach the same branch. It reports
 * support, returns the configured protocol list, picks one protocol from a peer's offered list,
 * and records the chosen or announced protocol in selectedProtocol; an unsupported callback only
 * sets the unsupported flag.
 */
package unnamed;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class AlpnInvocationHandler implements InvocationHandler {
    public boolean unsupported;
    public String selectedProtocol;
    public final ArrayList protocols;

    public AlpnInvocationHandler(ArrayList protocols) {
        this.protocols = protocols;
    }

    @Override
    public final Object invoke(Object proxy, Method method, Object[] args) throws IllegalAccessException, InvocationTargetException {
        // Proxies pass null for calls without arguments; an empty array lets the args.length
        // checks below run without a null test.
        if (args == null) {
            args = new Object[0];
        }
        String name = method.getName();
        Class<?> returnType = method.getReturnType();
        if (AppUtils.equalsNullable(name, "supports") && AppUtils.equalsNullable(Boolean.TYPE, returnType)) {
            return Boolean.TRUE;
        }
        if (AppUtils.equalsNullable(name, "unsupported") && AppUtils.equalsNullable(Void.TYPE, returnType)) {
            this.unsupported = true;
            return null;
        }
        ArrayList supported = this.protocols;
        if (AppUtils.equalsNullable(name, "protocols") && args.length == 0) {
            return supported;
        }
        // Takes the first offered protocol that the own list also contains, so the peer's order
        // wins: offered [b, a] against own [a, b] gives b.
        if ((AppUtils.equalsNullable(name, "selectProtocol") || AppUtils.equalsNullable(name, "select")) && String.class.equals(returnType) && args.length == 1 && (args[0] instanceof List)) {
            List offered = (List) args[0];
            int size = offered.size();
            for (int index = 0; index < size; index++) {
                String protocol = (String) offered.get(index);
                if (supported.contains(protocol)) {
                    this.selectedProtocol = protocol;
                    return protocol;
                }
            }
            // No offered protocol matched, so the first own protocol is chosen and recorded
            // anyway.
            String fallback = (String) supported.get(0);
            this.selectedProtocol = fallback;
            return fallback;
        }
        if (!AppUtils.equalsNullable(name, "protocolSelected") && !AppUtils.equalsNullable(name, "selected")) {
            return method.invoke(this, Arrays.copyOf(args, args.length));
        }
        if (args.length != 1) {
            return method.invoke(this, Arrays.copyOf(args, args.length));
        }
        // A one-argument protocolSelected or selected call announces the outcome; it is stored
        // without being checked against the own list.
        String selected = (String) args[0];
        this.selectedProtocol = selected;
        return null;
    }
}

/*
 * Function1 callback that closes the DatagramSocket it was built with when invoked and returns
 * Unit.
 */
package unnamed;

import java.net.DatagramSocket;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Every mode does the same thing: it closes the socket, swallows any failure from close, and
 * returns Unit.INSTANCE.
 */
public final class SocketCloser implements Function1 {
    /**
     * Selects the switch branch taken in invoke.
     */
    public final byte mode;
    public final DatagramSocket socket;

    public SocketCloser(DatagramSocket datagramSocket, byte mode) {
        this.mode = mode;
        this.socket = datagramSocket;
    }

    @Override
    public final Object invoke(Object obj) {
        byte currentMode = this.mode;
        Unit unit = Unit.INSTANCE;
        DatagramSocket datagramSocket = this.socket;
        // The argument must be null or a Throwable; anything else throws ClassCastException here,
        // before the socket is closed.
        Throwable error = (Throwable) obj;
        switch (currentMode) {
            case 0:
                try {
                    datagramSocket.close();
                    break;
                } catch (Throwable ignored) {
                    break;
                }
            default:
                try {
                    datagramSocket.close();
                    break;
                } catch (Throwable ignored) {
                    break;
                }
        }
        return unit;
    }
}

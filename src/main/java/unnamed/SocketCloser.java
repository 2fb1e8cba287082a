package unnamed;

import java.net.DatagramSocket;

/**
 * Every mode does the same thing: it closes the socket, swallows any failure from close, and
 * returns x58.a.
 */
public final class SocketCloser implements ft2 {
    public final byte mode;
    public final DatagramSocket socket;

    public SocketCloser(DatagramSocket datagramSocket, byte mode) {
        this.mode = mode;
        this.socket = datagramSocket;
    }

    @Override
    public final Object invoke(Object obj) {
        // Whatever the argument is, it is only cast to Throwable. A non-Throwable argument fails
        // the cast before the socket is closed.
        byte currentMode = this.mode;
        x58 unit = x58.a;
        DatagramSocket datagramSocket = this.socket;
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

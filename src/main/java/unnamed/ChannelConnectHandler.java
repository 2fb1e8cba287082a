/*
 * Continues a connection attempt once the target address is known. A failure is passed straight to
 * the promise. On success it opens a non-blocking socket channel and records the route, the
 * promise and the peer host and port in a metadata map. It then starts the connect and submits the
 * channel to a selector loop from the client's transport. If opening or submitting throws, the
 * channel is closed and the failure is reported through ClientTransport.connectFailed with the
 * same map.
 */
package unnamed;

import java.io.IOException;
import java.net.SocketAddress;
import java.nio.channels.SocketChannel;
import java.util.HashMap;

public final class ChannelConnectHandler implements ResultListener2 {
  public final HttpClient client;
  public final ConnectionRoute route;
  public final ConnectPromise promise;

  public ChannelConnectHandler(HttpClient client, ConnectionRoute route, ConnectPromise promise) {
    this.client  = client;
    this.route   = route;
    this.promise = promise;
  }

  @Override
  public final void onFailure(Throwable error) {
    promise.onFailure(error);
  }

  @Override
  public final void onSuccess(Object result) {
    var address = (SocketAddress) result;
    // The map travels with the channel into the selector task and into connectFailed, so both see
    // the route, the promise and the peer host and port.
    var meta    = new HashMap<String, Object>();
    meta.put("http.destination", route);
    meta.put("http.connection.promise", promise);

    ClientTransport transport = client.executor;
    SocketChannel channel = null;
    Throwable failure;
    // Breaking out of this labelled block on an open or configure error skips the submission and
    // goes straight to cleanup.
    connect:
    {
      boolean connected;
      try {
        channel = SocketChannel.open();
        var destination = (ConnectionRoute) meta.get("http.destination");
        HttpClient owner = destination.client;
        channel.socket().setTcpNoDelay(owner.tcpNoDelay);
        meta.put("ssl.peer.host", destination.origin.address.host);
        meta.put("ssl.peer.port", destination.origin.address.port);
        channel.configureBlocking(false);
        // In non-blocking mode, connect returns true only when the connection completes at once;
        // otherwise it is still pending.
        connected = channel.connect(address);
      } catch (Throwable x) {
        failure = x;
        break connect;
      }
      SelectorSet selectors = transport.selectors;
      try {
        // An immediate connection is handed over as established, otherwise the selector finishes connecting
        if (connected) {
          SelectorLoop selector = selectors.chooseSelector();
          selector.submit(new ChannelTask(selector, channel, meta, (byte) 7));
          return;
        }
        SelectorLoop selector = selectors.chooseSelector();
        selector.submit(new ConnectTask(selector, channel, meta));
        return;
      } catch (Throwable x) {
        failure = x;
      }
    }

    // Close the unfinished channel, then report the failure
    try {
      // The channel is still null when SocketChannel.open itself threw.
      if (channel != null) {
        try {
          channel.close();
        } catch (IOException x) {
          // A close error is logged and dropped so that connectFailed still reports the original
          // failure.
          ClientTransport.LOG.ignore(x);
        }
      }
    } finally {
      // Running in finally means the failure is reported even if closing throws something other
      // than IOException.
      ClientTransport.connectFailed(meta, failure);
    }
  }
}

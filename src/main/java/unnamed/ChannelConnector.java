/*
 * Binds an EventLoopGroup to one SocketServer, so the group's hooks for accepted channels, end
 * points and connections all act on that server. Accepted channels go to the server, and new end
 * points get its read and write handlers. Registered end points join its connections collection;
 * removed ones leave it and are then closed. Each new connection takes its codec and executor from
 * the server's current configuration.
 */
package unnamed;

import java.io.IOException;
import java.nio.channels.SelectionKey;
import java.nio.channels.SocketChannel;
import java.util.ArrayList;
import java.util.concurrent.Executor;

public final class ChannelConnector extends EventLoopGroup {
    public final SocketServer owner;

    public ChannelConnector(SocketServer socketServer, Executor executor, ChannelFactory channelFactory, int i) {
        super(executor, channelFactory, i);
        this.owner = socketServer;
    }

    @Override
    public final void acceptChannel(SocketChannel channel) throws IOException {
        this.owner.onChannelAccepted(channel);
    }

    @Override
    public final void removeEndPoint(ServerEndPoint endPoint) {
        SocketServer socketServer = this.owner;
        socketServer.connections.remove(endPoint);
        endPoint.close();
    }

    @Override
    public final void addEndPoint(ConnectionEndPoint endPoint) {
        // onRegister runs before the add, so an end point is listed in connections only after it
        // has been registered.
        endPoint.onRegister();
        this.owner.connections.add(endPoint);
    }

    @Override
    public final Connection newConnection(ConnectionEndPoint endPoint, Object obj) {
        SocketServer socketServer = this.owner;
        // A running server uses defaultConfig; otherwise configKey is resolved on every call, and
        // getClass() on the next line throws NullPointerException if that gives no config.
        ServerConfig serverConfiguration = socketServer.isRunning() ? socketServer.defaultConfig : socketServer.resolveConfig(socketServer.configKey);
        serverConfiguration.getClass();
        ConnectionImpl connection = new ConnectionImpl(serverConfiguration.codec, socketServer, endPoint);
        connection.handler = serverConfiguration.executor;
        ArrayList filters = socketServer.getComponents(ChannelFilter.class);
        int size = filters.size();
        int i = 0;
        while (i < size) {
            Object channelFilter = filters.get(i);
            i++;
            if (channelFilter != null) {
                Guard.failUnexpected();
                return null;
            }
            connection.pipeline.add(null);
        }
        return connection;
    }

    @Override
    public final ServerEndPoint newEndPoint(SocketChannel socketChannel, EventExecutor eventExecutor, SelectionKey selectionKey) {
        SocketServer server = this.owner;
        return new ServerEndPoint(socketChannel, eventExecutor, selectionKey, server.readHandler, server.writeHandler);
    }
}

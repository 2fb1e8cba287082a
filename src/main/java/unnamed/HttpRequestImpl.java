/*
 * A request object that takes values from the parsed URI, its headers and the channel, and
 * computes them lazily on first use. Each result is cached in a field. getValue starts async
 * handling on the channel's shared AsyncChannelState and notifies the pending start listeners.
 * Attributes live in a lazily created ValueHolder5. A few reserved names are answered from the
 * channel instead, and setting the query-encoding attribute clears the cached pathInfo so that it
 * is decoded again.
 */
package unnamed;

import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.Locale;
import java.util.Properties;

public final class HttpRequestImpl implements ValueSupplier {
   /**
    * Shared logger created in the static block; used to log exceptions that are ignored and for
    * the deprecation notice.
    */
   public static final ConnectionHandler LOG;
   public String authType;
   public final RequestConnection connection;
   public RequestCookies cookies;
   public final RequestChannel channel;
   public int bufferSize;
   public HttpUri uri;
   public String protocol;
   public StatusType httpVersion;
   public int port;
   public String method;
   public final ConfigType headers;
   public ServletContextWrapper handler;
   public String serverName;
   public boolean asyncStarted;
   public String pathInfo;
   public AsyncContextHolder asyncContext;
   public volatile ValueHolder5 session;
   public final ArrayList attributeListeners;
   public RequestStream writer;
   public String queryEncoding;
   public String queryString;
   public String requestUri;
   public boolean asyncSupported;
   public boolean sessionRequested;
   public boolean secure;

   public HttpRequestImpl(RequestChannel channel, RequestConnection connection) {
      this.headers = new ConfigType();
      this.attributeListeners = new ArrayList();
      // New requests support async, are not secure and default to HTTP/1.1 until these fields are
      // changed.
      this.asyncSupported = true;
      this.secure = false;
      this.sessionRequested = false;
      this.httpVersion = StatusType.HTTP_1_1;
      this.channel = channel;
      this.connection = connection;
   }

   @Override
   public final AsyncHandle getValue() {
      // Without async support it calls Preconditions2.fail and returns null only if that call
      // returns.
      if (this.asyncSupported) {
         AsyncChannelState state = this.channel.asyncState;
         AsyncContextHolder context = this.asyncContext;
         // The context holder is created once and bound to the channel's state, so repeated calls
         // reuse it.
         if (context == null) {
            context = new AsyncContextHolder(0);
            context.state = state;
            this.asyncContext = context;
         }

         AsyncStartEvent asyncEvent = new AsyncStartEvent(this.handler, context, state, this, this, this.channel.scheduler);
         ArrayList listeners;
         synchronized (state) {
            // Async can start only once per dispatch: the state must be DISPATCHED with no phase
            // set yet. A second call sees STARTED and throws.
            if (state.channelState != AsyncState.DISPATCHED || state.asyncPhase != null) {
               throw new IllegalStateException(state.describe());
            }

            state.asyncPhase = AsyncPhase.STARTED;
            state.event = asyncEvent;
            listeners = state.listeners;
            // The listener list is taken and cleared under the lock, so each registered listener
            // is notified at most once.
            state.listeners = null;
         }

         if (listeners != null) {
            int size = listeners.size();
            int index = 0;

            while (index < size) {
               Object item = listeners.get(index);
               index++;
               AsyncStartListener listener = (AsyncStartListener)item;

               // Listeners run outside the lock, and a listener that throws is logged and skipped
               // so that the rest still run.
               try {
                  listener.onStartAsync(asyncEvent);
               } catch (Exception e) {
                  AsyncChannelState.LOG.ignore(e);
               }
            }
         }

         return this.asyncContext;
      } else {
         Preconditions2.fail("!asyncSupported");
         return null;
      }
   }

   /**
    * Three reserved names return the server, the channel or its connection. Any other name, and
    * the connection name when no connection exists, is looked up in the attribute holder, giving
    * null if none has been created yet.
    */
   public final Object getAttribute(String name) {
      String prefix = "org.eclipse.jetty";
      if (name.startsWith(prefix)) {
         String key = "org.eclipse.jetty.server.Server";
         if (key.equals(name)) {
            return this.channel.getServer();
         }

         prefix = "org.eclipse.jetty.server.HttpChannel";
         if (prefix.equals(name)) {
            return this.channel;
         }

         key = "org.eclipse.jetty.server.HttpConnection";
         if (key.equals(name)) {
            ChannelConnection connection = this.channel.connection;
            if (connection != null) {
               return connection;
            }
         }
      }

      ValueHolder5 session = this.session;
      return session == null ? null : session.getAttribute(name);
   }

   public final String getPathInfo() {
      String pathInfo = this.pathInfo;
      // pathInfo is decoded from the bytes after queryOffset, skipping the byte at queryOffset
      // itself. For example, queryOffset 10 and endOffset 15 decode bytes 11 to 14.
      if (pathInfo == null) {
         HttpUri uri = this.uri;
         if (uri != null) {
            String encoding = this.queryEncoding;
            String decoded = null;
            // With no query encoding set the URI's own charset is used; equal offsets give null.
            if (encoding == null) {
               int start = uri.queryOffset;
               int end = uri.endOffset;
               if (start != end) {
                  decoded = new String(uri.raw, start + 1, end - start - 1, uri.charset);
               }

               this.pathInfo = decoded;
               return decoded;
            }

            int start = uri.queryOffset;
            int end = uri.endOffset;
            if (start != end) {
               byte[] raw = uri.raw;
               int offset = start + 1;
               int length = end - start - 1;
               StringMember defaults = CharsetUtil.DEFAULT;

               try {
                  // An unknown encoding name is rethrown as IllegalArgumentException, and nothing
                  // is cached in that case.
                  decoded = new String(raw, offset, length, encoding);
               } catch (UnsupportedEncodingException e) {
                  throw new IllegalArgumentException(e);
               }
            }

            this.pathInfo = decoded;
            return decoded;
         }
      }

      return pathInfo;
   }

   public final String getQueryString() {
      String queryString = this.queryString;
      // Decodes the bytes from pathOffset up to queryOffset with the URI charset. Equal offsets
      // are cached as null, so the next call repeats the check.
      if (queryString == null) {
         HttpUri uri = this.uri;
         if (uri != null) {
            int start = uri.pathOffset;
            int end = uri.queryOffset;
            if (start == end) {
               queryString = null;
            } else {
               byte[] raw = uri.raw;
               queryString = new String(raw, start, end - start, uri.charset);
            }

            this.queryString = queryString;
            return queryString;
         }
      }

      return queryString;
   }

   /**
    * The host is resolved in order: the cached value, the URI host, the first Host header (matched
    * case-insensitively), the connection's local address, and finally the local machine's address.
    * The port is set alongside the host each time.
    */
   public final String getServerName() {
      RequestChannel channel = this.channel;
      NetworkEndPoint endPoint = channel.endPoint;
      String cached = this.serverName;
      if (cached != null) {
         return cached;
      }

      HttpUri uri = this.uri;
      String hostHeader = null;
      if (uri != null) {
         String host = uri.getHost();
         // A null host is also written here, so the cache stays empty and the header lookup
         // follows.
         this.serverName = host;
         if (host != null) {
            this.port = this.uri.port;
            return host;
         }

         String headerName = HeaderName.HOST.text;
         ArrayList fields = this.headers.fields;
         int index = 0;
         HeaderField field;

         while (true) {
            if (index >= fields.size()) {
               field = null;
               break;
            }

            field = (HeaderField)fields.get(index);
            if (field.name.equalsIgnoreCase(headerName)) {
               break;
            }

            index++;
         }

         if (field != null) {
            hostHeader = field.value;
         }

         // The port is reset before the header is parsed, so a failed parse leaves it at 0.
         this.port = 0;
         ConnectionHandler log = LOG;
         if (hostHeader != null) {
            try {
               HttpResponse hostPort = new HttpResponse(hostHeader);
               String parsedHost = this.serverName = hostPort.host;
               this.port = hostPort.port;
               return parsedHost;
            } catch (Exception e) {
               log.ignore(e);
               this.serverName = hostHeader;
               this.port = 0;
               return hostHeader;
            }
         }

         // Fall back to the local address of the connection.
         InetSocketAddress localAddress = channel.localAddress;
         // The channel's local address is preferred; the endpoint's address is used only when the
         // channel has none.
         this.serverName = (localAddress == null ? endPoint.localAddress : localAddress).getHostString();
         InetSocketAddress portAddress = channel.localAddress;
         this.port = (portAddress == null ? endPoint.localAddress : portAddress).getPort();
         String resolved = this.serverName;
         if (resolved != null && !"0.0.0.0".equals(resolved)) {
            return this.serverName;
         }

         try {
            this.serverName = InetAddress.getLocalHost().getHostAddress();
         } catch (UnknownHostException e) {
            log.warn(e);
         }

         return this.serverName;
      }

      Preconditions2.fail("No uri");
      return null;
   }

   public final String getAuthType() {
      String authType = this.authType;
      // A missing auth type is replaced by the empty string and cached, so this method never
      // returns null.
      if (authType == null) {
         this.authType = "";
         authType = "";
      }

      return authType;
   }

   public final void setAttribute(Object value, String name) {
      ValueHolder5 session = this.session;
      Object previous;
      if (session == null) {
         previous = null;
      } else {
         // The previous value is read before the new one is stored, so it can be passed to
         // listeners.
         previous = session.getAttribute(name);
      }

      String encodingKey = "org.eclipse.jetty.server.Request.queryEncoding";
      if (encodingKey.equals(name)) {
         this.queryEncoding = value == null ? null : value.toString();
         // Clearing pathInfo forces getPathInfo to decode again using the new encoding.
         this.pathInfo = null;
      } else if ("org.eclipse.jetty.server.sendContent".equals(name)) {
         // This name is only logged as deprecated; the value is still stored below.
         LOG.info("Deprecated: org.eclipse.jetty.server.sendContent");
      }

      if (this.session == null) {
         // The attribute holder is created on the first set.
         this.session = new ValueHolder5((byte)3);
      }

      this.session.setAttribute(value, name);
      if (!this.attributeListeners.isEmpty()) {
         // The event carries the replaced value when one existed, otherwise the new value. For
         // example, replacing "a" with "b" carries "a".
         Object eventValue = previous == null ? value : previous;
         ServletContextWrapper handler = this.handler;
         AttributeEvent event = new AttributeEvent(handler, this);
         event.value = eventValue;
         Iterator iterator = this.attributeListeners.iterator();
         if (iterator.hasNext()) {
            if (iterator.next() == null) {
               previous.getClass();
               value.getClass();
               throw null;
            }

            Guard.check();
            return;
         }
      }
   }

   @Override
   public final String toString() {
      boolean secure = this.secure;
      // Secure requests are shown in brackets and others in parentheses, for example
      // "HttpRequestImpl(GET /a)@1f" with the hash in hex.
      Object[] args = new Object[]{HttpRequestImpl.class.getSimpleName(), secure ? "[" : "(", this.method, this.uri, secure ? "]" : ")", Integer.valueOf(hashCode())};
      return String.format("%s%s%s %s%s@%x", args);
   }

   static {
      Properties properties = LogFactory.PROPERTIES;
      // The logger is named after this class.
      LOG = LogFactory.getLogger(HttpRequestImpl.class.getName());
      Locale locale = Locale.getDefault();
      Collections.singleton(locale);
   }
}

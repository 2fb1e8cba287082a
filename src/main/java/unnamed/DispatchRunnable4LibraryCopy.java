/*
 * Runs one of many jobs chosen by opcode, with first and second holding that job's operands, cast
 * to whatever types the opcode needs. The three constructors fix the opcode for the selector
 * shutdown (16), the session id lookup (28) and the request send (12); the other opcodes have no
 * constructor here. Most branches are short hand-offs: finish a callback from a future, remove a
 * listener or observer, animate item changes, schedule work, register a channel or close
 * endpoints. Opcode 12 is the long path. It sets up the request, fills missing headers and
 * cookies, then steps a sender through its states and writes the generated buffers.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.RemoteException;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.view.ViewPropertyAnimator;
import android.view.WindowManager;
import com.google.android.gms.measurement.internal.AppMeasurementDynamiteService;
import com.bravazo.sharedlibrary.TVReviewActivity;
import com.bravazo.sharedlibrary.VideoPlaybackHelper;
import com.bravazo.sharedlibrary.VideoPreloadHelper;
import com.bravazo.skyfolio.AlbumSelector;
import com.bravazo.skyfolio.GalleryActivity;
import com.bravazo.skyfolio.LocationMoveActivity;
import com.bravazo.skyfolio.R;
import com.bravazo.skyfolio.SDKHelper;
import com.bravazo.skyfolio.VideoActivity;
import com.bravazo.skyfolio.operations.ImageRepository;
import com.bravazo.skyfolio.tasks.StartSlideshowTask;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;
import java.net.CookieStore;
import java.net.URI;
import java.net.URISyntaxException;
import java.nio.ByteBuffer;
import java.nio.channels.SelectableChannel;
import java.nio.channels.SelectionKey;
import java.nio.channels.ServerSocketChannel;
import java.util.ArrayList;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

/**
 * Library copies R8 had merged into DispatchRunnable4, which nothing in the app builds: Guava's
 * future callback listener (opcode 0), AppCompat's menu popup (2), lifecycle and LiveData
 * unregistering (3, 21), a typeface callback (5), RecyclerView's DefaultItemAnimator change
 * animation (7), WorkManager's greedy scheduler (8, 18), Jetty's HTTP client request and selector
 * loop (12, 15, 16), Play services' sign-in coordinator (22: SessionCallbackHandler, itself a
 * library copy, posted it), Play Billing's client callbacks (23, 24, 25), ML Kit's task runner (26)
 * and Firebase Analytics' session id and consent updates (27, 28, default). Moved here from
 * DispatchRunnable4; this copy stays out of the build.
 */
final class DispatchRunnable4LibraryCopy implements Runnable {
   /**
    * Main operand. Its type depends on opcode: the selector loop for 16, the target for 28 and the
    * exchange for 12.
    */
   public Object first;

   /**
    * Second operand: a new latch for 16, the receiver for 28 and the connection for 12.
    */
   public Object second;

   /**
    * Chooses the branch in run and toString. In run, the default case covers every value that has
    * no case of its own.
    */
   public byte opcode;

   DispatchRunnable4LibraryCopy(tt6 selectorLoop){
      super();
      this.opcode = (byte)16;
      this.first = selectorLoop;
      // The latch starts at one and is counted down when the shutdown in case 16 ends, so a caller
      // waiting on it is released.
      this.second = new CountDownLatch(1);
   }

   DispatchRunnable4LibraryCopy(mda target,rb9 receiver){
      super();
      this.opcode = (byte)28;
      this.second = receiver;
      // Only the target is checked for null; the receiver is stored as given.
      Objects.requireNonNull(target);
      this.first = target;
   }

   /**
    * The request argument is not stored; sendRequest reads the request again from the exchange.
    */
   DispatchRunnable4LibraryCopy(pa3 request,d31 connection,ra3 exchange){
      super();
      this.opcode = (byte)12;
      this.second = connection;
      this.first = exchange;
   }

   /**
    * Body of opcode 12. It prepares the exchange's request and, when the connection accepts it,
    * moves the sender from QUEUED through BEGIN to HEADERS and writes the generated buffers.
    */
   private final void sendRequest() {
      d31 connection = (d31) this.second;
      ra3 exchange = (ra3) this.first;
      ga3 httpConnection = ((ha3) connection).q;
      xc3 request = exchange.b;
      af3 version = request.n;
      va3 headers = request.a;
      hk0 content = request.q;
      // A blank k is replaced from the constant "/". That URI always parses, so the catch and the
      // null branch are never taken for it.
      if (request.k.trim().length() == 0) {
        String path = "/";
        URI pathUri = null;
        try {
          pathUri = new URI("/");
        } catch (URISyntaxException ignored) {
        }
        if (pathUri == null) {
          request.k = "/";
          request.l = null;
        } else {
          String rawPath = pathUri.getRawPath();
          // An opaque URI has no hierarchical path, so in that case path keeps "/".
          if (!pathUri.isOpaque()) {
            path = rawPath;
          }
          request.k = path == null ? "" : path;
          String rawQuery = pathUri.getRawQuery();
          if (rawQuery != null) {
            request.l = rawQuery;
            request.b.a.clear();
            request.c(rawQuery);
          }
          if (pathUri.isAbsolute()) {
            request.k = request.b(false).toString();
          }
        }
        request.i = null;
      }
      if (version.d > 10 && !headers.d(fb3.HOST.a)) {
        headers.g(httpConnection.a.g);
      }
      // For example, when content.c is 2048 the CONTENT_LENGTH branch writes "2048"; a negative c
      // takes the TRANSFER_ENCODING branch instead.
      if (content != null) {
        fb3 contentType = fb3.CONTENT_TYPE;
        if (!headers.d(contentType.a)) {
          headers.i(contentType, content.a);
        }
        long length = content.c;
        if (length >= 0L) {
          fb3 contentLength = fb3.CONTENT_LENGTH;
          if (!headers.d(contentLength.a)) {
            headers.i(contentLength, String.valueOf(length));
          }
        } else if (!headers.d(fb3.TRANSFER_ENCODING.a)) {
          headers.g(ga3.c);
        }
      }
      CookieStore cookieStore = httpConnection.a.a.r;
      // Cookies are added only when the client holds a CookieStore. When request.e() gives null,
      // no stored cookies are looked up.
      if (cookieStore != null) {
        URI cookieUri = request.e();
        StringBuilder cookies = cookieUri != null ? ga3.a(cookieStore.get(cookieUri), null) : null;
        StringBuilder allCookies = ga3.a(Collections.EMPTY_LIST, cookies);
        if (allCookies != null) {
          request.a.b(fb3.COOKIE.a, allCookies.toString());
        }
      }
      URI uri = request.e();
      if (uri != null) {
        Iterator iterator = ((ConcurrentHashMap) httpConnection.a.a.m.c).entrySet().iterator();
        while (iterator.hasNext()) {
          Map.Entry entry = (Map.Entry) iterator.next();
          URI key = (URI) entry.getKey();
          String scheme = key.getScheme();
          // First stored entry whose scheme, host, port and path prefix match the request
          if (scheme.equalsIgnoreCase(uri.getScheme()) && key.getHost().equalsIgnoreCase(uri.getHost())
              && l93.f0(key.getPort(), scheme) == l93.f0(uri.getPort(), scheme)
              && uri.getPath().startsWith(key.getPath())) {
            // A matching entry with a non-null value calls gc4.d and abandons the send. A matching
            // entry with a null value only ends the search.
            if (entry.getValue() != null) {
              gc4.d();
              return;
            }
            break;
          }
        }
      }
      ha3 owner = httpConnection.b;
      fi3 tracker = owner.c;
      owner.s = tracker.c;
      tracker.a(request.o);
      ha3 connectionOwner = httpConnection.b;
      b93 channel = connectionOwner.r;
      boolean acquired;
      // A count on the owner gates sending. A negative t sends the exchange to
      // connectionOwner.q.a.s instead; otherwise t is raised here and lowered after the send
      // block.
      synchronized (connectionOwner) {
        int count = connectionOwner.t;
        acquired = count >= 0;
        if (acquired) {
          connectionOwner.t = count + 1;
        }
      }
      if (acquired) {
        // The labelled block lets a state conflict leave with break send and still reach the
        // release of the count below.
        send: {
          // When channel.b refuses the exchange, channel.e runs instead of a send.
          if (channel.b(exchange)) {
            ra3 current = channel.d();
            if (current != null) {
              ae3 sender = channel.d;
              xd3 begin = xd3.BEGIN;
              xd3 queued = xd3.QUEUED;
              xd3 transientState = xd3.TRANSIENT;
              // Each sender.o(from, to) guards one step. QUEUED to TRANSIENT comes before the
              // begin listeners, and TRANSIENT to BEGIN after them. BEGIN to TRANSIENT and
              // TRANSIENT to HEADERS surround the header listeners. When the first or the fourth
              // guard fails, sender.l(current) is called; when the other two fail, the step just
              // stops.
              if (sender.o(queued, transientState)) {
                xc3 beginRequest = current.b;
                eg7 beginLog = ae3.j;
                if (beginLog.o()) {
                  beginLog.c("Request begin {}", beginRequest);
                }
                fc6 beginNotifier = sender.f.a.d;
                List beginListeners = beginRequest.d();
                // Request listeners are called in order. One that throws is logged, and the rest
                // are still called.
                for (int i = 0; i < beginListeners.size(); i++) {
                  vc3 listener = (vc3) beginListeners.get(i);
                  if (listener instanceof vc3) {
                    try {
                      listener.a(beginRequest);
                    } catch (Throwable e) {
                      fc6.b.m("Exception while notifying listener " + listener, e);
                    }
                  }
                }
                ArrayList clientListeners = beginNotifier.a.l;
                int index = 0;
                // A non-null client listener calls gc4.d and returns without sending. A null one
                // leads to throw null, whose NullPointerException is logged before moving on, so
                // only a list that is empty or all null lets the send go on.
                while (index < clientListeners.size()) {
                  if (clientListeners.get(index) != null) {
                    gc4.d();
                    return;
                  }
                  try {
                    throw null;
                  } catch (Throwable e) {
                    fc6.b.m("Exception while notifying listener null", e);
                    index++;
                  }
                }
                if (sender.o(transientState, begin)) {
                  xc3 sendingRequest = current.b;
                  hk0 requestContent = sendingRequest.q;
                  ia3 httpContent = new ia3(requestContent);
                  sender.g = httpContent;
                  yd3 senderState = yd3.SENDING;
                  // An EXPECT header with CONTINUE picks EXPECTING, or EXPECTING_WITH_CONTENT when
                  // there is content, in place of SENDING.
                  if (sendingRequest.a.c(fb3.EXPECT, gb3.CONTINUE.a)) {
                    senderState = requestContent != null ? yd3.EXPECTING_WITH_CONTENT : yd3.EXPECTING;
                  }
                  yd3 currentState;
                  // Compare-and-set retry: only states with ordinal 0 or 8 may be replaced. Any
                  // other current state is passed to sender.f, and the send block is left.
                  do {
                    currentState = (yd3) sender.b.get();
                    int ordinal = currentState.ordinal();
                    if (ordinal != 0 && ordinal != 8) {
                      sender.f(currentState);
                      break send;
                    }
                  } while (!sender.p(currentState, senderState));
                  if (sender.o(begin, transientState)) {
                    xc3 headersRequest = current.b;
                    eg7 headersLog = ae3.j;
                    if (headersLog.o()) {
                      headersLog.c("Request headers {}{}{}", headersRequest, System.lineSeparator(),
                          headersRequest.a.toString().trim());
                    }
                    fc6 headersNotifier = sender.f.a.d;
                    List headersListeners = headersRequest.d();
                    // Header listeners are only cast here and never called, so an element of the
                    // wrong type throws ClassCastException.
                    for (int i = 0; i < headersListeners.size(); i++) {
                      vc3 listener = (vc3) headersListeners.get(i);
                    }
                    ArrayList headersClientListeners = headersNotifier.a.l;
                    int headersIndex = 0;
                    while (headersIndex < headersClientListeners.size()) {
                      if (headersClientListeners.get(headersIndex) != null) {
                        gc4.d();
                        return;
                      }
                      try {
                        throw null;
                      } catch (Throwable e) {
                        fc6.b.m("Exception while notifying listener null", e);
                        headersIndex++;
                      }
                    }
                    if (sender.o(transientState, xd3.HEADERS)) {
                      vd3 callback = sender.c;
                      xc3 generatedRequest = current.b;
                      hk0 generatedContent = generatedRequest.q;
                      // The length is -1 when the request has no content.
                      long contentLength = generatedContent == null ? -1L : generatedContent.c;
                      String requestPath = generatedRequest.k;
                      String requestQuery = generatedRequest.l;
                      // Path and query are joined with "?" through na1.F, for example /photos and
                      // a=1 give /photos?a=1. Without a query the path is used alone.
                      String target = requestQuery != null ? na1.F(requestPath, "?", requestQuery) : requestPath;
                      za3 metaData = new za3(generatedRequest.n, generatedRequest.a, contentLength, generatedRequest.m, target);
                      try {
                        l93 client = sender.f.a.a;
                        es bufferPool = client.t;
                        ByteBuffer headerBuffer = bufferPool.a(client.A, false);
                        boolean lastContent;
                        ByteBuffer chunkBuffer;
                        ByteBuffer contentBuffer;
                        // Without EXPECT CONTINUE, the first content buffer is generated with the
                        // headers, and lastContent is true when httpContent.b has nothing more.
                        // With it, the headers are generated with no content.
                        if (!generatedRequest.a.c(fb3.EXPECT, gb3.CONTINUE.a)) {
                          httpContent.k();
                          contentBuffer = httpContent.c;
                          lastContent = !httpContent.b.hasNext();
                          chunkBuffer = null;
                        } else {
                          lastContent = false;
                          chunkBuffer = null;
                          contentBuffer = null;
                        }
                        // Repeats while generation returns ordinal 0. That result takes a 12-byte
                        // chunk buffer from the pool and tries again.
                        while (true) {
                          bb3 result = sender.i.b(metaData, headerBuffer, chunkBuffer, contentBuffer, lastContent);
                          int ordinal = result.ordinal();
                          if (ordinal == 0) {
                            chunkBuffer = bufferPool.a(12, false);
                            continue;
                          }
                          // Ordinal 3 writes the header buffer, then the chunk and content buffers
                          // when present, in that order. For example, with both present there are
                          // three buffers to write and two to release. The content buffer is
                          // written but never released here.
                          if (ordinal == 3) {
                            boolean hasChunk = chunkBuffer != null;
                            int length = hasChunk ? 2 : 1;
                            boolean hasContent = contentBuffer != null;
                            if (hasContent) {
                              length++;
                            }
                            ByteBuffer[] toWrite = new ByteBuffer[length];
                            ByteBuffer[] toRelease = new ByteBuffer[hasChunk ? 2 : 1];
                            toWrite[0] = headerBuffer;
                            toRelease[0] = headerBuffer;
                            if (hasChunk) {
                              toWrite[1] = chunkBuffer;
                              toRelease[1] = chunkBuffer;
                            }
                            if (hasContent) {
                              toWrite[length - 1] = contentBuffer;
                            }
                            sender.f.c.c.E(new zd3(callback, bufferPool, toRelease), toWrite);
                          } else if (ordinal == 6) {
                            callback.a(new y1("Could not generate headers", (byte) 3));
                          } else {
                            callback.a(new IllegalStateException(result.toString()));
                          }
                          break;
                        }
                      } catch (Throwable e) {
                        eg7 errorLog = ae3.j;
                        if (errorLog.o()) {
                          errorLog.d(e);
                        }
                        callback.a(e);
                      }
                    } else {
                      sender.l(current);
                    }
                  }
                } else {
                  sender.l(current);
                }
              }
            }
          } else {
            channel.e();
          }
        }
        // Gives back the count taken above and stores the time in nanoseconds. This runs when the
        // send block ends normally or by break.
        synchronized (connectionOwner) {
          connectionOwner.t--;
          connectionOwner.u = System.nanoTime();
        }
      } else {
        connectionOwner.q.a.s(exchange);
      }
   }

   /**
    * Body of opcode 18. It looks up the spec by the id in second. When the spec exists and its j()
    * is true, it stores the spec and a new job under the same vga.b key, holding the lock on c so
    * both maps change together.
    */
   private final void updateCache() {
      co8 workSpec = ((sn7)this.first).a.f.c((String)this.second);
      if (workSpec != null && workSpec.j()) {
        synchronized(((sn7)this.first).c){
            ((sn7)this.first).f.put(vga.b(workSpec),workSpec);
            sn7 tracker = (sn7)this.first;
            ge7 job = cn8.a(tracker.h_2,workSpec,tracker.b.b,tracker);
            ((sn7)this.first).g.put(vga.b(workSpec),job);
            return;
        }
      }
   }

   @Override
   public String toString() {
      // Opcode 0 builds its text from the class name and the callback in first, through ty and
      // yu4. Every other opcode uses Object's form.
      switch(this.opcode) {
         case 0: {
            ty helper = new ty(DispatchRunnable4.class.getSimpleName(), (byte)9);
            iu2 task = (iu2)this.first;
            yu4 holder = new yu4((byte)0);
            ((yu4) helper.d).c = holder;
            helper.d = holder;
            holder.b = task;
            return helper.toString();
         }
         default:
            return super.toString();
      }
   }

   @Override
   public void run() {
      switch (this.opcode) {
        // When a j2 future already holds a failure, that failure goes straight to n. Otherwise the
        // value is read: an ExecutionException reports its cause, any other throwable reports
        // itself, and onSuccess runs only after a successful read.
        case 0: {
          iu2 callback = (iu2)this.first;
          Future future = (Future)this.second;
          if (future instanceof j2) {
            Throwable failure = ((j2)future).p();
            if (failure != null) {
              callback.n(failure);
              return;
            }
          }
          Object value;
          try {
            value = op3.v(future);
          } catch (ExecutionException ex64) {
            callback.n(ex64.getCause());
            return;
          } catch (Throwable th) {
            callback.n(th);
            return;
          }
          callback.onSuccess(value);
          break;
        }
        case 1: {
          ((zl0)this.second).a((Throwable)this.first);
          break;
        }
        // Notifies the menu's callback first, then shows the popup only while the anchor view
        // still has a window token. presenter.u is cleared in every case.
        case 2: {
          s6 popup = (s6)this.second;
          w6 presenter = (w6)this.first;
          lp4 menu = presenter.c;
          if (menu != null) {
            jp4 menuCallback = menu.e;
            if (menuCallback != null) {
              menuCallback.k(menu);
            }
          }
          View menuView = (View)presenter.h;
          if (menuView != null && menuView.getWindowToken() != null) {
            if (!popup.c()) {
              if (popup.e != null) {
                popup.g(0,0,false,false);
                presenter.s = popup;
              }
            } else {
              presenter.s = popup;
            }
          }
          presenter.u = null;
          break;
        }
        case 3: {
          ((Application)this.second).unregisterActivityLifecycleCallbacks((k7)this.first);
          break;
        }
        case 5: {
          ((uha)this.second).c((Typeface)this.first);
          break;
        }
        // For each pending change, the old view slides by the difference of its positions while
        // fading out, and the new view goes back to zero translation while fading in, both over
        // itemAnimator.f ms. For example, e - c = 40 moves the old view 40 px to the right. Each
        // holder is added to running before its animation starts.
        case 7: {
          wo1 itemAnimator = (wo1)this.first;
          ArrayList arrayList = (ArrayList)this.second;
          int size = arrayList.size();
          int index = 0;
          while (index < size) {
            Object item = arrayList.get(index);
            index++;
            uo1 changeInfo = (uo1)item;
            ArrayList running = itemAnimator.r;
            long duration = itemAnimator.f;
            z76 oldHolder = changeInfo.a;
            View oldView;
            if (oldHolder == null) {
              oldView = null;
            } else {
              oldView = oldHolder.a;
            }
            z76 newHolder = changeInfo.b;
            View newView;
            if (newHolder != null) {
              newView = newHolder.a;
            } else {
              newView = null;
            }
            if (oldView != null) {
              ViewPropertyAnimator alpha = oldView.animate().setDuration(duration);
              running.add(changeInfo.a);
              alpha.translationX(changeInfo.e - changeInfo.c);
              alpha.translationY(changeInfo.f - changeInfo.d);
              alpha.alpha(0.0F).setListener(new to1(itemAnimator, changeInfo, alpha, oldView, (byte)0)).start();
            }
            if (newView != null) {
              ViewPropertyAnimator viewPropertyAnimator2 = newView.animate();
              running.add(changeInfo.b);
              viewPropertyAnimator2.translationX(0.0F).translationY(0.0F).setDuration(duration).alpha(1.0F)
                  .setListener(new to1(itemAnimator, changeInfo, viewPropertyAnimator2, newView, (byte)1)).start();
            }
          }
          // The batch is emptied and removed from itemAnimator.n only after every entry in it has
          // started.
          arrayList.clear();
          itemAnimator.n.remove(arrayList);
          break;
        }
        case 8: {
          nd4 logger = nd4.e();
          String tag = fs1.d;
          co8 workSpec = (co8)this.second;
          logger.a(tag,"Scheduling work " + workSpec.a);
          ((fs1)this.first).a.e(workSpec);
          break;
        }
        case 12: {
          this.sendRequest();
          break;
        }
        case 13: {
          ((bc6)this.first).d((k47)this.second);
          break;
        }
        case 15: {
          final tt6 selectorLoop = (tt6)this.first;
          final SelectableChannel serverSocketChannel = (ServerSocketChannel)this.second;
          try {
            // The 16 registers interest in accept operations on the loop's selector. On failure
            // the channel is passed to tt6.A and the error is logged.
            final SelectionKey register = serverSocketChannel.register(selectorLoop.i,16,null);
            eg7 log = vt6.k;
            if (log.o()) {
              log.c("{} acceptor={}",this,register);
            }
          }
          catch (Throwable t) {
            tt6.A(serverSocketChannel);
            vt6.k.r(t);
          }
          break;
        }
        case 16: {
          final CountDownLatch countDownLatch = (CountDownLatch)this.second;
          final tt6 selectorLoop = (tt6)this.first;
          try {
            // Each key whose attachment is a v1 gets an nc9 on the executor, and the loop waits up
            // to selectorLoop.d ms on that nc9's latch; an interrupt only cuts that wait short.
            // The finally counts the latch down even when the loop throws.
            for (final SelectionKey key : selectorLoop.i.keys()) {
              final Object attachment = key.attachment();
              if (!(attachment instanceof v1)) {
                continue;
              }
              final v1 endPoint = (v1)attachment;
              final nc9 closer = new nc9(selectorLoop,endPoint);
              selectorLoop.k.f.execute(closer);
              final long d = selectorLoop.d;
              try {
                ((CountDownLatch)closer.b).await(d,TimeUnit.MILLISECONDS);
              }
              catch (InterruptedException ex3) {}
            }
            tt6.A(selectorLoop.i);
          }
          finally {
            countDownLatch.countDown();
          }
          break;
        }
        case 18: {
          this.updateCache();
          break;
        }
        case 21: {
          ((j54)this.second).removeObserver((jm8)this.first);
          break;
        }
        case 22: {
          final is8 coordinator = (is8)this.first;
          final ys8 response = (ys8)this.second;
          final p31 b = response.b;
          // When the outer status passes c(), the inner status is checked too; a failure there is
          // logged, passed to h.b and followed by g.d. A success with a null pg3 or a null set
          // gives a status with code 4. Otherwise both are stored on h and handed on only when h.e
          // is true. An outer failure goes to h.b as it is.
          if (b.c()) {
            final it8 c = response.c;
            qn8.j(c);
            final p31 c2 = c.c;
            if (!c2.c()) {
              final String value = String.valueOf(c2);
              final Exception ex5 = new Exception();
              Log.wtf("SignInCoordinator","Sign-in succeeded with resolve account failure: ".concat(value),ex5);
              coordinator.h.b(c2);
              coordinator.g.d();
              return;
            }
            final ur8 h = coordinator.h;
            final pg3 b2 = c.b();
            final Set e = coordinator.e;
            if (b2 == null || e == null) {
              Log.wtf("GoogleApiManager","Received null response from onSignInSuccess",new Exception());
              h.b(new p31(4,null,null));
            }
            else {
              h.c = b2;
              h.d = e;
              if (h.e) {
                ((a80)h.a).l(b2,e);
              }
            }
          }
          else {
            coordinator.h.b(b);
          }
          coordinator.g.d();
          break;
        }
        case 24: {
          final Future future = (Future)this.second;
          // When the future is still running, it is cancelled with interruption, a warning is
          // logged and the optional runnable runs. A future that is done or cancelled leaves
          // nothing to do.
          if (!future.isDone() && !future.isCancelled()) {
            final Runnable runnable = (Runnable)this.first;
            future.cancel(true);
            d89.h("BillingClient","Async task is taking too long, cancel it!");
            if (runnable != null) {
              runnable.run();
            }
          }
          break;
        }
        case 23: {
          final o90 client = (o90)this.second;
          final v90 result = (v90)this.first;
          final s16 listener = (s16)client.f.c;
          final qv6 manager = client.f;
          // Passes the result to the listener held by client.f with a null list, or logs when no
          // listener is set.
          if (listener != null) {
            ((s16)manager.c).onPurchasesUpdated(result,null);
          }
          else {
            d89.h("BillingClient","No valid listener is set in BroadcastManager");
          }
          break;
        }
        case 25: {
          final o90 client = (o90)this.second;
          final c26 listener = (c26)this.first;
          final v90 result = de9.k;
          // Reports the fixed result de9.k through client.L with 24 and 7, then gives the listener
          // that result with two empty lists.
          client.L(24,7,result);
          final i79 emptyList = o79.b;
          final h99 empty = h99.e;
          listener.b(result,new b26(empty,empty));
          break;
        }
        case 26: {
          Callable callable = (Callable)this.second;
          lp7 taskCompletionSource = (lp7)this.first;
          Object callResult;
          // A qt4 thrown by the callable fails the task as it is, and any other Exception is
          // wrapped in qt4 code 13. A returned value completes the task; an Error is not caught
          // here.
          try {
            callResult = callable.call();
          } catch (qt4 e) {
            taskCompletionSource.a(e);
            break;
          } catch (Exception exception) {
            taskCompletionSource.a(new qt4(13, exception, "Internal error has occurred when executing ML Kit tasks"));
            break;
          }
          taskCompletionSource.b(callResult);
          break;
        }
        case 27: {
          final wja service = ((AppMeasurementDynamiteService)this.first).a.o();
          final rb9 receiver = (rb9)this.second;
          service.n();
          service.o();
          // Builds the app info, then schedules a cw0 of kind 19 on the service to answer the
          // receiver.
          final hra appInfo = service.D(false);
          service.B(new cw0(service, appInfo, receiver, (byte)19));
          break;
        }
        case 28: {
          final rb9 receiver = (rb9)this.second;
          final i4 target = (mda)this.first;
          final kla h_2 = ((j0a)target.a).h_2;
          j0a.l(h_2);
          final j0a scion = (j0a)h_2.a;
          final rw9 e3 = scion.e;
          final rw9 e4 = scion.e;
          j0a.k(e3);
          Long sessionId;
          // The session id stays null when storage consent is denied, when e4.w is true for the
          // current time, or when the stored value is 0. For example, a stored 42 goes to util.c0,
          // while 0 leads to receiver.B(null).
          if (!e3.u().i(b6a.ANALYTICS_STORAGE)) {
            final xt9 log = scion.f;
            j0a.m(log);
            log.k.a("Analytics storage consent denied; will not get session id");
            sessionId = null;
          }
          else {
            j0a.k(e4);
            if (e4.w(System.currentTimeMillis())) {
              sessionId = null;
            }
            else {
              j0a.k(e4);
              if (e4.q.a() != 0L) {
                j0a.k(e4);
                sessionId = e4.q.a();
              }
              else {
                sessionId = null;
              }
            }
          }
          if (sessionId != null) {
            final apa util = ((j0a)target.a).i;
            j0a.k(util);
            util.c0(receiver,sessionId);
          }
          else {
            try {
              // The if (false) never runs. It only makes the RemoteException catch legal for a
              // checked exception around receiver.B(null).
              if (false) {
                throw (RemoteException) null;
              }
              receiver.B(null);
            }
            catch (RemoteException ex9) {
              final xt9 log = ((j0a)target.a).f;
              j0a.m(log);
              log.f.b(ex9,"getSessionId failed with exception");
            }
          }
          break;
        }
        default: {
          final j0a scion = (j0a)((mda)this.first).a;
          final rw9 e5 = scion.e;
          final xt9 log = scion.f;
          j0a.k(e5);
          e5.n();
          e5.n();
          final z49 b3 = z49.b(e5.r().getString("dma_consent_settings",null));
          final z49 b4 = (z49)this.second;
          final int a7 = b4.a;
          // The proposed setting replaces the stored one only when f6a.l accepts its source
          // against the stored source. It is then saved with apply, and a cja of kind 1, or a bha
          // of kind 1 when w() is true, is scheduled depending on x(). A rejected proposal is
          // logged with its source value.
          if (f6a.l(a7,b3.a)) {
            final SharedPreferences.Editor editor = e5.r().edit();
            editor.putString("dma_consent_settings",b4.b);
            editor.apply();
            j0a.m(log);
            log.n.b(b4,"Setting DMA consent(FE)");
            if (scion.o().x()) {
              final wja wja2 = scion.o();
              wja2.n();
              wja2.o();
              wja2.B(new cja(wja2,(byte)1));
            }
            else {
              final wja wja1 = scion.o();
              wja1.n();
              wja1.o();
              if (wja1.w()) {
                final hra appInfo = wja1.D(false);
                wja1.B(new bha(wja1,appInfo,(byte)1));
              }
            }
          }
          else {
            j0a.m(log);
            log.l.b(a7,"Lower precedence consent source ignored, proposed source");
          }
          break;
        }
      }
   }
}

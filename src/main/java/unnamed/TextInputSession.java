/*
 * Connects a text field's state to the platform input method for one view. Keyboard requests are
 * added to commandQueue and handed to the choreographer-backed executor through a single pending
 * runnable. updateState brings the stored textState and every weakly held client up to date with
 * the new value, then chooses between a selection update, a client refresh or an input restart.
 * updateEditorState fills the shared EditorSession under its lock, and updateState clears it. The
 * InputMethodManager is reached through inputMethodManager, whose primary is the view and whose
 * secondary is a lazily obtained manager.
 */
package unnamed;

import android.graphics.Rect;
import android.view.Choreographer;
import android.view.View;
import android.view.inputmethod.ExtractedText;
import android.view.inputmethod.InputMethodManager;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import kotlin.Lazy;
import kotlin.jvm.functions.Function1;

/**
 * Manages the input method session of a view.
 */
public final class TextInputSession implements AlbumSource {
   public final View view;
   /**
    * Pairs the view (primary) with a lazily obtained InputMethodManager (secondary); each use
    * casts both back to their types.
    */
   public final TaggedHolder inputMethodManager;
   public final ChoreographerExecutor executor;
   /**
    * Set by startInputWith and cleared by stopInput.
    */
   public boolean inputStarted;
   public Function1 onImeAction;
   public Function1 onKeyEvent;
   /**
    * Last cursor bounds in whole pixels; cleared by stopInput.
    */
   public Rect cursorRect;
   public TextFieldValue textState;
   public ListenerHolder imeOptions;
   /**
    * Weak references to connected sessions; the loops here skip entries whose referent is gone.
    */
   public final ArrayList clients;
   public final Lazy inputMethodLazy;
   public final EditorSession editorSession;
   /**
    * Requests waiting for the scheduled runnable, with initial room for 16.
    */
   public final MutableVector commandQueue;
   /**
    * Once this is set, dispatchRequest schedules no further runnable and only adds to the queue.
    */
   public SnapRunnable pendingRunnable;

   public TextInputSession(View view, MeasureScope inputMethodInterceptor) {
      TaggedHolder inputMethodManager = new TaggedHolder(view);
      Choreographer choreographer = Choreographer.getInstance();
      ChoreographerExecutor executor = new ChoreographerExecutor(choreographer, (byte) 1);
      this.view = view;
      this.inputMethodManager = inputMethodManager;
      this.executor = executor;
      this.onImeAction = OpcodeFunction.Opcode12;
      this.onKeyEvent = OpcodeFunction.Opcode13;
      // Starts with empty text and the ZERO selection.
      this.textState = new TextFieldValue("", Flags2.ZERO, 4);
      this.imeOptions = ListenerHolder.DEFAULT;
      this.clients = new ArrayList();
      ImeLazyInit initializer = new ImeLazyInit(this, (byte) 5);
      this.inputMethodLazy = AnalyticsLogger.lazy(SynchronizationMode.NONE, initializer);
      this.editorSession = new EditorSession(inputMethodInterceptor, inputMethodManager);
      this.commandQueue = new MutableVector(new KeyboardAction[16]);
   }

   @Override
   public final void startInput() {
      this.dispatchRequest(KeyboardAction.StartInput);
   }

   @Override
   public final void showKeyboard() {
      this.dispatchRequest(KeyboardAction.ShowKeyboard);
   }

   @Override
   public final void stopInput() {
      // Clears the cursor rect and replaces both callbacks with other defaults before queuing the
      // stop, so the callbacks from startInputWith are dropped.
      this.inputStarted = false;
      this.onImeAction = OpcodeFunction.Opcode14;
      this.onKeyEvent = OpcodeFunction.Opcode15;
      this.cursorRect = null;
      this.dispatchRequest(KeyboardAction.StopInput);
   }

   @Override
   public final void startInputWith(TextFieldValue value, ListenerHolder imeOptions, ImeActionCallback onImeAction, KeyEventCallback onKeyEvent) {
      // State and callbacks are stored before the request is queued, so the scheduled run sees
      // them.
      this.inputStarted = true;
      this.textState = value;
      this.imeOptions = imeOptions;
      this.onImeAction = onImeAction;
      this.onKeyEvent = onKeyEvent;
      this.dispatchRequest(KeyboardAction.StartInput);
   }

   @Override
   public final void updateState(TextFieldValue oldValue, TextFieldValue newValue) {
      // selectionChanged compares the new value with the previously stored textState, not with
      // oldValue.
      boolean selectionChanged;
      TextFieldValue textState = this.textState;
      // Selection or composition updates are reported to the input method without a restart.
      if (Flags2.rangeEquals(textState.selection, newValue.selection) && AppUtils.equalsNullable(textState.composition, newValue.composition)) {
         selectionChanged = false;
      } else {
         selectionChanged = true;
      }

      this.textState = newValue;
      ArrayList adapters = this.clients;
      int j = 0;
      int i = adapters.size();

      // Every live client receives the new value right away, before the branch below decides how
      // to inform the input method.
      while (j < i) {
         SessionRef ref = (SessionRef) ((WeakReference) this.clients.get(j)).get();
         if (ref != null) {
            ref.value = newValue;
         }
         ++j;
      }

      EditorSession editorSession = this.editorSession;
      // Clears all editor geometry under the session lock; updateEditorState fills it in again.
      synchronized (editorSession.lock) {
         editorSession.value = null;
         editorSession.callbacks = null;
         editorSession.subscription = null;
         editorSession.state = TextDefaults.empty;
         editorSession.layout = null;
         editorSession.coords = null;
      }

      // Three outcomes. An unchanged value gives at most a selection update. A null oldValue, or
      // the same text with a changed selection or an equal composition, refreshes each active
      // client. Anything else restarts input. Example: oldValue text "ab" and newValue text "abc"
      // restart input.
      if (AppUtils.equalsNullable(oldValue, newValue)) {
         if (selectionChanged) {
            TaggedHolder manager = this.inputMethodManager;
            int selectionStart = Flags2.start(newValue.selection);
            int selectionEnd = Flags2.end(newValue.selection);
            Flags2 composition = this.textState.composition;
            int candidatesStart;
            if (composition != null) {
               candidatesStart = Flags2.start(composition.packedValue);
            } else {
               // -1 tells updateSelection there is no composing region.
               candidatesStart = -1;
            }

            composition = this.textState.composition;
            int candidatesEnd;
            if (composition != null) {
               candidatesEnd = Flags2.end(composition.packedValue);
            } else {
               candidatesEnd = -1;
            }

            Lazy lazyManager = (Lazy)manager.secondary;
            InputMethodManager imm = (InputMethodManager)lazyManager.getValue();
            View targetView = (View)manager.primary;
            imm.updateSelection(targetView, selectionStart, selectionEnd, candidatesStart, candidatesEnd);
         }
      } else if (oldValue == null
              || AppUtils.equalsNullable(oldValue.text.content, newValue.text.content)
              && (!Flags2.rangeEquals(oldValue.selection, newValue.selection)
              || AppUtils.equalsNullable(oldValue.composition, newValue.composition))) {
         j = 0;
         i = this.clients.size();

         while (j < i) {
            SessionRef ref = (SessionRef) ((WeakReference) this.clients.get(j)).get();
            if (ref != null) {
               TextFieldValue newState = this.textState;
               TaggedHolder manager = this.inputMethodManager;
               // Only active clients are refreshed, and extracted text goes only to clients that
               // requested extraction, using their token.
               if (ref.active) {
                  ref.value = newState;
                  if (ref.extracting) {
                     int token = ref.token;
                     ExtractedText extractedText = TextUtils2.toExtractedText(newState);
                     Lazy extractLazy = (Lazy)manager.secondary;
                     InputMethodManager extractImm = (InputMethodManager)extractLazy.getValue();
                     View extractView = (View)manager.primary;
                     extractImm.updateExtractedText(extractView, token, extractedText);
                  }

                  int compositionStart = -1;
                  int compositionEnd = -1;
                  Flags2 composition = newState.composition;
                  if (composition != null) {
                     compositionStart = Flags2.start(composition.packedValue);
                  }

                  composition = newState.composition;
                  if (composition != null) {
                     compositionEnd = Flags2.end(composition.packedValue);
                  }

                  long selection = newState.selection;
                  int selectionStart = Flags2.start(selection);
                  int selectionEnd = Flags2.end(selection);
                  Lazy selectionLazy = (Lazy)manager.secondary;
                  InputMethodManager selectionImm = (InputMethodManager)selectionLazy.getValue();
                  Object selectionView = manager.primary;
                  selectionImm.updateSelection((View)selectionView, selectionStart, selectionEnd, compositionStart, compositionEnd);
               }
            }
            j++;
         }
      } else {
         // Reached when the text changed, or when the text and selection stayed the same but the
         // composition changed.
         TaggedHolder manager = this.inputMethodManager;
         Lazy restartLazy = (Lazy)manager.secondary;
         InputMethodManager restartImm = (InputMethodManager)restartLazy.getValue();
         View restartView = (View)manager.primary;
         restartImm.restartInput(restartView);
      }
   }

   /**
    * Stores all six values under the session lock; flush runs only while the session is attached
    * or marked dirty, otherwise the values are just stored.
    */
   @Override
   public final void updateEditorState(TextFieldValue value, Callbacks callbacks, Subscription subscription, TextLayoutState overlayScope, FloatBounds layoutCoordinates, FloatBounds instrumentation) {
      EditorSession session = this.editorSession;
      synchronized (session.lock) {
         session.value = value;
         session.callbacks = callbacks;
         session.subscription = subscription;
         session.state = overlayScope;
         session.layout = layoutCoordinates;
         session.coords = instrumentation;
         if (session.attached || session.dirty) {
            session.flush();
         }
      }
   }

   @Override
   public final void hideKeyboard() {
      this.dispatchRequest(KeyboardAction.HideKeyboard);
   }

   @Override
   public final void updateCursorRect(FloatBounds rect) {
      // The bounds are rounded to whole pixels.
      this.cursorRect = new Rect(MathUtils.round(rect.left), MathUtils.round(rect.top), MathUtils.round(rect.right), MathUtils.round(rect.bottom));
      // With no connected clients, the view itself is asked to bring the cursor on screen; it
      // receives a copy of the stored rect.
      if (this.clients.isEmpty()) {
         Rect current = this.cursorRect;
         if (current != null) {
            View target = this.view;
            Rect copy = new Rect(current);
            target.requestRectangleOnScreen(copy);
         }
      }

   }

   /**
    * Adds the request to the queue and schedules at most one runnable, so several requests can
    * build up in the queue before it runs.
    */
   public final void dispatchRequest(KeyboardAction request) {
      this.commandQueue.add(request);
      if (this.pendingRunnable == null) {
         SnapRunnable runnable = new SnapRunnable(this, (byte) 7);
         this.executor.execute(runnable);
         this.pendingRunnable = runnable;
      }
   }
}

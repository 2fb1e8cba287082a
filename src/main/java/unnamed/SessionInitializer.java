/*
 * One-argument function that fills a property holder, cast to Bundle2, from captured text-field
 * state. It stores the text, the selection and the enabled flag, then attaches update, scope,
 * options and action handlers built around the splitter, controller and renderer. Whether the
 * field is expanded, and whether the selection is collapsed, decide which optional entries are
 * added.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class SessionInitializer extends Lambda implements Function1 {
  public final SessionScope $state;
  public final TextFieldValue $selection;
  public final boolean $isExpanded;
  public final ListenerHolder $renderer;
  public final Flow2 $splitter;
  public final Callbacks $metrics;
  public final Store2 $controller;
  public final ObserverRegistry $sizeResolver;

  public SessionInitializer(SessionScope state, TextFieldValue selection, boolean isExpanded,
      ListenerHolder renderer, Flow2 splitter, Callbacks metrics, Store2 controller,
      ObserverRegistry sizeResolver) {
    super(1);
    this.$state = state;
    this.$selection = selection;
    this.$isExpanded = isExpanded;
    this.$renderer = renderer;
    this.$splitter = splitter;
    this.$metrics = metrics;
    this.$controller = controller;
    this.$sizeResolver = sizeResolver;
  }

  @Override
  public final Object invoke(Object value) {
    // The argument must be a Holder that is also a Bundle2, or the casts throw ClassCastException.
    Holder holder = (Holder) value;
    AnnotatedText text = this.$state.text;
    TrackMarker[] markers = ActionRegistry.markers;
    Key2 key = KeyB.TEXT;
    markers = ActionRegistry.markers;
    TrackMarker textMarker = markers[18];
    ((Bundle2) holder).put(key, (Object) text);
    TextFieldValue selectionValue = this.$selection;
    long selection = selectionValue.selection;
    key = KeyB.SELECTION;
    TrackMarker selectionMarker = markers[19];
    ((Bundle2) holder).put(key, new Flags2(selection));
    Unit unit = Unit.INSTANCE;
    boolean expanded = this.$isExpanded;
    // ON_CLEAR is added only when not expanded, with Unit as its value.
    if (!expanded) {
      ((Bundle2) holder).put(KeyB.ON_CLEAR, unit);
    }

    key = KeyB.ENABLED;
    TrackMarker enabledMarker = markers[25];
    ((Bundle2) holder).put(key, expanded);
    Flow2 splitter = this.$splitter;
    // The register call runs on every invocation, with splitter mode 2.
    ActionRegistry.register(holder, new SplitterHandler(splitter, (byte) 2));
    // Init and state handlers exist only when expanded; each handler is wrapped in a Wrapper with
    // a null first argument.
    if (expanded) {
      SplitterHandler initHandler = new SplitterHandler(splitter, holder);
      ((Bundle2) holder).put(Events.ON_INIT, new Wrapper(null, initHandler));
      StateCallback stateCallback = new StateCallback(expanded, splitter, holder, selectionValue);
      ((Bundle2) holder).put(Events.ON_STATE, new Wrapper(null, stateCallback));
    }

    Callbacks metrics = this.$metrics;
    Store2 controller = this.$controller;
    UpdateHandler updateHandler = new UpdateHandler(metrics, expanded, selectionValue, controller, splitter);
    ((Bundle2) holder).put(Events.ON_UPDATE, new Wrapper(null, updateHandler));
    ListenerHolder renderer = this.$renderer;
    // The count is copied now, so ITEM_COUNT will not follow later changes to renderer.count.
    int count = renderer.count;
    ScopeHandler scopeHandler = new ScopeHandler(splitter, renderer, (byte) 7);
    ((Bundle2) holder).put(KeyB.ITEM_COUNT, new IntValue(count));
    ((Bundle2) holder).put(Events.ON_SCOPE, new Wrapper(null, scopeHandler));
    ScopeHandler optionsHandler = new ScopeHandler(splitter, this.$sizeResolver, (byte) 8);
    ((Bundle2) holder).put(Events.ON_OPTIONS, new Wrapper(null, optionsHandler));
    // ON_ACTION is added on every call.
    StreamActionLambda action = new StreamActionLambda(controller, (byte) 1);
    ((Bundle2) holder).put(Events.ON_ACTION, new Wrapper(null, action));
    // With expanded true and a non-collapsed selection, all of ON_ACTION, ON_ACTION_2, ON_ACTION_3
    // and ON_ACTION_0 are set; with expanded false and a collapsed selection, only ON_ACTION is.
    if (!Flags2.isCollapsed(selection)) {
      action = new StreamActionLambda(controller, (byte) 2);
      ((Bundle2) holder).put(Events.ON_ACTION_2, new Wrapper(null, action));
      if (expanded) {
        action = new StreamActionLambda(controller, (byte) 3);
        ((Bundle2) holder).put(Events.ON_ACTION_3, new Wrapper(null, action));
      }
    }

    // ON_ACTION_0 depends only on expanded, not on the selection.
    if (expanded) {
      action = new StreamActionLambda(controller, (byte) 0);
      ((Bundle2) holder).put(Events.ON_ACTION_0, new Wrapper(null, action));
    }

    return unit;
  }
}

#!/usr/bin/env python3
"""Developer tool: compiles with Maven, adds each source file that fails to build/left-out.txt
(under the heading '# failing to compile'), and repeats until the build compiles.
Run it after adding code, then shorten the list by hand where files now compile:
  python3 build/settle.py            # add failing files
  python3 build/settle.py --retry    # first drop the automatic entries, then settle again"""
import re, subprocess, sys, os
os.chdir(os.path.join(os.path.dirname(__file__), '..'))
LIST = 'build/left-out.txt'
HEAD = '# failing to compile (added and sorted by build/settle.py): each waits on a missing class or member'
APP = os.path.abspath('target/generated-sources/app') + '/'

def read():
    lines = open(LIST).read().splitlines()
    if HEAD not in lines:
        lines += ['', HEAD]
    return lines

# Start from no classes: a class compiled in an earlier build would hide a file that now fails.
import shutil
shutil.rmtree('target/classes', ignore_errors=True)
shutil.rmtree('target/aars', ignore_errors=True)  # prepare.sh unpacks the AARs' classes again
lines = read()
# A note after an entry ('path  # note': the library part a copy belongs to) stays with it through every run.
NOTES = dict(l.split('  # ', 1) for l in lines if '  # ' in l and not l.startswith('#'))
if '--retry' in sys.argv:
    lines = lines[:lines.index(HEAD) + 1]
    open(LIST, 'w').write('\n'.join(lines) + '\n')
retried = -1
def drop_app_classes():
    """Deletes the classes compiled from the app's own sources (src/main/java, stubs), so a class
    from an earlier round can't stand in for a file that is now left out."""
    import glob
    for root in ('src/main/java', 'stubs'):
        for src in glob.glob(root + '/**/*.java', recursive=True) + glob.glob(root + '/**/*.kt', recursive=True):
            d = os.path.dirname(os.path.relpath(src, root))
            names = {os.path.basename(src).split('.')[0]}
            if src.endswith('.kt'):
                names.add(names.pop() + 'Kt')
                names |= set(re.findall(r'\b(?:class|object|interface)\s+(\w+)', open(src, errors='replace').read()))
            for n in names:
                for c in glob.glob(os.path.join('target/classes', d, glob.escape(n) + '.class')) + glob.glob(os.path.join('target/classes', d, glob.escape(n) + '$*.class')):
                    os.remove(c)
for rnd in range(100):
    drop_app_classes()
    out = subprocess.run(['mvn', '-o', '-B', 'compile'], capture_output=True, text=True).stdout
    bad = set()
    for m in re.finditer(r'(?:file://)?' + re.escape(APP) + r'([^:\s\[]+\.(?:java|kt))', out):
        if re.search(r'ERROR|e: ', out[max(0, m.start()-40):m.start()]):
            bad.add(m.group(1))
    if 'BUILD SUCCESS' in out:
        left = [l for l in read() if l and not l.startswith('#')]
        print('compiles; left out:', len(left), flush=True)
        if '--retry' not in sys.argv or retried == len(left):
            break
        # Files that fail only together (a cycle) never come back one by one: put back every
        # automatic entry whose own errors are none (build/frontier.py) and every Kotlin file,
        # then settle again, until the count stops falling.
        retried = len(left)
        subprocess.run(['python3', 'build/frontier.py', '0'], capture_output=True)
        own = set(re.findall(r'src/main/java/(\S+?\.java):\d+: error', open('target/frontier.log', errors='replace').read()))
        lines = read()
        auto = lines.index(HEAD)
        lines = lines[:auto + 1] + [l for l in lines[auto + 1:] if l.endswith('.java') and l in own]
        open(LIST, 'w').write('\n'.join(lines) + '\n')
        continue
    if not bad:
        print(out[-4000:]); sys.exit(1)
    lines = read()
    have = set(lines)
    lines += sorted(b for b in bad if b not in have)
    open(LIST, 'w').write('\n'.join(lines) + '\n')
    print('round', rnd, 'left out', len(bad), 'more', flush=True)

# Sort the automatic entries by why they wait: the album list's knot (a set of files that name
# each other, so none compiles before all do), files that need that knot, and uncalled files.
lines = read()
auto = lines.index(HEAD)
lo = [l.split('#')[0].strip() for l in lines[auto + 1:] if l and not l.startswith('#')]
srcs = [os.path.join(d, f) for root in ('src/main/java', 'stubs') for d, _, fs in os.walk(root) for f in fs if f.endswith(('.java', '.kt'))]
words = {}
for s in srcs:
    t = re.sub(r'//[^\n]*|/\*.*?\*/', '', open(s, errors='replace').read(), flags=re.S)
    words[s] = set(re.findall(r'\b[A-Za-z_]\w*\b', t))
base = lambda f: os.path.basename(f).split('.')[0]
# Library copies (named *LibraryCopy, or listed here) form their own group, outside the graph.
COPIES = ('SharedHelper', 'StreamCharDecoder', 'TransportEncoderConfig', 'PositionedDispatch', 'TriggerRegistrationCallback', 'ModeTag', 'ModeKind',
          'ComposeLocals', 'ContainerLambda', 'UiActionFunction', 'CompositeHandler', 'HttpClient', 'SerializerUtils',
          'DispatchRunnable6', 'JsObject', 'ConnectionHolder', 'RoutePickerDialog', 'RouteListAdapter', 'SubSettingsAdapter',
          'DragPasteHelper', 'AcceptEncodingSet', 'ThemeProvider', 'SharedDefaults2', 'HttpRequestImpl', 'BindFrame',
          'PreloadingMediaSource', 'MediaPlaybackListener', 'BaseRenderer', 'OrientationDecoder', 'Utf8Codec',
          'EffectPipelineManager', 'LifecycleTracker', 'ModuleDownloadTracker', 'ItemSet', 'DisplayOptions',
          'ConfigBundle2', 'ConfigSnapshot2', 'ProxyAuthRetryPolicy', 'EventDispatcher', 'EventCallback',
          'FloatPaintSpec', 'EasingTable', 'FlowConverters', 'MainThreadExecutor2', 'QueueTask', 'TokenHolder',
          'ObjectLengthReader', 'DispatchCallback', 'ResourceCache', 'HashTableUtils', 'WebViewProviderFactoryHolder',
          'ValueSets', 'BoundsRequest', 'LongRange', 'ShortcutBuilder', 'ChunkingFlow', 'DelayedRunner',
          'FileContentReader', 'ScopedFileWriter', 'StartableCoroutine', 'SuspendLambda',
          'CameraUpdates', 'GoogleMapFrameView', 'MapOps', 'ExtractorOutput', 'ServiceFactory2', 'AbstractBackend',
          'Storage', 'RequestCallback', 'DelegateUtils', 'TypefaceFactory', 'PlatformApiHelper', 'BoundsUtils2',
          'LazyLayoutComposables', 'BundleHolder', 'PendingRequestQueue', 'FlowUtils', 'IntObjectHashMap', 'BoxParser',
          'QueuedDispatcher', 'PendingRequest', 'SessionCallbackHandler', 'MatchGroupCollection',
          'PlaylistExclusionTracker', 'MapView', 'CastRouteState', 'PlaybackTimeline', 'Response2', 'ArrayMap2',
          'SettingsListAdapter', 'AudioBitstreamUtil', 'DoneTask', 'BillingBridge', 'TaskDispatcher', 'ByteBufferPool',
          'WrappingSource', 'HttpResponseData', 'ConnectionCallbacks', 'ReleasableGlContext', 'JpegDirectory',
          'FlagHolder4', 'ToggleHolder', 'LongPreference', 'CoroutineJob', 'StateFactory', 'SpliceCommandBase',
          'NodeOps', 'MultiMapKey', 'DeleteSurroundingTextCommand', 'ContextMenuState', 'Cancellable', 'TokenResult',
          'SuspendContinuation', 'ReadOnlyList', 'MatchGroupList', 'SerializableAs', 'Sentinels', 'SelectionUtils',
          'CastConstants', 'ServiceFactory', 'ImageZoomController', 'ComplexColor', 'DrawState', 'AnimationUtils2',
          'FontVariationHelper', 'ImageBitmapConverter', 'Session', 'MessageAccessor', 'Node2',
          # Firebase encoders: protobuf-tagged ObjectEncoders of the data transport
          'AlwaysFailingBridge', 'CastCheckerHolder', 'CastFailingHandler', 'CastFailureHandler',
          'CastGuard', 'CastGuard2', 'CastGuardConsumer', 'CastingAdapter', 'ClassCastAdapter',
          'ClassCastCheck', 'ClassCastThrower', 'ClassCastingHandler', 'ClassLiteralRegistry',
          'ClassRegistrar2', 'ClassRegistrar5', 'ClassRegistration', 'ClassRegistration2', 'ClassRegistry2',
          'ClassRegistry3', 'ClassRegistryInitializer', 'ClassSerializerHolder', 'ClassSerializerRegistry',
          'ClassTokenRegistry', 'ConstantCheck', 'ConsumerSingleton', 'ErrorThrowingConsumer',
          'FailingBiConsumer', 'FailingBiConsumer2', 'KeyTypeRegistrar', 'ModelTypeRegistry', 'NoOpAcceptor',
          'NoOpConsumer', 'NoOpEncoder', 'NullCastGuard', 'NullCheckAdapter', 'NullGuardHandler',
          'NullThrowingAdapter', 'ObjectAcceptor', 'ObjectPairConsumer', 'ObjectSetter', 'PairConsumer',
          'ReflectionRegistrar3', 'ReflectionRegistrar4', 'ReflectiveTypeRegistrar', 'Registrar',
          'SerializerClassRegistrar', 'SerializerRegistry2', 'SingleCastFailureHandler', 'ThrowingAcceptor2',
          'ThrowingBiConsumer', 'ThrowingBiConsumer2', 'ThrowingCaster', 'ThrowingClassCastHandler',
          'ThrowingConsumer', 'ThrowingSerializer2', 'TypeBinder', 'TypeBindings', 'TypeCheckAdapter',
          'TypeCheckAdapter2', 'TypeCheckHandler', 'TypeCheckedSetter', 'TypeCheckedSetter2', 'TypeChecker',
          'TypeMapHolder', 'TypeRegistrar', 'TypeRegistration', 'TypeRegistrationHandler', 'TypeRegistry2',
          'UnreachableCastHandler', 'Validator', 'FieldDescriptor',

          # Kotlin stdlib, kotlinx coroutines and serialization, desugared java.time
          'Instant', 'AbstractImmutableList', 'ArrayTypeName', 'BooleanArrayBuilder', 'BooleanSerializer',
          'IntSerializer', 'LinkedHashMapSerializer', 'CancellationResult', 'ClassReferenceImpl',
          'ClassNames', 'ContextElement2', 'ContinuationFrame', 'CoroutineContinuation', 'CoroutineDispatch',
          'CoroutineDispatchers', 'CoroutineNameElement', 'FlowCollectorAdapter', 'JobNode', 'KTypeWrapper',
          'MatchGroup', 'ResultContinuation', 'ResumableContinuation', 'ThreadLocalCoroutine',
          'ThreadLocalKey', 'yf4', 'CopyableCancellation',

          # Compose
          'AlignedContentLambda', 'BlendModeColorFilter', 'BorderStroke', 'BorderStrokes', 'BrushStyle',
          'ColorSpace2', 'ComposableLambda', 'DensityImpl', 'KeyCode', 'MagnifierCompat',
          'ObservingModifierNode', 'Offset', 'PainterNode', 'PointerHoverIconModifierNode', 'PolyFitUtil',
          'RowMeasurePolicy', 'ShadowModifiers', 'StateListener', 'TextFieldValue', 'ActionModeHolder',

          # AndroidX (appcompat, swiperefreshlayout, material, biometric, core, lifecycle, coordinatorlayout, sqlite, fragment, viewpager, savedstate, collection, work)
          'AnchoredMenuPopup', 'AnimationCallbacks', 'AttachStateListener', 'AuthCallback', 'BundleUtils',
          'ColorStateListInflater', 'CloseableViewModel', 'CreationExtras', 'CoordinatorBehavior',
          'DatabaseOpenHelper', 'FragmentViewFinder', 'LifecycleOwner', 'PagerAdapter', 'PostEventCallbacks',
          'SavedStateAttacher', 'IntHeapUtils', 'ConstraintsNotMet',

          # Media3
          'BmpOrPngExtractor', 'ExtractorFactory', 'FlagSet', 'FormatWrapper', 'IcyMetadataParser',
          'BufferProcessor', 'MediaCodecHelper', 'PlaybackControlUpdater', 'PlaybackParameters',

          # OkHttp
          'BcAlpnSocketHelper', 'ConscryptPlatform', 'CacheEntryMetadata', 'DiskLruEntry', 'Route',

          # Play services, Play Billing/Core, Firebase, ML Kit
          'BillingOverrideCallbackStub', 'BinderHandle', 'BinderHolder', 'RemoteBinderWrapper',
          'RemoteServiceProxy', 'CodedException', 'FlagValueService', 'DelayedRunnable',
          'MeasurementFlagProvider', 'CrashlyticsReportImpl', 'RolloutVariant', 'RemoteConfigFetchCache',
          'AnalyticsEventForwarder', 'InstallException', 'FaceDetector', 'FaceDetectorUtils', 'FaceLandmark',
          'VisionDetectorBase',

          # Tink / BouncyCastle crypto, protobuf, Guava, Glide, Gson, smbj, jUPnP, ZXing, Flogger
          'CipherBuffer', 'CounterKeystream', 'CryptoFactory', 'GcmCipher', 'KdfCounterGenerator',
          'AbstractBuilder', 'LiteralByteString', 'SmallSortedMap', 'UnknownFieldData', 'ImmutableSetBase',
          'e79', 'MemoizingSupplier2', 'MultimapImpl', 'ArgumentChecks', 'BitmapTarget',
          'StringOrUrlModelLoader', 'FileLoaderFactory', 'RequestConfig', 'SqlTimeAdapter',
          'WindowsMajorVersion', 'WindowsMinorVersion', 'SoapActionHeader', 'MaskPenalty',
          'CallerClassResolver',
          # second pass: Compose, ConstraintLayout, material ShapePath
          'ComposableLayout', 'HitTestKt', 'ItemFilter', 'KeyEventMatcher', 'IndexSearch',
          'DefaultColorHolder', 'SpringOverscrollEffect', 'RectUtil', 'RectUtils', 'ZeroBoundsFactory',
          'MatrixUtils', 'TransformableShaderBrush', 'ConstraintUtils', 'ArcPathBuilder', 'ArcShape',

          # second pass: smbj, crypto, Okio, Guava, androidx.collection, Room/WorkManager, Media3, Gson, Play services/Firebase/ML Kit
          'FileChunkReader', 'Digest128', 'kr6', 'MappedNavigableSet', 'MapKeySet', 'ConnectionHolder2',
          'LongCache', 'PacketParser', 'TimestampAdapter', 'MeasurementFlags', 'ProviderHolder2',
          'PersistTask', 'LandmarkMode',
          # third pass: Media3, Glide, Okio, commonmark, Firebase datatransport/sessions, protobuf, Gson, Play services measurement
          'WrappedSampleStream', 'MediaExtractor2', 'ByteStreamCodec', 'ResourceTransformation', 'Source5',
          'BackslashEscapeParser', 'Transformer', 'BlockNode', 'RangeState', 'FallbackHandler',
          'TransportFactory2', 'LogEnvironment', 'AppInstanceHolder', 'MessageFormatException',
          'UrlHandlerFactory', 'MetadataProviderHolder', 'ProviderHolder3',
          # fourth pass: used only by library copies (Compose, kotlinx serialization, androidx.collection/concurrent/mediarouter, smbj, Okio)
          'DefaultConfigHolder', 'RemoveEntryAction', 'ThreadPools', 'SharedHolder', 'ViewHapticRunnable',
          'du6', 'ShaderMatrixHolder', 'Codecs', 'EmptyArrays2', 'FutureCompleter', 'MessageHandler',
          'TimedResponseReader', 'StreamInput')
# Older versions of a class that the build holds under another name: (file, the class it joined)
OLDER = {'CastActivity': 'AppState', 'GalleryListAdapter': 'VideoSlideHandler', 'SharedImageAdapter': 'GalleryPagerAdapter'}
# The app's own files that wait on a missing part nothing compiled reaches: (file, what is missing)
WAITING = {}
# Kept out on purpose: (file, why)
KEPT = {'CommonUtilsHiddenStrings': "the app's decoder of its hidden strings: nothing calls it, and nothing here decodes them",
        'TaskRunnableSearchSlideshow': "TaskRunnable's kind 2 (a slideshow of search results): nothing builds it, and what it calls exists nowhere"}
copies = sorted(f for f in lo if base(f).endswith(('LibraryCopy', 'GlCopy')) or base(f) in COPIES)
older = sorted(f for f in lo if base(f) in OLDER)
kept = sorted(f for f in lo if base(f) in KEPT)
waiting = sorted(f for f in lo if base(f) in WAITING)
lo = [f for f in lo if f not in copies and f not in older and f not in kept and f not in waiting]
byname = {base(f): f for f in lo if '$' not in base(f)}
deps = {f: {byname[n] for n in words.get('src/main/java/' + f, ()) if n in byname and byname[n] != f} for f in lo}
def reach(start, edges):
    seen, todo = set(start), list(start)
    while todo:
        for d in edges.get(todo.pop(), ()):
            if d not in seen: seen.add(d); todo.append(d)
    return seen
rev = {}
for f in lo:
    for d in deps[f]: rev.setdefault(d, set()).add(f)
root = [byname['SelectAlbumActivity']] if 'SelectAlbumActivity' in byname else []
knot = reach(root, deps) & reach(root, rev)
needs = {f for f in lo if f not in knot and reach([f], deps) & knot}
decl = {f: {base(f)} | set(re.findall(r'\b(?:class|object|interface|fun)\s+(\w+)', open('src/main/java/' + f, errors='replace').read()) if f.endswith('.kt') else ()) for f in lo}
called = {f for f in lo if any(decl[f] & w for s, w in words.items() if not s.endswith('/' + f))}
note = lambda f: f + '  # ' + NOTES[f] if f in NOTES else f
groups = [('# kept out on purpose', [f + '  # ' + KEPT[base(f)] for f in kept]),
          ("# the app's own files that wait on a part that exists nowhere in the tree, and that no compiled file reaches", [f + '  # ' + WAITING[base(f)] for f in waiting]),
          ('# older versions of classes the build holds under other names', [f + '  # joined in ' + OLDER[base(f)] for f in older]),
          ("# library copies: a library's internals, moved out of the app's merged classes or left uncalled; the app uses the real library", [note(f) for f in copies]),
          ('# in the dependency knot of the album list (SelectAlbumActivity): these files name each other, so none compiles before all of them do', sorted(knot)),
          ('# need a file of that knot', sorted(needs)),
          ('# uncalled: no other file names it, and it waits on a missing class or member', sorted(f for f in lo if f not in knot | needs and f not in called))]
rest = [f for f in lo if f not in knot | needs and f in called]
lines = lines[:auto + 1] + [note(f) for f in rest]
for h, fs in groups:
    if fs: lines += ['', h] + [x if '  # ' in x else note(x) for x in fs]
open(LIST, 'w').write('\n'.join(lines) + '\n')

# README.md mirrors the list between its markers: each heading of the list is a group and its reason
BEGIN, END = '<!-- left-out list: build/settle.py writes this -->', '<!-- end of left-out list -->'
readme = open('README.md').read()
if BEGIN in readme:
    body = []
    for l in open(LIST).read().splitlines():
        if l.startswith('# '):
            body += ['', '**' + l[2:] + '**', '']
        elif l.strip():
            body.append('- `' + l.split('#')[0].strip() + '`' + (' ' + l.split('#', 1)[1].strip() if '#' in l else ''))
    head, rest = readme.split(BEGIN, 1)
    open('README.md', 'w').write(head + BEGIN + '\n' + '\n'.join(body) + '\n' + END + rest.split(END, 1)[1])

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
          'CastConstants', 'ServiceFactory', 'ComplexColor', 'DrawState', 'AnimationUtils2',
          'FontVariationHelper', 'Session', 'MessageAccessor', 'Node2',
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
          'TimedResponseReader', 'StreamInput',
          # fifth pass (issue 14): the rest of the failing and uncalled groups, read one by one; each entry's
          # note in build/left-out.txt names the library and part
          'AbstractCallbackHandler', 'AbstractCallbackHolder', 'AbstractCancellableFuture', 'AbstractCommandBase', 'AbstractHolder', 'AbstractHolder2', 'AbstractImmutableSet', 'AbstractMessageSchema', 'AbstractRandomAccessList', 'AbstractRootBase', 'AbstractStatement', 'AbstractTagParser', 'AbstractTagSpan', 'AbstractTask', 'AbstractThreadedDecoder', 'AbstractTrackSource', 'AbstractTypeBase', 'AcceptorThread', 'AccessibilityBridge', 'AccessibilityCollectionHelper', 'AccumulatingValue', 'ActionCallback', 'ActionController', 'ActionInvoker', 'ActionModeBase', 'ActionModeCallbackHelper', 'ActionModeWrapper', 'ActionState', 'ActionTask2', 'ActiveState', 'ActiveStateHolder', 'ActiveStateImpl', 'ActivityDelegate', 'ActivityResultRegistrar', 'ActivityResultTask', 'AdobeJpegDirectory', 'AlbumViewHolder', 'AlertClickListener', 'AnalyticsEvent', 'AndroidFont', 'AndroidSocketProvider', 'AnimatedContentLambda', 'AnimationSet2', 'AnimationUpdateListener', 'AnimatorCallback', 'AnnotatedStringUtils', 'ApiHelper', 'ApiResultReporter', 'AppVersionUtils', 'AppViewModelFactory', 'AppleRunTimeDescriptor', 'ApplicationInfo2', 'ArcOffsetProperty', 'ArgsLambda', 'ArrangementProvider', 'ArrayCollector', 'ArrayElementCollector', 'ArrayEqualizer', 'ArrayItemIterator', 'ArrayListSerializer', 'ArrayPoolKey', 'ArrayUtil', 'AssetDataSource', 'AssetFetcher', 'AsyncBufferEnqueuer', 'AsyncHandlerInvoker', 'AsyncInputStream', 'AsyncToggleWrapper', 'AtomicHolder', 'AtomicHolder2', 'AudioCapabilityPredicate', 'AudioDeviceListener', 'AudioOutputException', 'AudioTimestampTracker', 'AudioTrackInitException', 'AviDirectory', 'BackCallbackHelper', 'BackHandlerKey', 'BackPressHandler', 'BackgroundTask4', 'BackgroundTintHelper', 'BadResponseException', 'BaseCallHolder', 'BaseHolder2', 'BaseSource', 'BaseStub', 'BatchEncoder', 'BatchedLogRequestValue', 'BiConsumerStub', 'BiasAlignment', 'BidiFormatter', 'BigDecimalTypeAdapter', 'BillingConstants', 'BillingTask', 'BinaryImageValue', 'BindingAnnotation', 'BlockStage', 'BlockTransform', 'BlockstoreClient', 'BodyTypeAttributes', 'BooleanArrayAdapter', 'BooleanTaskRunner', 'BooleanValueBuilder', 'BorderCache', 'BoundModelBinder', 'BoundsUtils', 'BoxHeader', 'BoxMeasurePolicy', 'BroadcastReceiverConstraintTag', 'BufferChain', 'BufferReleasingCallback', 'BufferedBodySink', 'BufferedPeekSource', 'BundleCallback', 'ByteBufferReader', 'ByteOrderCodec', 'ByteRange', 'ByteReader', 'ByteSink', 'ByteSource2', 'ByteSource3', 'ByteSwitchFlow', 'ByteTaskRunnable', 'ByteThreadLocal', 'BytesBody', 'CacheBuilder', 'CacheEvictionTask', 'CacheKey2', 'CachedConfigProvider', 'CachedValue', 'CallbackAdapter', 'CallbackConsumer', 'CancelAwareAnimatorListener', 'CancelableCall', 'CarouselKeylineLambda', 'CarouselScrollBounds', 'CaseInsensitiveMap', 'CastFailureHandler2', 'CastGuard3', 'ChainedAdapter', 'ChainedException', 'ChangeListener', 'ChannelConnectHandler', 'ChannelConnector', 'ChannelRegistration', 'ChannelSymbols', 'CharState', 'CharacterConverter', 'ChildJobNode', 'CircularNode', 'ClassBinding2', 'ClassCastThrowingCoder', 'ClassExclusionFactory', 'ClassMapperRegistry', 'ClassRegistrar', 'ClassRegistrar3', 'ClassRegistrar4', 'ClassRegistrar6', 'ClassRegistry', 'ClassTypeAdapter', 'ClasspathFileSystem', 'CleanupReference', 'ClientFactory', 'ClipToHalfSizeFunction', 'ClipboardHelper', 'Closable', 'CloseableResource', 'ClosedState', 'CollectContinuation', 'ColorAnimationKt', 'ColorBox', 'ColorEvaluator', 'ColorOverrides', 'ColorPairs', 'ColorStyle', 'ColumnMeasurePolicy', 'ComparatorBase', 'ComparisonCheck', 'CompletedContinuation', 'ComplianceOptions', 'ComponentBundle', 'ComponentFactory', 'ComponentHolder', 'ComposableContentLambda', 'ComposeBlockInvoker', 'ComposeLambdaContent', 'CompositeListener', 'CompositeMessageFactory', 'CompositeVideoListener', 'ConditionalSuspendLambda', 'ConditionalUserPropertyTask', 'ConfigBundle', 'ConfigHolder', 'ConfigMessage', 'ConfigProvider', 'ConfigProviderHolder', 'ConfigRecord', 'ConfigSnapshot', 'ConfigUpdater', 'ConnectionConfig', 'ConnectionContinuation', 'ConnectionFinder', 'ConsentType', 'ConsolePrinter', 'ConstantSerializer', 'ConstantValueNode', 'Constants2', 'ConstantsHolder', 'ConstantsHolder2', 'ConstantsHolder3', 'ConstantsHolder4', 'ConstructedValueFactory', 'ConsumerAdapter', 'ContainerParser', 'ContentInputConnectionWrapper', 'ContentLambda', 'ContentLambda2', 'ContentLambda3', 'ContentPaddingModifier', 'ContentPainterModifier', 'ContentProducer', 'ContentUriDataSource', 'ContextBase', 'ContextElement', 'ContextElement3', 'ContextProvider', 'ControlVisibilityMode', 'ConversionFunction', 'ConverterRegistration', 'ConverterRegistry', 'ConvertingByteArrayOutputStream', 'CoordinatorHierarchyListener', 'CornerRadiusKt', 'CornerSize2', 'CoroutineLaunchTask', 'CountedNode', 'CounterFileInitializer', 'CountingState', 'CreateSegmentFunction', 'CreateSegmentReference', 'CrlfTerminatedBody', 'CursorBoundsHelper', 'CursorListIterator', 'CurveMapper', 'DataCollectionStatus', 'DataLoadCoroutine', 'DataUtils', 'DatabaseCorruptionHandler', 'DateTimeConversion', 'DecodedFlow', 'DecoderConfig', 'DefaultBase', 'DefaultBinder', 'DefaultCarrier', 'DefaultConfig', 'DefaultContext', 'DefaultDateAdapter', 'DefaultRequestSettings', 'DefaultRule', 'DefaultSetup', 'DefaultTypeWiring', 'DefaultValues', 'Defaults', 'Defaults2', 'Defaults4', 'DefaultsHolder', 'DeferredCall', 'DelayedEasingSpec', 'DelayedSupplier', 'DelayedTask', 'DelegateHolder', 'DelegatingCache', 'DelegatingContinuation', 'DelegatingMediaPeriod', 'DelegatingNode', 'DelegatingResult', 'DelegatingTransform', 'DelegatingWrapper', 'DensityMarker', 'DescriptorRegistry', 'DescriptorType', 'DetectedRegionParcel', 'DetectorHolder', 'DeviceInfoProvider', 'DevicePosture', 'DialogContentLayout', 'DigitCodec', 'DisabledCondition', 'DiscardSink', 'DiscardingTrackOutput', 'DiskCacheWriter', 'DispatchConsumer', 'DispatchTask2', 'DispatchTask4', 'DispatchTask5', 'Dispatcher4', 'DispatcherHolder2', 'DisplayRefreshFrameCallback', 'DistinctUntilChangedFlow', 'DnsAnswerCallback', 'DragAndDropListener', 'DragCallbackImpl', 'DrawModifierHelper', 'DrawModifierNode', 'DrawParams', 'DrawableAnimationListener', 'DrawableState', 'DualFunction', 'DualSeriesRecorder', 'DynamiteLoaderClient', 'EffectFactory', 'Elapsed', 'EmitContinuation', 'EmitContinuation2', 'EmitContinuation3', 'EmptyArrays', 'EmptyBaseHandler', 'EmptyCallback', 'EmptyCollectionStub', 'EmptyDisplayListView', 'EmptyFunctionMapper', 'EmptyHolder2', 'EmptyMarker', 'EmptyMarker2', 'EmptyMarker3', 'EmptyView', 'EncodedBytes', 'EngineCapabilitiesHolder', 'EntryIterator', 'EntryIterator2', 'EntryListView', 'EnumOrdinalMap', 'EnumSwitchMap', 'EnumTypeAdapterFactory', 'EnumValueMessage', 'ErrorCodeException', 'ErrorCodeException2', 'ErrorCodeHandler', 'ErrorHolder', 'EventConsumer', 'EventExistsTask', 'EventHandler', 'ExceptionWithDetails', 'Execution', 'ExecutorDispatchTask', 'ExecutorDispatcher', 'ExecutorSession', 'ExifIfd0Directory', 'ExifTagType', 'ExperimentIds', 'ExtractorSelector', 'ExtractorSession', 'ExtrasParcel', 'FaceContour', 'Fade', 'FadeInFadeOutAnimationItem', 'FailedCall', 'FailureWrapper', 'FallbackDataFetcher', 'FallbackExecutor', 'Feature', 'FeatureProbe', 'FeatureStateParcel', 'FetcherGenerator', 'FieldTagRegistrar', 'FieldUpdaters', 'FieldWriter2', 'FileBackedStream', 'FileEventObserver', 'FileMatcher', 'FileMediaSource', 'FileSource2', 'FileTree', 'FilesPayload', 'FilteredIterable', 'FilteredIterator', 'FirebaseCallTask', 'FixedListIterator', 'FixedSizeNode', 'FlagCache', 'FlagHolder2', 'FlagHolder3', 'FlagProviderStub', 'FlagUpdater', 'FlaggedKey', 'FlaggedLambda', 'Flags', 'FlexAxisModifier', 'FlexLayoutParams', 'FloatBindingLambda', 'FloatPropertySetter', 'FloatProvider', 'FlowCollectorContinuation', 'FlowContinuation', 'FlowEmitContinuation', 'FocusOrderComparator', 'FocusUtils', 'FocusabilityHolder', 'FontFamilyBase', 'FontLoader', 'FontThreadFactory', 'ForegroundTracker2', 'FormatSpecifier', 'FormatStrings', 'FormattedData', 'ForwardingHolder', 'ForwardingPlayerListener', 'ForwardingResultListener', 'ForwardingTimeout', 'FragmentException', 'FragmentViewProxy', 'FrameListener', 'FrameSink', 'FrameTask', 'FrozenList', 'FunctionAdapter', 'FunctionContinuation', 'FunctionRefLambda', 'FutureAwaiter', 'FutureStateListener', 'GainField', 'GaloisField', 'GeneratedMessage', 'GeneratedMessageSchema', 'GenericArrayTypeImpl', 'GenericSerializer', 'GifFrameTransformation', 'GlideUrlLoader', 'GlobalCache', 'GmsInfoSupplier', 'GraphicsLayer', 'GroupMover', 'GuardedExecutor', 'GuardedOutputStream', 'HandlePair', 'HandlerBinding', 'HandlerStateCallback', 'HandwritingDispatcher', 'HashArraySet', 'HeaderStore', 'HighlightDrawable', 'HingeInfo', 'HlsTrackMetadataEntry', 'IResultCallback', 'IdListParcelable', 'IdentityContentListener', 'IdentityEncodingHeader', 'IllegalCharacterException', 'ImageOptions', 'ImageRequestOptions', 'ImageSourceFactory', 'ImeLocaleUpdater', 'ImmutableEntry', 'ImmutableObjectList', 'ImmutableObjectList2', 'InAppBillingServiceStub', 'InAppMessageResultReceiver', 'InAppReviewCallbackStub', 'IncrementalHash128', 'IndexKeyIterator', 'IndexedEntry', 'IndexedItem', 'IndexedIterator', 'IndexedListIterator', 'IndexedListIterator2', 'IndexedListView', 'IndexedTableList', 'IndicatorListener', 'InlineClassUtils', 'InsertNodeOperation', 'Insets2', 'InsetsAnimationCallbackAdapter', 'InsetsDispatcher', 'InsetsListenerWrapper', 'InsetsPaddingValues', 'Instant2', 'InstantParseContext', 'InstructionBuffer', 'InstructionKind', 'IntArrayCodec', 'IntArraySetFactory', 'IntFlagParcel', 'IntListHolder', 'IntProgressionIterator', 'IntWrapper', 'IntentFilterHolder', 'InteractionHolder', 'InteroperabilityCategory', 'InterruptibleTask', 'IntervalNode', 'IntrinsicMeasureWrapper', 'InvalidWireTypeException', 'InvalidationCallbackList', 'InvokeOperation', 'InvokerPair', 'IoDispatcher', 'IoUtils2', 'IpcBinderProxy', 'IpcBinderProxy2', 'Iso8601Utils', 'ItemChangeAnimator', 'ItemDescriptorPair', 'ItemEvent', 'ItemGroup', 'ItemSequence', 'ItemService', 'ItemStateDispatcher', 'JpegCommentDirectory', 'JsonArraySerializerDescriptor', 'JsonLiteralSerializer', 'JsonObjectDescriptor', 'JsonObjectWrapper', 'JsonPrimitiveCodec', 'JsonTreeConverter', 'KdfRegistry', 'KeyActionType', 'KeyComparator2', 'KeyDispatcher', 'KeyEventFocusHandler', 'KeyEventHandler', 'KeyEventListener', 'KeyEventListener2', 'KeyMarker', 'KeyReader', 'KeyboardActionsHolder', 'KeyedIntValue', 'KeyedItem', 'KeyedValue', 'KeyedValue2', 'KeysRequest', 'KindedFunction', 'LabeledValue', 'LambdaWrapper', 'LatLng2', 'LaunchJobsCoroutine', 'LayoutOffsetResolver', 'LayoutOpFunction', 'LayoutStyle', 'LazyDescriptor', 'LazyHolder', 'LazyInstanceFactory', 'LazyItemWrapper', 'LazyLayoutKt', 'LazyLogger', 'LazyScopedProvider', 'LazyValueImpl', 'LazyValueProvider', 'LengthCheckedSource', 'LengthProvider', 'LengthSource', 'LifecycleAwareListener', 'LifecycleBinder', 'LifecycleBridge', 'LifecycleEventSwitchMap', 'LifecycleEventSwitchMap2', 'LifecycleObserverBinding', 'LifecycleSwitchMap', 'LightweightException2', 'LineIterator', 'LinearFontScaleConverter', 'LinkedMap', 'LinkedNodeIterator', 'LinkedVariableRow', 'ListHolder', 'ListSlice', 'ListState', 'ListUpdateEmitter', 'ListenerBinder', 'ListenerKey', 'ListenerNotifier', 'ListenerPair', 'ListenerRegistry', 'ListenerWrapper', 'LocalResourceHandler', 'LocalResourceTask', 'LocalToScreenReference', 'LocaleKey', 'LocaleListCompat', 'LocaleTypeAdapter', 'LogConfig', 'LogFunction', 'LogLevels', 'LogOperator', 'LogPlatformLoader', 'LoggableBase', 'LongAdapterFactory', 'LongArrayList', 'LongList', 'LongListMessage', 'LongPacking', 'LongRangeIterator', 'LongResolver', 'LongStringPair', 'LongTransformFunction', 'LongTypeAdapter', 'LowestCursor', 'MacOutputStream', 'MagnifierCalculator', 'MagnifierProvider', 'MainThreadExecutor', 'MainThreadExecutor3', 'MainThreadHandles', 'MapDescriptorFiller', 'MapEntry', 'MapEntryEncoder', 'MapEntryIterator', 'MapIterator', 'MapSnapshotFactory', 'MapSnapshotterImpl', 'MapTypeAdapter', 'MapValueWriter', 'MapViewSet', 'MappedEnumList', 'MappedSet', 'MappingListIterator', 'MarginProvider', 'MarkdownParserConfig', 'MarkerImpl', 'MarkerInterfaceImpl', 'MaskedUidTimeline', 'Matcher2', 'MdnsException', 'MeasureProvider', 'MeasurementFlag', 'MediaHolder', 'MediaRouteChooserAdapter', 'MediaRouteDialogFragment', 'MediaRouteEntry', 'MediaRouteVolumeAdapter', 'MemoizedFunction', 'MemoryTrimCallbacks', 'MenuActionListener', 'MessageInfo2', 'MessageSchema', 'MetadataConfig', 'MetadataFilter', 'MetadataTable', 'MetricsSource', 'MinimumSizeModifier', 'MinimumTouchTargetContent', 'MirroredPainter', 'MissingFieldException', 'MissingLogicOperator', 'ModelHolder', 'ModelProviderFactory', 'ModifierDrawLambda', 'MotionPhotoMetadata', 'Mp4SoundDirectory', 'Mp4TextReader', 'Mp4TimestampMetadata', 'MpegLocationLookupTableFrame', 'MultiTypeJsonParser', 'MultiValueMap', 'MutableStateFlowKt', 'MutableStateRecord', 'NalUnitParser', 'NamedEntity', 'NamedMetric', 'NamedResource', 'NamedThreadFactory3', 'NamedThreadFactory4', 'NamedThreadFactory6', 'NamedValues', 'NaturalOrderComparator', 'NetworkConstraintController', 'NoOpCallback', 'NoOpImpl', 'NoOpLogger', 'NoOpMarker', 'NoOpProvider', 'NoOpTarget', 'NonCancellableJob', 'NonDisposableHandle', 'NonEmptyMapConsumer', 'NoopCallback', 'NoopTypeAdapter', 'NothingSerializer', 'NotificationPermissionChecker', 'NtlmNegotiateFlags', 'NtlmV2Generator', 'NullJmImpl', 'NullSafeAdapter', 'NullableDescriptor', 'NullableTypeAdapter', 'NumberState', 'NumberStringConverter', 'NumberTypeAdapter', 'ObjectArrayList', 'ObjectCastChecker', 'ObjectCollector', 'ObjectFactory2', 'ObjectHolder', 'ObjectSerializer', 'ObjectWrapperProxy', 'ObservableState', 'ObserverWrapper', 'ObservingFragment', 'OffsetMediaPeriod', 'OffsetResolver', 'OffsetSeekMap', 'OnEventListener', 'OneShotCancellation', 'OpcodeFunction', 'OperatingSystemInfo', 'OperationType', 'OptionFlags', 'OptionsSource', 'OverscrollPhysics', 'OwnedFuture', 'OwnerContinuation', 'OwnerContinuation2', 'PackedFlags', 'PackedIntPair', 'PacketEncryptor', 'PaddingModifier', 'PaddingNode', 'PaddingPropertyInitializer', 'PageLoadFunction', 'PageLoader', 'PageWindow', 'PagerSavedState', 'PaintingLambda', 'PairKey', 'PairKeySet', 'ParagraphStyle', 'ParagraphStyle2', 'Parameters', 'ParcelableIntList', 'ParcelableItemList', 'ParsedResult', 'ParsedTimestamp', 'PathData', 'PatternMatcherFactory', 'Payload2', 'PayloadHandler', 'PendingCall', 'PendingItemsTask', 'PercentCornerSize', 'PermissiveHostnameVerifier', 'PhenotypeFlag', 'PictureFrame', 'PlaceNodeAction', 'PlacementFunction', 'PlayCoreInfo', 'PlayerConfig', 'PlayerEventListener', 'PlayerSeekAction', 'PlaylistLoadErrorHandler', 'PngChromaticitiesDirectory', 'PointArrayHolder', 'PoolDefaults', 'PooledInputStream', 'PooledRecord', 'PrecomputedTextCheck', 'PreferencesFunction', 'PrefetchRegistry', 'PresetTable', 'PrimitiveInput', 'PrivFrame', 'ProcessInfoBuilder', 'ProcessLifecycleCallbacks', 'ProcessorFactory', 'ProductA', 'ProfileIdAttribute', 'ProfilingConsumer', 'ProgressAlphaAnimation', 'ProgressAttributeKeys', 'ProgressCallback', 'ProgressFontSpec', 'ProgressRowHolder', 'ProtoArrayList', 'ProtoMessage', 'ProtoMessage2', 'ProtoMessage3', 'ProtoRecord', 'ProtobufAnnotation', 'ProtocolBase', 'ProtocolInfo', 'ProtocolRunnable', 'Provider4', 'Provider5', 'ProviderFactory', 'ProviderFactory2', 'ProviderHolder', 'ProviderRegistry', 'ProviderSingleton', 'ProxyRouteSelector', 'QuadKey', 'QueryCallable', 'QuotedTokenizer', 'RadialTimeProperty', 'RandomAccessList2', 'RangeHeaderValue', 'RawMessageInfo2', 'ReadIfAbsentChecker', 'ReadOnlyEntry', 'ReadOnlyRandomList', 'RealBufferedSink', 'RecordSerializerHolder', 'RectRulers', 'ReferenceNode', 'ReferenceStrength', 'ReflectFunction', 'ReflectionDumper', 'ReflectionRegistrar', 'ReflectionRegistrar2', 'ReflectiveAllocator', 'ReflectiveEntry', 'ReflectiveUnsafeAllocator', 'RegisteredTypeConsumer', 'RegistrationBuilder', 'RegistryContinuation', 'RegistryMaintenanceLoop', 'ReleasableFragment', 'ReleasableGuard', 'RememberHelper', 'RemoteCallTask', 'RemoteConfigComponentFactory', 'RemoteStubProxy', 'RemoveRangeOperation', 'RenderCache', 'RenderLambda', 'RenderNodeHelper', 'RepeatSkipAction', 'ReportEncoder', 'ReportRateLimiter', 'RequestFactory', 'RequestHandler', 'RequestHandlerPool', 'RequestHolder', 'RequestManager', 'RequestPair', 'RequestRegistry', 'RequestSubmitter', 'RequireFunction', 'ResolvedValue', 'ResourceFont', 'ResourceHolder', 'ResourceMetricsFunction', 'ResourceProvider', 'ResourceRequestHandler', 'ResourcesLoaderFactory', 'ResponseDelivery', 'RestrictedContinuation', 'ResultCallback3', 'ResultCallback4', 'ResultListener3', 'ResultProvider', 'ResultTaskCallback', 'ResumableCall', 'ResumableContinuation2', 'ResumableContinuation3', 'ResumeContinuation', 'ResumeContinuation2', 'ResumeContinuation3', 'ReverseOrdering', 'ReversedList', 'RippleAlpha', 'RippleConfig', 'RippleEffectNode', 'RippleIndication', 'RippleNode', 'RolloutJson', 'RootTrace', 'RotationGestureListener', 'RouteSelector', 'RouteVolumeCallback', 'RunnableTask', 'RunnableTask2', 'SafeCastChecker', 'SafeContinuation', 'SampleDataQueue', 'SampleIterator', 'SampleMessage', 'SampleReader', 'SavedStateRegistryController', 'SavedStateRestorer', 'ScaffoldMeasureLambda', 'ScaledValueFunction', 'ScanReport', 'ScatterSetWrapper', 'ScheduledExecutors', 'ScheduledTaskFuture', 'ScopeCancelException', 'ScopedAction', 'ScopedProvider', 'ScreenCacheFactory', 'ScreenCallbacks', 'ScreenRectRequester', 'ScriptObject', 'ScrollChangedListener', 'SdkBackendSelector', 'SearchFieldContent', 'SeekBarListener', 'SeekRequest', 'SeekableSource', 'Segment2', 'SegmentDecoder', 'SegmentInfo', 'SelectionColors', 'SelfReturningHolder', 'SemanticsAccessibilityDelegate', 'SemaphoreSegmentFactory2', 'SentinelKey', 'Sequences', 'SequentialExecutor', 'SerialExecutor', 'SerialExecutorService', 'SerializedEnumSets', 'SerializerAccess', 'SerializerHolder', 'SerializerHolder2', 'SerializerHolder3', 'SerializerHolder4', 'SerializerProvider', 'SerializerProvider2', 'ServiceReleaseTask', 'ServiceUnbindTask', 'ServiceWatchdogTask', 'ServletContextWrapper', 'SessionController', 'SessionDetails', 'SessionHolder', 'SessionInitializer', 'SessionState', 'SetInfoRequest', 'SetextHeadingParser', 'SettingsBuilder', 'SettingsChangeListener', 'SettingsMessage', 'SettingsObserver2', 'SettingsStore', 'ShaderSupplier', 'ShadowColorAccessor', 'ShapeOutlineProvider', 'ShareTarget', 'SharedDefaults', 'SharedInstances', 'SharedStorageInfo', 'SheetDragCallback', 'SignInApi', 'SignInCallbackTask', 'SimpleCallback', 'SingleChildLayoutModifier', 'SingleElementSet', 'SingletonDescriptorRegistrar', 'Size40Marker', 'SizeLimitedCache', 'SizedComparableItem', 'SizedText', 'SliderPreference', 'SlideshowSettings', 'SlotMeasurePolicy', 'SlotTable2', 'Smb2CloseRequest', 'SnapshotHolder', 'SoapRequest', 'Source2', 'SourceContract', 'SourceFileException', 'SourceProvider', 'SparseParcelableState', 'SparseRegistry', 'SpringSimulation', 'SqlTypeSupport', 'StateCollector', 'StateContinuation', 'StateHolder2', 'StateListener2', 'StateSelectorFunction', 'StateUtils', 'StatusHolder', 'StatusResult', 'StepStack', 'Stoppable', 'Stopwatch', 'StorageProvider', 'StreamActionLambda', 'StreamCancelTask', 'StreamClassRegistry', 'StreamEventRegistration', 'StreamFlag', 'StreamHolder', 'StrikethroughDelimiterRule', 'StringArrayRemoteProxy', 'StringListTypeToken', 'StringOption', 'StringOrBooleanWriter', 'StringPairMessage', 'StringPairMessage2', 'StringPairMessageBuilder', 'StringPayload', 'StringProviderStub', 'StrokeSpan', 'StubConsumer', 'StyleResolver', 'StyledRange', 'StyledText', 'SubList', 'Subscription2', 'SuccessResult2', 'SupervisorExceptionHandler', 'SupportedAllocatorHandler', 'SuspendBlockContinuation', 'SuspendCallContinuation', 'SuspendContinuation3', 'SuspendContinuation4', 'SuspendContinuation5', 'SuspendContinuation6', 'SuspendContinuation7', 'SuspendInvoker', 'SuspendLambdaBase', 'SuspendLambdaImpl', 'SuspendResumeContinuation', 'SuspendRunner', 'SuspendingContinuation', 'SuspendingContinuation2', 'SwipeRefreshAnimation', 'SwitchLambda', 'SwitchingFlow', 'SwitchingSupplier', 'SyncCallback2', 'SynchronizedAtomicHelper', 'SynchronizedLazy', 'TagNameTable', 'TaggedRequest', 'TaggedValue', 'TargetWrapper2', 'TaskCallbackDispatcher', 'TaskCoroutine', 'TaskRunner2', 'TemplatePackageRowInteraction', 'TexEnvMode', 'TextFieldLambda', 'TextFormatPrinter', 'TextInputSession', 'TextSpacingBase', 'TextStyleMerger', 'TextViewCompat', 'ThemedContentLambda', 'ThreadHolder', 'ThreadLocalElement', 'ThreadLocalRandomSource', 'ThrowableConstructorReference', 'ThrowableWrapFunction', 'ThrowingAcceptor', 'ThrowingAdapter', 'ThrowingSerializer', 'TimedCallFuture', 'TimedDataSource', 'TimedString', 'TimedValue', 'TimeoutCancellationException', 'TimeoutTask', 'TimestampValue', 'TimestampedIntValue', 'TimestampedItem', 'TitleSetter', 'ToggleNode', 'ToggleSetting', 'TokenValidator', 'ToolbarActionBar', 'ToolbarContent', 'TouchModeListener', 'TrackMarker', 'TrackProvider', 'TransferCallback', 'TransferFunctions', 'TransformationEffectFactory', 'TransformedFlow', 'Transformer2', 'TransitionKey', 'TransitionValueLambda', 'TreeNodeIterator', 'TrieVector', 'TypeAdapterHolder', 'TypeAdapterRegistration', 'TypeAdapters', 'TypeBindingConsumer', 'TypeBindingConsumer2', 'TypeCastChecker', 'TypeKeyConsumer', 'TypeMapperRegistry', 'TypeResolver2', 'TypeTokenHolder', 'TypeValidator', 'TypedCastValidator', 'TypedParcelCreator', 'TypefaceLoader', 'TypefaceLoader3', 'UnfinishedWorkConfig', 'UnitScale', 'UnknownFieldSetSchema', 'UnsafeFutureSupport', 'UnusedFactory', 'UpnpRootDeviceTarget', 'UpstreamFlow', 'Uptime', 'UriModelLoader', 'UriResolver', 'UriStringModelLoader', 'UrlLinkAnnotation', 'Uuid2', 'ValueFactory', 'ValueHolder3', 'ValueHolder4', 'ValueHolder6', 'ValueMapper', 'ValuePair', 'ValueProvider2', 'ValueProvider3', 'ValueProvider4', 'ValueSetterEmitter', 'ValueSupplier', 'ValueSupplier2', 'ValueUpdateFunction', 'Vector3Writer', 'VectorFullPath', 'VectorKeyframeSpecInfo', 'VerbatimTtsAnnotation', 'Version', 'VideoInfo', 'VideoSurfaceView', 'ViewModelFactory', 'ViewModelFactory2', 'ViewModelStoreProvider', 'ViewOffsetBehavior', 'ViewSet', 'ViewStateAnimatorListener', 'ViewTagCompat', 'ViewTranslationCallback', 'ViewTreeIterator', 'ViewVisibilityListener', 'ViewingConditions', 'VolumeGroupViewHolder', 'WavAudioSink', 'WeakRefreshListener', 'WebViewPreDrawListener', 'WindowExtensionsChecker', 'WindowFullScreenHelper', 'WindowInsetsRulersNode', 'WindowMetricsHelper', 'WizardBaseWrapper', 'WorkForegroundLog', 'WorkSpecUpdater', 'WorkerInitializer', 'WrappedCollector', 'WrappedErrorException', 'WrappedException', 'WrappedIOException', 'WrappedLayoutCoordinates', 'WrappedSource', 'WrapperHolder', 'du8', 'du9', 'dua', 'rp2', 'rt7', 's88', 'tq2', 'up0', 'vg0', 'yf8', 'za5')
# Older versions of a class that the build holds under another name: (file, the class it joined)
OLDER = {'CastActivity': 'AppState', 'GalleryListAdapter': 'VideoSlideHandler', 'SharedImageAdapter': 'GalleryPagerAdapter',
         'AirQualityMainSerializer': "the serializer that the build's kotlinx-serialization plugin generates for AirQualityMain",
         'ByteArrayMapper': "NetworkUtils.kt (resolveSmbHost's DNS answer parser)",
         'CloudsSerializer': "the serializer that the build's kotlinx-serialization plugin generates for Clouds",
         'DlnaSearchListener': 'DlnaSearch.kt (the DLNA device search, polling the registry)',
         'GeolocationSerializer': "the serializer that the build's kotlinx-serialization plugin generates for Geolocation",
         'GoogleLocationSerializer': "the serializer that the build's kotlinx-serialization plugin generates for GoogleLocation",
         'OpenMeteoAirQualityCurrentSerializer': "the serializer that the build's kotlinx-serialization plugin generates for OpenMeteoAirQualityCurrent",
         'OpenMeteoAirQualitySerializer': "the serializer that the build's kotlinx-serialization plugin generates for OpenMeteoAirQuality",
         'WeatherMainSerializer': "the serializer that the build's kotlinx-serialization plugin generates for weather Main"}
# The app's own files that wait on a missing part nothing compiled reaches: (file, what is missing)
WAITING = {'ActionRunnable': 'R8-merged runnable: kinds 2/4 are RevenueCat paywall (PaywallWebView) and library internals (pk1, LayerState) not served; nothing builds its app kinds (only ToolbarActionBar, an uncalled AppCompat copy, names it, with a constructor it lacks)',
           'AddressParser': "app's own weather place-string parser, uncalled; needs ParsedAddress, PostalCodeMatch, LocationFilter (exist nowhere) plus RegexPattern/ArrayListBuilder/StringChecks (Kotlin Regex/buildList copies): more than small mends",
           'CreateCheckoutTask': 'uncalled (only PurchaseCompleteRunnable, left out); written for another IAPActivity/PriceOffering version (purchaseType, subscriptionPlan()/standardPlan()/businessPlan/alternatePlan), HttpClientHolder, ListUtils.post missing',
           'DeferredCallback': "called only by VideoPlayerListener (the first commit's player listener, left out: nothing constructs it, VideoActivity plays through its own code and has no setPlaying)",
           'DialogCancelListener': "called only by IapButtonClickListener (uncalled, another IAPActivity version); kind 0 is RevenueCat's DefaultAlertDialogHelper internal",
           'DismissClickListener': 'dialog click handler of a PromptDialog (state, tracker) and PromptStats, which exist nowhere; no app screen shows such a dialog',
           'DispatchRunnable2': 'merged dispatcher (app cast/upload branches + library); needs CastCallbacks, RequestResult, IntCallback, FolderDeleteTask, DialogTarget, UploadFragment, IntHandler, ServiceHolder, DebugLog, AppState.castController/notificationService/refresh, which exist nowhere',
           'DispatchRunnable7': 'merged dispatcher (one GalleryActivity branch + library); needs FrameCallback, RequestContext, Pending, Dispatcher, RuntimeFailure, GalleryHolder, FadeController, FadeListener, EventSink, GalleryPagerAdapter.clickListener, which exist nowhere',
           'FocusChangeHandler': "app's SMB wizard focus handler merged with a library focus indicator; needs WizardActivity.smb_binding (redirectView, defaultFocusView, selectedFocusView), SmbEntry and FocusIndicator, which exist nowhere (the wizard has no such layout)",
           'HdrPosterExtractor': "the app's HDR poster path: needs media3-effect's VideoFrameProcessor (not a dependency) and ~15 classes that exist nowhere; SmbConnectionsMedia takes the MediaMetadataRetriever path",
           'IapBinding': 'another version of databinding/IapBinding (iap layout, FrameLayout root, promo/discount rows); the build binds iap through databinding/IapBinding (IAPActivity); only IapButtonClickListener (left out) names it, as ActivityIapBinding',
           'IapButtonClickListener': 'IAPActivity click handler for another layout version; needs ActivityIapBinding, KotlinChecks, Encodings, RestoreCallback, DialogCancelListener, ActionDialogListener, IAPActivity.startPurchase/hideRestoreForm/applyExitAnimation, which exist nowhere (IAPActivity wires its own buttons)',
           'ImageActionClickListener': "app's GalleryActivity action-sheet handler; needs ActionSheetDialog, ImageActionTask, RenameCallback and DumbRoundImageView.showRenameDialog, which exist nowhere; nothing shows the action sheet",
           'ItemClickHandler': 'older version of the search/wizard item clicks: the DLNA pick stands in WizardActivity.onDlnaServerPicked; the search-row open needs PhotoSearchActivity.openSearchResults, PhotoSearchAdapter.copyEntries and PhotoIndexRow.packageName/actionable, which exist nowhere (a new viewer route)',
           'LocalPhotoDecoder': "app's own local-photo decode lambda (BitmapLoader.decodeScaled does the job); needs PhotoHelper, PhotoBitmaps, LocalPhotoDecoding, ErrorHelper, StreamCloser, ValuePair, BitmapUtils.EXECUTOR, which exist nowhere",
           'MdnsRegistrar': "app's own mDNS/LLMNR lookup lambda, compiled form of NetworkUtils.kt's resolveSmbHostAsync (which does it); needs NetBiosHelper.networkUtils, public buildDnsQuery/sendUdpNameQuery, ByteArrayMapper, IdSource, which exist nowhere",
           'MetadataCleanupTask': "an older schema's purge (SlideshowScope.timestamp, PurgeByTimestamp, ProgressHost); uncalled, and today's rows carry generations, not that timestamp",
           'MultiTaskRunnable2': 'R8-merged runnable of WorkManager (kind 0, the only kind built, by WorkerInitializer, a WorkManager copy), Firebase Remote Config, Crashlytics; its app kind 2 (crash keys) is built by nothing and the file needs many library types',
           'NavigationCallback': 'media-session callback (onPlay/onSkipToNext) over BaseCallback, PlayerHolder, Player, Queue, PlayerService, which exist nowhere; no compiled file reaches it',
           'PaywallPresenterFactory': 'uncalled; needs HandlerCallback, IapActivityCallback, PaywallActivityCallback (exist nowhere) for a LifecycleTrigger no screen registers',
           'PhotoIndexDeleteTask': "app's Room delete lambdas (kinds 0-4, no DAO method calls them) merged with a Media3 analytics listener; needs PlayerImpl, MediaPeriodKey, LoadData, SnapshotHolder, SqlStatement that exist nowhere",
           'PlaybackWatchdog': "app's own ExoPlayer stall watchdog of an older VideoActivity; needs VideoActivity.renderCheckHandler, renderCheckStartMs, finishRequested, finishing, showTimeoutError() and ExoPlayerImpl (lb2), none exist; VideoActivity plays through VideoView and nothing posts it",
           'PlayerViewHelper': "app's PlayerView control helpers, called only by VideoPlayerListener (left out); needs ControlsLayoutRunnable, AttachListener, FocusColorListener (none exist) and two calls the decompiler lost",
           'PosterCaptureListener': "app's own video poster PixelCopy callback of an older VideoActivity; needs VideoActivity.savePosterFrame(), which exists nowhere; the present VideoActivity (VideoView) captures no poster, nothing starts it",
           'PurchaseCancelListener': "uncalled; needs IAPActivity.getLicenseObserver() (the LifecycleTrigger PaywallPresenterFactory builds), which the build's IAPActivity lacks",
           'PurchaseCompleteRunnable': 'uncalled (the website checkout start); written for another IAPActivity/PriceOffering version (int planType, plan/product members), ProductInfo missing',
           'QueryFunction': "app's own favorites query lambda of an older CacheRegistry design; needs QueryRow, CacheRegistry.STATES and CacheRegistry(Context, LocatorState), none exist (CacheRegistry now keys entries by scope); nothing calls it",
           'SettingToggleListener': "app's own wizard switch listener for pages the WizardActivity lacks; needs WizardActivity.photoBackgroundBinding, signageBinding, widgetBinding, photoBinding, prepareSleepSettings() and SlideBackgroundPreviewView, none exist; nothing sets it",
           'ShadowCredentialWriter': "app's own credential shadow-copy check; needs CredentialStore (writeShadowCopy, readShadowCopy, shadowFile, discardShadowCopy, key names, SENTINEL) and ShadowRecord, none exist (OneDriveCredentialStore/CredentialFiles keep no shadow); nothing starts it",
           'SlideshowPreferenceUpdate': "app's WizardActivity slideshow-page refresher; needs WizardActivity.slideshowBinding, SlideshowBinding, WizardActivity.formatLabel that exist nowhere (the written wizard has no slideshow-settings page)",
           'SmbHelper': 'SmbDiscoverySupport of the SMB share-listing stack under another name (validateHost/validateCredentials/dedupeShares); only SmbShareDiscovery2, which stays out, calls it',
           'SmbShareDiscovery': "the app's SMB share-listing client over DCE/RPC srvsvc: about 50 missing classes (NDR reader/writer, bind/request PDUs, pipe channel, session/tree/auth types); no compiled file reaches it",
           'SmbShareDiscovery2': 'share discovery built on SmbShareDiscovery (stays out), with missing SmbShareDiscoveryStage/Exception/Result and SmbDiscoveryRequest/Options; nothing compiled calls it / suspend wrapper (discoverSuspending) of SmbShareDiscovery2, which stays out; it adds to the .java and is not a second version of it',
           'SqlQueryFunction': "app's Room query lambda for photo_index; needs row classes PhotoIndexItem and ImageMetadata (19 and 25+ fields) and Gson TagListTypeToken that exist nowhere, and no DAO calls it",
           'SuspendContinuation2': 'coroutine continuation frame of AlbumViewUtils.firstOrNull, which AlbumViewUtils lacks (SuspendLock, BitmapHolder exist nowhere)',
           'TempAuthCallback': "app's video auth TransferListener; written against Media3 internals (DefaultHttpDataSource header store, DataSpec as RequestSpec) and needs ImageRepository.Companion, Account.getAccessToken(Context) that exist nowhere; nothing registers it",
           'ToggleTask': 'merges Firebase Analytics consent, a NumberPicker library and Media3 AspectRatioFrameLayout internals with VideoActivity.navigateBack, which the written VideoActivity lacks',
           'UpdateActionInvoker': "app's callback to BackgroundWorkManager.scheduleUpdate; its interface UpdateAction exists nowhere (the name is a Compose class elsewhere) and nothing calls it",
           'VideoExitTask': "app's ExoPlayer VideoActivity exit handler; needs VideoActivity.rootLayout, autoResume, releasePlayer(), navigatingAway, keepOutputVisible, VideoPlaybackInfo, HandlerHolder that the written VideoActivity (VideoView) lacks",
           'VideoPlaybackTimeoutRunnable': "app's ExoPlayer VideoActivity first-frame timeout; needs VideoActivity.timeoutSequence, firstRenderPending, finishRequested, finishing, timeoutTask, showTimeoutError() that the written VideoActivity lacks",
           'VideoPlayerListener': "app's own ExoPlayer listener for an ExoPlayer-based VideoActivity; needs ~40 VideoActivity members that don't exist (the build's VideoActivity plays through VideoView) plus BackgroundSettings, BlurHelper, PosterDrawListener, PlayerRunnable; only DeferredCallback (left out) names it",
           'VideoRecoveryTask': "app's ExoPlayer VideoActivity recovery task; needs VideoActivity.progressTimerTask, mainHandler, surfaceReady, playerPrepared, currentMedia, showFatalMessage(), releasePlayer() that the written VideoActivity lacks",
           'VideoThumbnailTask': "app's video poster writer; needs MediaRequest, VideoPosterBudget, VideoPosterConfig, BudgetedMediaDataSource, ThumbnailWriter, VideoFrames, DebugLog that exist nowhere; nothing calls it",
           'WatcherDisposable': "app's file-watch disposer; needs FileEventObserver (itself left out), FileObserverListener and Disposable2 that exist nowhere; nothing calls it",
           'WizardClickListener': "app's WizardActivity onboarding handlers (sleep start/end pickers, continue, skip); needs qv7 time picker, WizardActivity.onContinue/onDone/finishOnboarding that the written wizard lacks",
           'WizardItemClickListener': "app's WizardActivity app-list handler; needs AppItem and WizardActivity.onItemSelected that exist nowhere, and AppListAdapter (itself left out)",
           'WorkerCallable': "merges app's ImageRepository.load callables with WorkManager's WorkerWrapper outcome handling, which needs WorkRunner, WorkState, WorkLogger, DbRunner that exist nowhere; nothing calls it",
           'ImageBitmapConverter': 'app\'s own shared-library ImageConverter (android.media.Image YUV/JPEG -> Bitmap via RenderScript, "Dana -" log) merged with library bits (emoji2 EmojiCompatInitializer executor); needs com.bravazo.sharedlibrary.ImageConverter$ImageConvertFailed, which exists nowhere',
           'ImageZoomController': 'app\'s own GalleryActivity image zoom controller (ZOOM_LEVELS, fit matrix, D-pad zoom, PageOverlayView position overlay, pref "showZoomPosition") merged with library kinds (MPEG-TS PMT parsing, paging, queued tasks); needs OptionsType, EffectResult, PageProvider, PageList, PageMath, PageOffset, PageFunction(Holder), TsState, TrackSelection, TrackList, TrackInfo, ConfigType, StatusType, TimestampMapper, ExtractorSink, CaptionParser, FrameQueueListener, StreamReader, BitReader, ByteArrays, Chunk, Descriptor, EmptyItems, PendingTask, which exist nowhere'}
# Kept out on purpose: (file, why)
KEPT = {'CommonUtilsHiddenStrings': "the app's decoder of its hidden strings: nothing calls it, and nothing here decodes them",
        'TaskRunnableSearchSlideshow': "TaskRunnable's kind 2 (a slideshow of search results): PhotoSearchActivity.startLoadingTask does that job through StartSlideshowTask, the app's slideshow route; SlideshowItems, buildSlideshowItems, SlideshowSummary.of and a three-argument ReleaseTask exist nowhere"}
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

/*
 * Builds and reconfigures shader stages for incoming video frames, keeping one EffectEntry per
 * input type in a SparseArray held in handlers. The first constructor registers the entries, with
 * types 1 and 4 sharing a single entry. configure works only on the type 1 entry: it compiles a
 * shader chosen by whether the frame's color info is HDR, sets color-transfer uniforms, replaces
 * the entry's previous shader, and attaches a FlagHolder that is passed to the EffectResult in
 * glManager. After that it initializes the entry's input with the new format. releaseAll stops
 * each registered input once and releases its shader.
 */
package unnamed;

import android.content.Context;
import android.util.SparseArray;

import androidx.work.impl.WorkDatabase;

import com.bravazo.skyfolio.R;

import java.util.ArrayList;

public final class EffectPipelineManager {

    /**
     * Fields are typed Object and cast at use; configure expects handlers to hold the SparseArray
     * of EffectEntry and glManager an EffectResult.
     */
    public final Object outputFormat;
    public final Context context;
    public final Object handlers;
    public final Object inputFormat;
    public final Object textureProvider;
    public final Object frameSource;
    public Object glManager;
    /**
     * Holds the input most recently activated by configure.
     */
    public Object currentPipeline;

    public EffectPipelineManager(Context context, VideoFormat inputFormat, TypedHolder2 typedHolder2,
                                 ReleasableGlContext textureProvider, ErrorReporter errorReporter)
            throws RuntimeFailure {
        HdrPosterExtractor hdrMetadata = ShaderDefaults.DEFAULT;
        this.context = context;
        this.inputFormat = inputFormat;
        this.outputFormat = typedHolder2;
        this.textureProvider = textureProvider;
        this.frameSource = errorReporter;
        handlers = new SparseArray<>();
        // Input types 1 and 4 share the same entry
        EffectEntry entry = new EffectEntry(new ExternalTextureInput(typedHolder2, textureProvider));
        // Because keys 1 and 4 point at one entry object, any change made through either key is
        // seen through the other.
        SparseArray handler = (SparseArray) handlers;
        handler.put(1, entry);
        handler.put(4, entry);
        handler.put(2, new EffectEntry(new QueuedDispatcher(typedHolder2, textureProvider)));
        handler.put(3, new EffectEntry(new SecondaryTextureInput(typedHolder2, textureProvider)));
    }

    /**
     * The getClass calls act as null checks. The application context is stored in place of the
     * given context.
     */
    public EffectPipelineManager(Context context, FrameSource frameSource, MainThreadExecutor2 mainThreadExecutor2,
                                 Processor2 processor2, WorkDatabase workDatabase, WorkRecord workRecord,
                                 ArrayList effectList) {
        context.getClass();
        processor2.getClass();
        this.inputFormat = frameSource;
        this.outputFormat = mainThreadExecutor2;
        this.textureProvider = processor2;
        this.frameSource = workDatabase;
        this.handlers = workRecord;
        this.glManager = effectList;
        Context applicationContext = context.getApplicationContext();
        applicationContext.getClass();
        this.context = applicationContext;
        currentPipeline = new Marker((byte) 1);
    }

    public void releaseAll() throws RuntimeFailure {
        SparseArray handler = (SparseArray) handlers;
        for (int index = 0; index < handler.size(); index++) {
            EffectEntry entry = (EffectEntry) handler.get(handler.keyAt(index));
            // The released flag stops the shared entry behind keys 1 and 4 from being stopped
            // twice as the loop visits both keys.
            if (!entry.released) {
                entry.released = true;
                entry.value.stop();
                ShaderEffect shader = entry.shader;
                if (shader != null) {
                    shader.release();
                }
            }
        }
    }

    public void configure(FormatWrapper formatWrapper) throws RuntimeFailure {
        ((EffectResult) glManager).getClass();
        String tag = BuildFlags.TAG;
        SparseArray handler = (SparseArray) this.handlers;
        // Only key 1 is configured below, so it must be registered.
        ListUtils.checkIntArg(1, handler.indexOfKey(1) >= 0, "Input type not registered: %s");

        // Disables every entry's flags first, so after configure only the type 1 entry's
        // FlagHolder is enabled.
        for (int index = 0; index < handler.size(); index++) {
            FlagHolder flagHolder = ((EffectEntry) handler.get(handler.keyAt(index))).flags;
            if (flagHolder != null) {
                flagHolder.enabled = false;
            }
        }

        EffectEntry entry = (EffectEntry) handler.get(1);
        VideoFormat colorInfo = formatWrapper.format.colorInfo;
        colorInfo.getClass();
        int colorTransfer = colorInfo.transfer;
        VideoFormat inputColorInfo = (VideoFormat) inputFormat;

        ShaderParams s = ShaderEffect.defaultDrm;
        boolean isHdr = VideoFormat.isHdr(colorInfo);
        // HDR color info selects the ES3 vertex shader with the external YUV fragment shader.
        // Otherwise the ES2 SDR external pair is used.
        int shaderId = isHdr ? R.raw.vertex_shader_transformation_es3 : R.raw.vertex_shader_transformation_es2;
        int fragmentShaderId = isHdr ? R.raw.fragment_shader_transformation_external_yuv_es3 : R.raw.fragment_shader_transformation_sdr_external_es2;
        BlockCipherAdapter shaderProgram = ShaderEffect.create(shaderId, fragmentShaderId, context);

        if (isHdr) {
            // The HDR path throws here before any uniform is set if the GL extension is missing.
            if (!EglUtils.hasYuvTargetExtension()) {
                throw new RuntimeFailure("The EXT_YUV_target extension is required for HDR editing input.");
            }
            // A range of 1 selects hdrYuvTransform, and any other range selects sdrYuvTransform.
            float[] transform = (colorInfo.range == 1) ? ShaderEffect.hdrYuvTransform : ShaderEffect.sdrYuvTransform;
            shaderProgram.setUniform("uYuvToRgbColorTransform", transform);
            shaderProgram.setIntUniform(colorTransfer, "uInputColorTransfer");
            // Tone mapping is switched on unless the inputFormat type is 6.
            shaderProgram.setIntUniform(inputColorInfo.type != 6 ? 1 : 0, "uApplyHdrToSdrToneMapping");
        }
        shaderProgram.dirty = true;

        DefaultList b = ListDefaults.DEFAULT;
        ShaderParams e = ShaderParams.DEFAULT;
        boolean isHdrHdr = VideoFormat.isHdr(colorInfo);
        int hdrFormat = colorInfo.type;
        boolean flag = false;
        boolean hdrCheck = false;
        // flag is true only when the frame's color type is 1 or 2 and the inputFormat type is 6.
        if (hdrFormat == 1 || hdrFormat == 2) {
            hdrCheck = true;
        }
        flag = hdrCheck && inputColorInfo.type == 6;

        int outputTransfer = inputColorInfo.transfer;
        if (isHdrHdr) {
            // In the HDR path, transfer 3 is remapped to 10 before the check. For example,
            // inputFormat transfer 3 writes 10 into uOutputColorTransfer.
            if (outputTransfer == 3) {
                outputTransfer = 10;
            }
            ListUtils.checkTrue(outputTransfer == 1 || outputTransfer == 10 || outputTransfer == 6 || outputTransfer == 7);
            shaderProgram.setIntUniform(outputTransfer, "uOutputColorTransfer");
        } else if (flag) {
            ListUtils.checkTrue(outputTransfer == 1 || outputTransfer == 6 || outputTransfer == 7);
            shaderProgram.setIntUniform(outputTransfer, "uOutputColorTransfer");
        } else {
            // The plain SDR path also fixes the working color space uniform at 0 and accepts only
            // transfer 3 or 1.
            shaderProgram.setIntUniform(0, "uSdrWorkingColorSpace");
            ListUtils.checkTrue(outputTransfer == 3 || outputTransfer == 1);
            shaderProgram.setIntUniform(outputTransfer, "uOutputColorTransfer");
        }
        DefaultList b2 = ListDefaults.DEFAULT;
        ShaderParams e2 = ShaderParams.DEFAULT;
        // GL YUV conversion is used by both the HDR path and the flag path, but not by plain SDR.
        boolean useGlYuvConversion = isHdrHdr || flag;

        ShaderEffect shaderEffect = new ShaderEffect(shaderProgram, e, e2, useGlYuvConversion);
        shaderEffect.shaderContext = ShaderDefaults.DEFAULT;
        shaderEffect.errorReporter = (ErrorReporter) frameSource;
        BaseValueWrapper input = entry.value;
        ShaderEffect oldShader = entry.shader;
        // Releases the shader left by an earlier configure call, so the entry holds only one
        // shader.
        if (oldShader != null) {
            oldShader.release();
        }
        entry.shader = shaderEffect;
        // Links input and shader in both directions.
        input.attach(shaderEffect);
        shaderEffect.bind(input);

        TypedHolder2 outputFormatObj = (TypedHolder2) outputFormat;
        ShaderEffect newShader = entry.shader;
        newShader.getClass();

        EffectResult effectResult = (EffectResult) glManager;
        ReleasableGlContext glContext = (ReleasableGlContext) textureProvider;
        FlagHolder flagHolder = new FlagHolder();
        FontRepository repo = new FontRepository(outputFormatObj, newShader, effectResult, glContext);
        // The same FlagHolder is stored on the entry and on the shader, so both see one enabled
        // state.
        flagHolder.target = repo;
        entry.flags = flagHolder;

        ShaderEffect shader = entry.shader;
        shader.getClass();
        shader.flags = flagHolder;

        FlagHolder flags = entry.flags;
        if (flags != null) {
            flags.enabled = true;
        }

        flags.getClass();
        effectResult.release(flags);

        BaseValueWrapper activeInput = entry.value;
        // Records the active input before init is called with the new format.
        currentPipeline = activeInput;
        activeInput.init(formatWrapper, false);
    }
}

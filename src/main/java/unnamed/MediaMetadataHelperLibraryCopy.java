/*
 * Parses an AAC AudioSpecificConfig from a bit source into its sample rate, channel count and
 * codec name, and multiplies 4x4 float matrices stored row by row. parseAacConfig reads the object
 * type, then the rate through readAacSampleRate, then the channel configuration, follows an SBR or
 * PS extension, and on request checks the GASpecificConfig fields; the two lookup tables turn
 * header indexes into rates and channel counts. multiplyMatrix4x4 builds each entry of the product
 * with dotProduct.
 */
package unnamed;

import android.content.Context;
import com.bravazo.sharedlibrary.LocalMediaUtils;
import com.bravazo.sharedlibrary.PhotoIndexSync;
import com.bravazo.sharedlibrary.database.AppDatabase;
import java.io.InputStream;
import java.io.InterruptedIOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Library copies R8 had merged into MediaMetadataHelper, which no app code calls: Media3's AAC
 * audio-specific-config parsing (AacUtil: sample rate table, channel map, parseAudioSpecificConfig)
 * and a row-major 4x4 matrix product (GL matrix helper). Moved here from MediaMetadataHelper; this
 * copy stays out of the build.
 */
final class MediaMetadataHelperLibraryCopy {
    // Indexed by the AAC sampling frequency index
    public static final int[] AAC_SAMPLE_RATES = {96000, 88200, 64000, 48000, 44100, 32000, 24000, 22050, 16000, 12000, 11025, 8000, 7350};
    // Indexed by the AAC channel configuration; -1 marks unsupported values
    public static final int[] AAC_CHANNEL_CONFIG_MAP = new int[]{0, 1, 2, 3, 4, 5, 6, 8, -1, -1, -1, 7, 8, -1, 8, -1};

    /**
     * Row row of m1 times column col of m2; for row 1 and col 2 that is m1[4]*m2[2] + m1[5]*m2[6]
     * + m1[6]*m2[10] + m1[7]*m2[14].
     */
    public static final float dotProduct(int row, int col, float[] m1, float[] m2) {
        int o = row * 4;
        float sum = m1[o] * m2[col] + m1[o + 1] * m2[4 + col] + m1[o + 2] * m2[8 + col] + m1[o + 3] * m2[12 + col];
        return sum;
    }


    /**
     * A 4-bit index picks a table rate (index 4 gives 44100); index 15 means the rate follows as
     * 24 explicit bits, and 13 or 14 throw.
     */
    public static int readAacSampleRate(BitSource bitSource) throws SeekException {
        int samplingFrequencyIndex = bitSource.readBits(4);
        if (samplingFrequencyIndex == 15) {
            if (bitSource.bitsAvailable() < 24) {
                throw SeekException.create(null, "AAC header insufficient data");
            }
            return bitSource.readBits(24);
        }
        if (samplingFrequencyIndex < 13) {
            return AAC_SAMPLE_RATES[samplingFrequencyIndex];
        }
        throw SeekException.create(null, "AAC header wrong Sampling Frequency Index");
    }


    public static AudioSpecificConfig parseAacConfig(BitSource bitSource, boolean readSbrWsFlag) {
        try {
            int audioObjectType = bitSource.readBits(5);
            // Type 31 escapes to six more bits plus 32, so types 32 to 95 fit.
            if (audioObjectType == 31) {
                audioObjectType = bitSource.readBits(6) + 32;
            }

            int samplingFrequencyHz = readAacSampleRate(bitSource);
            int channelConfigIndex = bitSource.readBits(4);
            // Built from the type as first read, before an extension type can replace it below.
            String codecName = CaseConverter.buildCodecName(audioObjectType, "mp4a.40.");

            // Types 5 and 29 are the SBR and PS extensions: the rate and type reported become the
            // extension's, and an extension type 22 carries its own channel configuration.
            if (audioObjectType == 5 || audioObjectType == 29) {
                int extensionSamplingFrequencyHz = readAacSampleRate(bitSource);
                int audioExtObjectType = bitSource.readBits(5);
                if (audioExtObjectType == 31) {
                    audioExtObjectType = bitSource.readBits(6) + 32;
                }
                samplingFrequencyHz = extensionSamplingFrequencyHz;
                audioObjectType = audioExtObjectType;
                if (audioObjectType == 22) {
                    channelConfigIndex = bitSource.readBits(4);
                }
            }

            // Only the listed types have a GASpecificConfig whose flags are read here; any other
            // type throws when this check is asked for.
            if (readSbrWsFlag) {
                boolean isValidAudioObjectType = (audioObjectType == 1 || audioObjectType == 2 || audioObjectType == 3 || audioObjectType == 4 || audioObjectType == 6 || audioObjectType == 7 || audioObjectType == 17) || ((audioObjectType >= 19 && audioObjectType <= 21) || audioObjectType == 22 || audioObjectType == 23);
                if (isValidAudioObjectType) {
                    // 解析 GASpecificConfig
                    boolean frameLengthFlag = bitSource.readFlag();
                    if (frameLengthFlag) {
                        Log2.warn("AacUtil", "Unexpected frameLengthFlag = 1");
                    }

                    boolean dependsOnCoreCoder = bitSource.readFlag();
                    if (dependsOnCoreCoder) {
                        bitSource.skipBits(14);
                    }

                    boolean extensionFlag = bitSource.readFlag();
                    if (channelConfigIndex == 0) {
                        Preconditions2.fail();
                        return null;
                    }

                    // Types 6 and 20 carry three more bits here, which are skipped.
                    if (audioObjectType == 6 || audioObjectType == 20) {
                        bitSource.skipBits(3);
                    }

                    if (extensionFlag) {
                        if (audioObjectType == 22) {
                            bitSource.skipBits(16);
                        }
                        if (audioObjectType == 17 || audioObjectType == 19 || audioObjectType == 20 || audioObjectType == 23) {
                            bitSource.skipBits(3);
                        }
                        bitSource.skipBits(1);
                    }

                    switch (audioObjectType) {
                        case 17:
                        case 19:
                        case 20:
                        case 21:
                        case 22:
                        case 23:
                            // Error-protection configs 2 and 3 are refused.
                            int epConfig = bitSource.readBits(2);
                            if (epConfig == 2 || epConfig == 3) {
                                String errorMessage = "Unsupported epConfig: " + epConfig;
                                throw SeekException.create(errorMessage);
                            }
                            break;
                        default:
                            break;
                    }
                } else {
                    String unsupportedAot = "Unsupported audio object type: " + audioObjectType;
                    throw SeekException.create(unsupportedAot);
                }
            }

            // The 4-bit index always falls inside the 16 entries; for example 7 gives 8 channels
            // and 11 gives 7, while entries of -1, such as index 8, throw.
            int channelCount = AAC_CHANNEL_CONFIG_MAP[channelConfigIndex];
            if (channelCount == -1) {
                throw SeekException.create(null, null);
            }

            return new AudioSpecificConfig(samplingFrequencyHz, channelCount, codecName, (byte) 1);
        } catch (Throwable t) {
            // Any failure, a checked SeekException included, leaves as thrown without a throws
            // clause.
            throw sneakyThrow(t);
        }
    }


    /**
     * Computes m2 times m1 (row i of m2 against column j of m1) and writes it into m1; the
     * temporary array keeps m1 intact while it is still being read.
     */
    public static final void multiplyMatrix4x4(float[] m1, float[] m2) {
        float[] tmp = new float[16];
        for (int i = 0; i < 4; i++) {
            for (int j = 0; j < 4; j++) {
                tmp[(i * 4) + j] = dotProduct(i, j, m2, m1);
            }
        }
        System.arraycopy(tmp, 0, m1, 0, 16);
    }


    // Rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The unchecked cast to T lets a checked throwable pass through undeclared.
        throw (T) thrown;
    }
}

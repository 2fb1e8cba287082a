/*
 * Configuration record with defaults for every field. Each static setter stores one field and sets
 * its own bit in zzd: 1 for zze, 2, 4 and 8 for the three modes, 16 autoplay, 32 loop, 256 muted,
 * and 512, 1024 and 2048 for the nested configs. j answers numbered requests against the shared
 * default instance zzb, and the mode getters turn stored values back into mode numbers.
 */
package unnamed;

public final class PlayerConfig extends yua implements ContentNode {
    /**
     * Shared default instance, registered with yua in the static block below. It is returned by j
     * for code 6, and newBuilder casts the result of its l() call to a builder.
     */
    private static final PlayerConfig zzb = new PlayerConfig();
    private int zzd;
    private boolean zzi;
    private boolean zzj;
    private boolean zzm;
    private SourceConfig zzn;
    private DecoderConfig zzo;
    private ExtraOptions zzp;
    private float zze = 0.1f;
    private int zzf = 1;
    private int zzg = 1;
    private int zzh = 1;
    private float zzk = 45.0f;
    private float zzl = 0.5f;

    static {
        yua.e(PlayerConfig.class, zzb);
    }

    /**
     * Mode numbers are stored minus one, so mode 1 becomes 0, the field's default.
     */
    public static void setXMode(PlayerConfig playerConfig, int mode) {
        playerConfig.zzf = mode - 1;
        playerConfig.zzd |= 2;
    }

    public static PlayerConfigBuilder newBuilder() {
        return (PlayerConfigBuilder) zzb.l();
    }

    public static void setYMode(PlayerConfig playerConfig, int mode) {
        playerConfig.zzg = mode - 1;
        playerConfig.zzd |= 4;
    }

    public static void setZMode(PlayerConfig playerConfig, int mode) {
        playerConfig.zzh = mode - 1;
        playerConfig.zzd |= 8;
    }

    public static void setScale(PlayerConfig playerConfig, float scale) {
        playerConfig.zzd |= 1;
        playerConfig.zze = scale;
    }

    public static void setLoop(PlayerConfig playerConfig, boolean loop) {
        playerConfig.zzd |= 32;
        playerConfig.zzj = loop;
    }

    /**
     * Takes no flag argument: it can only turn muting on.
     */
    public static void setMuted(PlayerConfig playerConfig) {
        playerConfig.zzd |= 256;
        playerConfig.zzm = true;
    }

    public static void setSourceConfig(PlayerConfig playerConfig, SourceConfig sourceConfig) {
        playerConfig.zzn = sourceConfig;
        playerConfig.zzd |= 512;
    }

    public static void setOutputConfig(PlayerConfig playerConfig, DecoderConfig decoderConfig) {
        playerConfig.zzo = decoderConfig;
        playerConfig.zzd |= 1024;
    }

    public static void setExtraOptions(PlayerConfig playerConfig, ExtraOptions extraOptions) {
        playerConfig.zzp = extraOptions;
        playerConfig.zzd |= 2048;
    }

    public static void setAutoplay(PlayerConfig playerConfig, boolean autoplay) {
        playerConfig.zzd |= 16;
        playerConfig.zzi = autoplay;
    }

    @Override
    public final Object j(int methodToInvoke, yua message) {
        // Codes are shifted down by one. So 1 returns byte 1, 3 a lwa built from zzb and the
        // object table, 4 a fresh instance, 5 a builder, 6 zzb itself, and 2 or anything else
        // null.
        int i = methodToInvoke - 1;
        if (i != 0) {
            if (i == 2) {
                // ModeVerifiers.PRIMARY, SECONDARY and TERTIARY sit at indexes 3, 5 and 7 of the
                // table passed along with the default instance.
                Object[] objects = {"", "", "", ModeVerifiers.PRIMARY, "", ModeVerifiers.SECONDARY, "", ModeVerifiers.TERTIARY, "", "", "", "", "",
                        "", "", ""};
                return new lwa(zzb, "", objects);
            }
            if (i == 3) {
                return new PlayerConfig();
            }
            if (i == 4) {
                return new PlayerConfigBuilder(zzb);
            }
            if (i == 5) {
                return zzb;
            }
            return null;
        }
        return (byte) 1;
    }

    /**
     * Reverses setXMode: stored 0, 1, 2 and 3 give 1, 2, 3 and 4. Any other stored value maps to 0
     * and is returned as 2.
     */
    public final int getXModeNumber() {
        int mode = this.zzf;
        int number = 1;
        if (mode != 0) {
            if (mode != 1) {
                number = 3;
                if (mode != 2) {
                    if (mode != 3) {
                        number = 0;
                    } else {
                        number = 4;
                    }
                }
            } else {
                number = 2;
            }
        }
        if (number == 0) {
            return 2;
        }
        return number;
    }

    /**
     * Reverses setYMode: stored 0, 1 and 2 give 1, 2 and 3, and anything else falls back to 2.
     */
    public final int getYModeNumber() {
        int mode = this.zzg;
        int number = 1;
        if (mode != 0) {
            if (mode != 1) {
                if (mode != 2) {
                    number = 0;
                } else {
                    number = 3;
                }
            } else {
                number = 2;
            }
        }
        if (number == 0) {
            return 2;
        }
        return number;
    }
}

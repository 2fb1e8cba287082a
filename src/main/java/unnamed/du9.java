/*
 * Holds two int and four string fields, with all four strings starting empty. A single default
 * instance is created and registered through cx8.m when the class loads. q serves requests by
 * number: 1 returns byte 1, 3 a ty8 over the default instance, 4 a new instance, 5 a gn9 over the
 * default, 6 the default itself, and 7 a bx8 parser created on first use.
 */
package unnamed;

public final class du9 extends cx8 {
    private static final du9 zzj;
    private static volatile py8 zzk;
    private int zzb;
    private int zzh;
    private String zze;
    private String zzf;
    private String zzg;
    private String zzi;

    static {
        du9 instance = new du9();
        zzj = instance;
        cx8.m(du9.class, instance);
    }

    public du9() {
        String empty = "";
        this.zze = empty;
        this.zzf = empty;
        this.zzg = empty;
        this.zzi = empty;
    }

    public static du9 t() {
        return zzj;
    }

    @Override
    public final Object q(int what) {
        switch (what - 1) {
            case 0:
                return (byte) 1;
            case 2:
                return new ty8(
                        zzj,
                        "",
                        new Object[]{"", "", "", "", "", ""});
            case 3:
                return new du9();
            case 4:
                return new gn9(zzj);
            case 5:
                return zzj;
            case 6:
                py8 parser = zzk;
                // Double-checked creation. zzk is volatile, so other threads see the fully built
                // parser, and only one parser is ever kept.
                if (parser == null) {
                    synchronized (du9.class) {
                        parser = zzk;
                        if (parser == null) {
                            parser = new bx8(zzj);
                            zzk = parser;
                        }
                    }
                }
                return parser;
            default:
                // Numbers 2, and 8 or higher, throw a NullPointerException.
                throw null;
        }
    }

    public final int r() {
        return this.zzh;
    }

    public final String s() {
        return this.zzi;
    }
}

package unnamed;

/** An SMB share as the server lists it (NetrShareEnum): its name, share type and remark. */
public final class ShareItem {
    public final String name;
    public final int type;
    public final String comment;

    public ShareItem(String name, int type, String comment) {
        this.name = name;
        this.type = type;
        this.comment = comment;
    }
}

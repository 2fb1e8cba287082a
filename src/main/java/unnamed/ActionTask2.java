package unnamed;

public final class ActionTask2 extends ip7 {
    public final dt2 action;

    public ActionTask2(String str, dt2 action) {
        super(str);
        this.action = action;
    }

    @Override
    public final long a() {
        this.action.invoke();
        return -1L;
    }
}

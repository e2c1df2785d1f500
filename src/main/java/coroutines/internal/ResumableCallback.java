package coroutines.internal;

public final class ResumableCallback extends b_2 implements t2.d_2 {
    public C2.f frame;
    public t2.d_2 completion;
    public Object result;

    @Override
    public final t2.i getContext() {
        return t2.j_2.d;
    }

    @Override
    public final void resumeWith(Object result) {
        // completion is cleared before result is stored; a second resume overwrites result.
        this.completion = null;
        this.result = result;
    }
}

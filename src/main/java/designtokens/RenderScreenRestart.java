package designtokens;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.internal.ComposableLambda;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/** Restarts TvDesignComposables.RenderScreen with the content and flags of the first call. */
public final class RenderScreenRestart implements Function2<Composer, Integer, Unit> {
    public final ComposableLambda content;
    public final int changed;

    /** kind: the merged lambda's case; RenderScreen's restart is case 1, the only one. */
    public RenderScreenRestart(ComposableLambda content, int changed, int kind) {
        this.content = content;
        this.changed = changed;
    }

    @Override
    public Unit invoke(Composer composer, Integer force) {
        TvDesignComposables.RenderScreen(content, composer, RecomposeScopeImplKt.updateChangedFlags(changed | 1));
        return Unit.INSTANCE;
    }
}

package designtokens;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.internal.ComposableLambda;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/** The themed content of TvDesignComposables.RenderScreen: runs the screen content. */
public final class ThemedContent implements Function2<Composer, Integer, Unit> {
    public final ComposableLambda content;

    /** kind: the merged lambda's case; RenderScreen's content is case 2, the only one. */
    public ThemedContent(ComposableLambda content, int kind) {
        this.content = content;
    }

    @Override
    public Unit invoke(Composer composer, Integer changed) {
        if ((changed & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            content.invoke(composer, 0);
        }
        return Unit.INSTANCE;
    }
}

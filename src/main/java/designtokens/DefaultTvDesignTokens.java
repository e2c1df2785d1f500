package designtokens;

import kotlin.jvm.functions.Function0;

/** Default of the design tokens composition local: new TvDesignTokens(). */
public final class DefaultTvDesignTokens implements Function0<TvDesignTokens> {
    /** kind: the merged lambda's case; the tokens default is case 7, the only one. */
    public DefaultTvDesignTokens(int kind) {
    }

    @Override
    public TvDesignTokens invoke() {
        return new TvDesignTokens();
    }
}

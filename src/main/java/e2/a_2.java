package e2;

import designtokens.TvDesignTokens;

import kotlin.jvm.functions.Function0;

/** Default of the design tokens composition local: new TvDesignTokens(). */
public final class a_2 implements Function0<TvDesignTokens> {
    /** kind: the merged lambda's case; the tokens default is case 7, the only one. */
    public a_2(int kind) {
    }

    @Override
    public TvDesignTokens invoke() {
        return new TvDesignTokens();
    }
}

package designtokens;

import E0.E_2;

import F1.Z_2;

import I0.k_2;

public abstract class TvDesignTypography {
    public static final Z_2 typeScale;

    static {
        // These four weights are shared across all fourteen styles below.
        k_2 displayWeight = k_2.i;
        k_2 headlineWeight = k_2.h;
        k_2 titleWeight = k_2.g;
        k_2 bodyWeight = k_2.f;
        // Fourteen styles, sizes descending within each weight group; all share the flag 16777209
        // and the trailing 4.
        typeScale = new Z_2(new E_2(E2.a_2.E(56), displayWeight, 16777209), new E_2(E2.a_2.E(44), displayWeight, 16777209), new E_2(E2.a_2.E(36), headlineWeight, 16777209), new E_2(E2.a_2.E(30), headlineWeight, 16777209), new E_2(E2.a_2.E(26), headlineWeight, 16777209), new E_2(E2.a_2.E(24), titleWeight, 16777209), new E_2(E2.a_2.E(20), titleWeight, 16777209), new E_2(E2.a_2.E(18), titleWeight, 16777209), new E_2(E2.a_2.E(22), bodyWeight, 16777209), new E_2(E2.a_2.E(18), bodyWeight, 16777209), new E_2(E2.a_2.E(16), bodyWeight, 16777209), new E_2(E2.a_2.E(18), titleWeight, 16777209), new E_2(E2.a_2.E(16), titleWeight, 16777209), new E_2(E2.a_2.E(14), titleWeight, 16777209), 4);
    }
}

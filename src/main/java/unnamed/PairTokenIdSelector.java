/*
 * Picks one token id from a TokenPair as a one-argument Kotlin function, choosing which id by the
 * kind fixed at construction.
 */
package unnamed;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import org.meltanor.wallet.app.data.TokenPair;

/**
 * Maps a TokenPair to one of its token ids: FIRST gives id_a, SECOND gives id_b.
 */
public final class PairTokenIdSelector extends Lambda implements Function1 {
    public static final PairTokenIdSelector FIRST = new PairTokenIdSelector(0);
    public static final PairTokenIdSelector SECOND = new PairTokenIdSelector(1);
    public final int kind;

    public PairTokenIdSelector(int kind) {
        // Arity 1 tells the Lambda base that invoke takes one argument.
        super(1);
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object object) {
        TokenPair pair = (TokenPair) object;
        // A null pair throws here, naming the parameter it.
        Intrinsics.checkNotNullParameter(pair, "it");
        // Only kind 0 picks id_a; any other kind, not just 1, picks id_b.
        return kind == 0 ? pair.getId_a() : pair.getId_b();
    }
}

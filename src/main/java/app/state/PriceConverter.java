/*
 * Converts an amount for a token id into another amount, returning through a Continuation in
 * suspend style.
 */
package app.state;

import kotlin.coroutines.Continuation;
import java.math.BigDecimal;

public interface PriceConverter {
    Object convert(BigDecimal amount, int tokenId, Continuation<? super BigDecimal> continuation);
}

package app.state;

import java.math.BigDecimal;

/**
 * Converts an amount for a token id. Implementations may return null.
 */
public interface PriceConverter {
    Object convert(BigDecimal amount, int tokenId, r0.z.d<? super BigDecimal> continuation);
}

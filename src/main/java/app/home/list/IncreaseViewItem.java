/*
 * Immutable row model read by IncreaseAdapter: a token id, three display strings and a background
 * resource id. Equality and hashing both use all five fields, so two items built from the same
 * data compare equal and hash alike.
 */
package app.home.list;

import java.util.Objects;

public final class IncreaseViewItem {
  public final int tokenId;
  public final String symbol;
  public final String price;
  public final String increaseRate;
  public final int bgRes;

  public IncreaseViewItem(int tokenId, String symbol, String price, String increaseRate, int bgRes) {
    this.tokenId = tokenId;
    this.symbol = symbol;
    this.price = price;
    this.increaseRate = increaseRate;
    this.bgRes = bgRes;
  }

  @Override
  public boolean equals(Object obj) {
    if (this == obj) {
      return true;
    }
    if (!(obj instanceof IncreaseViewItem)) {
      return false;
    }
    IncreaseViewItem increaseViewItem = (IncreaseViewItem) obj;
    // Objects.equals treats two null strings as equal, so items with missing text still match each
    // other.
    if (this.tokenId == increaseViewItem.tokenId && Objects.equals(this.symbol, increaseViewItem.symbol) && Objects.equals(this.price, increaseViewItem.price) && Objects.equals(this.increaseRate, increaseViewItem.increaseRate) && this.bgRes == increaseViewItem.bgRes) {
      return true;
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Folds the fields in order with multiplier 31, and a null string counts as 0. For example,
    // tokenId 1, three null strings and bgRes 0 give 1 × 31^4 = 923521. Overflow wraps silently.
    int i = ((this.tokenId * 31) + (this.symbol != null ? this.symbol.hashCode() : 0)) * 31;
    String str = this.price;
    int i2 = 0;
    int hashCode = (i + (str != null ? str.hashCode() : 0)) * 31;
    String str2 = this.increaseRate;
    if (str2 != null) {
      i2 = str2.hashCode();
    }
    return ((hashCode + i2) * 31) + this.bgRes;
  }

  @Override
  public String toString() {
    StringBuilder q = new StringBuilder("IncreaseViewItem(tokenId=");
    q.append(this.tokenId);
    q.append(", symbol=");
    q.append(this.symbol);
    q.append(", price=");
    q.append(this.price);
    q.append(", increaseRate=");
    q.append(this.increaseRate);
    q.append(", bgRes=");
    q.append(this.bgRes);
    q.append(")");
    return q.toString();
  }
}

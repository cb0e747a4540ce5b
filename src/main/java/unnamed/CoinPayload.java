/*
 * Serializes a coin amount as {"coin":N} with the fraction cut off, so 2.7 gives {"coin":2}; null
 * or zero gives null.
 */
package unnamed;

public class CoinPayload {
    private Float coin;

    public CoinPayload(Float coin) {
        this.coin = coin;
    }

    public String toJson() {
        if (coin == null || coin == 0) {
            return null;
        }
        return "{\"coin\":" + (coin == null ? "0" : coin.intValue()) + '}';
    }
}

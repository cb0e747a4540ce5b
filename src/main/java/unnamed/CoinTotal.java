/*
 * Holds a confirmed amount and a pending amount, each replaced by its setter; getTotal returns
 * their sum, and reset sets both to zero.
 */
package unnamed;

public class CoinTotal {
    private float confirmed;
    private float pending;

    public void setPending(float pending) {
        this.pending = pending;
    }

    public void setConfirmed(float confirmed) {
        this.confirmed = confirmed;
    }

    public float getTotal() {
        return this.confirmed + this.pending;
    }

    public void reset() {
        this.confirmed = 0;
        this.pending = 0;
    }
}

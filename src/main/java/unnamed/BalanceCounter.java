/*
 * Keeps a running long total that starts at zero and grows, or shrinks, by each value passed to
 * addBalance.
 */
package unnamed;

public class BalanceCounter
{
    private long balance;
    
    public BalanceCounter() {
        this.balance = 0L;
    }
    
    public void addBalance(final long value) {
        this.balance += value;
    }
    
    public long getBalance() {
        return this.balance;
    }
}

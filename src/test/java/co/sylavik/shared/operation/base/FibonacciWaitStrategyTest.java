/*
 * Checks FibonacciWaitStrategy.computeFibonacci against known terms of a sequence that starts 0,
 * 1, so term 5 is 5 and term 10 is 55.
 */
package co.sylavik.shared.operation.base;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class FibonacciWaitStrategyTest {

    @Test
    public void computesTheSequence() {
        assertEquals(0L, FibonacciWaitStrategy.computeFibonacci(0));
        assertEquals(1L, FibonacciWaitStrategy.computeFibonacci(1));
        assertEquals(5L, FibonacciWaitStrategy.computeFibonacci(5));
        assertEquals(55L, FibonacciWaitStrategy.computeFibonacci(10));
    }
}

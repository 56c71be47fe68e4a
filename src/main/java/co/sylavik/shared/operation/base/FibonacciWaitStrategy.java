/*
 * Computes the nth Fibonacci number iteratively.
 */
package co.sylavik.shared.operation.base;

public class FibonacciWaitStrategy {

    public static long computeFibonacci(long n) {
        if (n == 0) {
            return 0L;
        } else if (n == 1) {
            return 1L;
        } else {
            long prev = 0L;
            long current = 1L;
            // stays 0 when n is negative
            long result = 0L;

            // Each pass moves one step, so n=5 gives 1, 2, 3, 5; past n=92 the long sum overflows.
            for (long i = 2L; i <= n; i++) {
                result = current + prev;
                prev = current;
                current = result;
            }

            return result;
        }
    }

}

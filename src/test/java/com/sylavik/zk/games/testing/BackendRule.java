package com.sylavik.zk.games.testing;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.rules.TestRule;
import org.junit.runner.Description;
import org.junit.runners.model.Statement;

import java.util.function.BooleanSupplier;

import standin.BackendStandIn;

/**
 * JUnit 4 rule for tests that reach the backend stand-in. Declare it once as
 * {@code @ClassRule @Rule public static final BackendRule BACKEND = new BackendRule();}: as a class
 * rule it starts the stand-in (once per JVM; this also sets the trust store before the code under test
 * builds its OkHttpClients), as a method rule it resets the stand-in's state before each test.
 */
public class BackendRule implements TestRule {

    /** The running stand-in (started if needed). */
    public BackendStandIn standIn() {
        return BackendStandIn.start();
    }

    @Override
    public Statement apply(Statement base, Description description) {
        return new Statement() {
            @Override
            public void evaluate() throws Throwable {
                BackendStandIn standIn = BackendStandIn.start();
                if (description.isTest()) {
                    standIn.reset();
                }
                base.evaluate();
            }
        };
    }

    /**
     * Runs the main looper's due tasks and sleeps briefly, until the condition holds (results come
     * from real background threads). A condition that throws counts as not yet true.
     */
    public static void waitUntil(BooleanSupplier condition, long timeoutMs) {
        long end = System.currentTimeMillis() + timeoutMs;
        RuntimeException last = null;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                if (condition.getAsBoolean()) {
                    return;
                }
                last = null;
            } catch (RuntimeException e) {
                last = e;
            }
            if (System.currentTimeMillis() > end) {
                AssertionError error = new AssertionError("condition not met within " + timeoutMs + " ms");
                if (last != null) {
                    error.initCause(last);
                }
                throw error;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                throw new AssertionError("interrupted", e);
            }
        }
    }
}

package com.jalnoren.bbmodule;

import org.junit.rules.ExternalResource;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

/** Collects what the Lua bridge stand-in prints for each call that it receives. */
public class LuaBridgeCalls extends ExternalResource {
    private final ByteArrayOutputStream out = new ByteArrayOutputStream();
    private PrintStream original;

    @Override
    protected void before() {
        original = System.out;
        System.setOut(new PrintStream(out, true));
    }

    @Override
    protected void after() {
        System.setOut(original);
        original.print(out);
    }

    public boolean received(String call) {
        return out.toString().contains("] " + call);
    }

    public void clear() {
        out.reset();
    }
}

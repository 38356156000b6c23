package com.lorririx.dark;

import host.Host;

/** Plays input lines in the start's host for the Abyss tests and returns what they printed, joined. */
public final class AbyssPlay {
    private AbyssPlay() {
    }

    public static String run(Host host, String... lines) {
        StringBuilder out = new StringBuilder();
        for (String line : lines) out.append(host.line(line));
        return out.toString();
    }
}

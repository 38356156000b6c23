// Stand-in for the game launch that Fabric Loader does (no part of arcane_spells): starts the host and feeds it standard input.
package host;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

public final class Launcher {
    private Launcher() {
    }

    public static void main(String[] args) throws IOException {
        Host host = Host.start();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        // The start ends at the end of input, or once the client is asked to stop (as the game's window closes).
        for (String line; host.client.isRunning() && (line = in.readLine()) != null; ) {
            if (line.isBlank()) continue;
            System.out.println("> " + line);
            System.out.print(host.line(line));
        }
        host.stop();
    }
}

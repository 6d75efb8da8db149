/*
 * Measures the round-trip time to a host by running ping with a count of 4 and parsing the average
 * from its summary line, as whole milliseconds. Results, including the fallback 500, are stored in
 * the static pingCache under the host string. Later calls for the same string then return the
 * stored value without pinging, and nothing here removes entries.
 */
package app.support;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.HashMap;

public final class PingTester {
    public volatile static PingTester instance;
    public volatile static HashMap<String, Integer> pingCache = new HashMap<String, Integer>();

    public static int ping(String url) {
        String avgValue = "";
        try {
            if (PingTester.pingCache.containsKey(url)) return PingTester.pingCache.get(url);
            String line = "ping -c 4 -s 64 " + url;

            int i = 500;
            Process process = Runtime.getRuntime().exec(line);
            BufferedReader reader = new BufferedReader(
                    new InputStreamReader(
                            process.getInputStream()
                    )
            );

            while ((line = reader.readLine()) != null) {
                // The value is the text between the first '/' at or after index 20 and the next
                // '.'; for "rtt min/avg/max/mdev = 10.1/20.4/30.7/1.2 ms" that is "20".
                if (line.contains("avg")) {
                    int fistline = 20;
                    int firstIndex = line.indexOf("/", fistline);
                    int endIndex = line.indexOf(".", firstIndex);
                    avgValue = line.substring(firstIndex + 1, endIndex);
                } else {
                    continue;
                }
            }
            // Closes the process's streams once its output is read.
            process.destroy();
            // With no avg line the value stays empty and 500 is cached; an exception, such as an
            // unparsable number, returns 500 without caching.
            if (avgValue.equals("")) {
                i = 500;
            } else {
                i = Integer.parseInt(avgValue);
            }
            PingTester.pingCache.put(url, i);
            return i;
        } catch (Exception e) {
            return 500;
        }
    }
}

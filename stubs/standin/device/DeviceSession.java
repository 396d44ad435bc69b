// Stand-in for an Android device: the session that DeviceMain runs in a Robolectric sandbox.
package standin.device;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DeviceSession {
    @Test
    public void play() throws IOException {
        Device device = Device.boot();
        System.out.println("API stand-in at " + device.server().baseUrl());
        device.launch();
        System.out.println(device.describe());
        String script = System.getProperty("standin.device.script");
        try (BufferedReader in = new BufferedReader(script == null
                ? new InputStreamReader(System.in, "UTF-8") : new FileReader(script))) {
            String line;
            while ((line = in.readLine()) != null) {
                line = line.trim();
                if (line.isEmpty() || line.startsWith("//")) {
                    continue;
                }
                System.out.println("> " + line);
                try {
                    if (play(device, line)) {
                        System.out.println(device.describe());
                    }
                } catch (RuntimeException e) {
                    System.out.println("! " + e);
                }
            }
        }
    }

    private static boolean play(Device device, String line) throws IOException {
        String[] words = line.split("\\s+", 2);
        String rest = words.length > 1 ? words[1] : "";
        switch (words[0]) {
            case "tap":
            case "tab":
                device.tap(rest);
                break;
            case "long":
                device.longPress(rest);
                break;
            case "type":
                String[] field = rest.split("\\s+", 2);
                device.type(field[0], field.length > 1 ? field[1] : "");
                break;
            case "ime":
                device.imeAction(rest);
                break;
            case "back":
                device.back();
                break;
            case "launch":
                device.launch();
                break;
            case "swipe":
                String[] swipe = rest.split("\\s+", 2);
                device.swipe(swipe.length > 1 ? swipe[1] : null, swipe[0]);
                break;
            case "wait":
                device.settle(Long.parseLong(rest));
                break;
            case "shot":
                device.screenshot(rest);
                System.out.println("saved " + rest);
                return false;
            case "show":
                break;
            default:
                System.out.println("? unknown action: " + words[0]);
                return false;
        }
        return true;
    }
}

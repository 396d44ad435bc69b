// Stand-in for an Android device: the start command. Boots the app under Robolectric against the
// API stand-in and plays user actions, one per line, from the file named in args[0] or from
// standard input, printing what the screen shows after each:
//   tap <#id|text>   long <#id|text>   type <#id|text> <words>   ime <#id|text>   back
//   tab <title>   swipe <left|right|up|down> [#id|text]   wait <ms>   shot <file.png>   show   launch
package standin.device;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;

public class DeviceMain {
    public static void main(String[] args) {
        if (args.length > 0) {
            System.setProperty("standin.device.script", args[0]);
        }
        Result result = new JUnitCore().run(DeviceSession.class);
        for (Failure failure : result.getFailures()) {
            System.out.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }
}

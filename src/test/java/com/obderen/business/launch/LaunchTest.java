package com.obderen.business.launch;

import com.obderen.business.launch.ui.guide.GuideActivity;
import com.obderen.business.launch.ui.main.MainActivity;
import com.obderen.business.launch.ui.splash.SplashActivity;
import com.obderen.business.launch.ui.upgrade.GlobalUpgradeDialogActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.device.Device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {
    private Device device;

    @Before
    public void boot() {
        device = Device.boot();
    }

    @Test
    public void firstStartAgreesChoosesTasteAndReachesMain() {
        device.launch();
        assertTrue(device.texts().contains("同意"));
        device.tap("同意");
        device.settle(1500);
        assertEquals(GuideActivity.class, device.current().getClass());
        device.tap("女生");
        device.settle(1500);
        assertTrue(device.current() instanceof MainActivity || device.current() instanceof GlobalUpgradeDialogActivity);
    }

    @Test
    public void disagreeClosesTheApp() {
        device.launch();
        device.tap("不同意");
        assertTrue(device.current() == null || device.current().isFinishing());
    }
}

package com.obderen.component.text;

import com.obderen.component.text.config.TextConfig;
import com.obderen.component.text.config.TextPageStyle;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Night mode and the page theme as they are kept between starts. */
@RunWith(RobolectricTestRunner.class)
public class TextAgentTest {
    /**
     * The agent is one shared instance, so each test first resets its config.
     */
    private final TextAgent agent = TextAgent.getInstance();

    @Before
    public void setUp() {
        restart();
    }

    /** What a new start of the app has: nothing in memory, the stored preferences. */
    private void restart() {
        ReflectionHelpers.setField(agent, "mTextConfig", new TextConfig());
    }

    @Test
    public void nightModeKeepsTheDayThemeForLater() {
        // With nothing stored, the day theme is KRAFT at brightness 75.
        assertEquals(TextPageStyle.KRAFT, agent.getPageStyle());
        assertEquals(75, agent.getScreenBrightness());
        agent.setPageStyle(TextPageStyle.GREEN);
        // GREEN, set before NIGHT, is kept as the background style to return to.
        agent.setPageStyle(TextPageStyle.NIGHT);
        restart();
        assertTrue(agent.isNightMode());
        assertEquals(TextPageStyle.NIGHT, agent.getPageStyle());
        assertEquals(TextPageStyle.GREEN, agent.getBgPageStyle());
        // with nothing stored, night starts darker than day
        assertEquals(30, agent.getScreenBrightness());
        // Leaving night for a day theme clears night mode after a restart too.
        agent.setPageStyle(TextPageStyle.WHITE);
        restart();
        assertFalse(agent.isNightMode());
        assertEquals(TextPageStyle.WHITE, agent.getPageStyle());
    }
}

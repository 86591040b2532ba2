/*
 * Pins TranslateCH's text rules under Robolectric. Each test first starts a GameActivity, then
 * compares getText and the helper predicates against fixed strings, including the log line getText
 * writes under GameApp.
 */
package com.game.ch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.game.app.GameActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class TranslateCHTest {
    @Before
    public void startGame() {
        Robolectric.buildActivity(GameActivity.class).setup();
    }

    @Test
    public void getTextTranslatesLoadingAndDungeonAndLogsThem() {
        assertEquals("加载中 50%", TranslateCH.getText("Loading 50%"));
        assertEquals("地牢12", TranslateCH.getText("<b>Dungeon 12</b>"));

        // Expects the second GameApp entry to hold the second input, prefixed with GameApp and a
        // space.
        assertEquals("GameApp <b>Dungeon 12</b>", ShadowLog.getLogsForTag("GameApp").get(1).msg);
    }

    @Test
    public void getTextAppliesItsRulesInOrder() {
        final String sprite = "<sprite name=coin> Loading $5";
        // A sprite tag keeps the whole string unchanged even with Loading in it. In Loading Ver 2,
        // Loading is translated and Ver is kept, while a Ver line on its own becomes empty.
        assertEquals(sprite, TranslateCH.getText(sprite));
        assertEquals("加载中 Ver 2", TranslateCH.getText("Loading Ver 2"));
        assertEquals("", TranslateCH.getText("<i>Ver 0.11.2</i>"));
        assertEquals("地牢7", TranslateCH.getText("$Dungeon \n7"));
        assertEquals("Level 3", TranslateCH.getText("Level 3"));
        assertEquals("lvl:", TranslateCH.getText("Min level:"));
        assertEquals("Max level:", TranslateCH.getText("Max level:"));
    }

    @Test
    public void helpersTellChineseAndDigits() {
        // The empty string and digits alone count as true, as does Latin mixed with Chinese, so
        // only all-Latin Level is false here.
        assertTrue(TranslateCH.isCNChar(""));
        assertTrue(TranslateCH.isCNChar("123"));
        assertTrue(TranslateCH.isCNChar("Lv 3级"));
        assertFalse(TranslateCH.isCNChar("Level"));
        assertEquals(" 3级", TranslateCH.removeEn("<b>Lv</b> 3级"));
        assertTrue(TranslateCH.isNumber("Lv 3"));
        // A newline between the parts makes isNumber false where a space does not.
        assertFalse(TranslateCH.isNumber("Lv\n3"));
        assertEquals("Stage 4", TranslateCH.replaceHasNumber("Stage 4"));
    }
}

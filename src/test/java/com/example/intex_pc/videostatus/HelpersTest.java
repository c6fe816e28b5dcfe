/*
 * Unit checks for the CMN helpers and XmlPullParserHandler, run on the application context that
 * Host sets up before each test. Preferences must round-trip each type, give 0, 0L, "" or false
 * for missing names, and ignore a null context. rand_number must stay within both bounds, decode
 * must rebuild addresses without the port, network reads must return a body or nothing, and the
 * parser must split names, shorten counts and keep what was complete before broken input.
 */
package com.example.intex_pc.videostatus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class HelpersTest {
    Context context;

    @Before
    public void host() throws Exception {
        Host.setUp();
        context = Host.app();
    }

    /**
     * Wraps the given video elements in an XML prolog and a videos root, then parses the UTF-8
     * bytes.
     */
    List<VIDEO> parse(String videos) {
        String xml = "<?xml version=\"1.0\"?><videos>" + videos + "</videos>";
        return new XmlPullParserHandler().parse(new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8)));
    }

    @Test
    public void preferencesKeepEachTypeAndGiveDefaultsForMissingNamesOrNoContext() {
        CMN.saveint("i", 7, context);
        // 1L << 40 is 1099511627776, beyond the int range, so the read shows that all 64 bits are
        // kept.
        CMN.saveLong("l", 1L << 40, context);
        CMN.savestr("s", "Hindi", context);
        CMN.saveBool("b", true, context);
        assertEquals(7, CMN.getint("i", context));
        assertEquals(1L << 40, CMN.getLong("l", context));
        assertEquals("Hindi", CMN.getstr("s", context));
        assertTrue(CMN.getBool("b", context));
        CMN.removestr("s", context);
        assertEquals("", CMN.getstr("s", context));
        assertEquals(0, CMN.getint("missing", context));
        assertEquals(0L, CMN.getLong("missing", context));
        assertFalse(CMN.getBool("missing", context));
        // With a null context the save does nothing, so "s" still reads as "" after the earlier
        // removal, and the getters given null return their defaults.
        CMN.savestr("s", "lost", null);
        assertEquals("", CMN.getstr("s", context));
        assertEquals("", CMN.getstr("s", null));
        assertEquals(0, CMN.getint("i", null));
        // A key stored as an int is not converted when read as a string: the read throws
        // ClassCastException instead.
        assertThrows(ClassCastException.class, () -> CMN.getstr("i", context));
    }

    @Test
    public void randNumberStaysInsideBothBoundsAndRefusesReversedOnes() {
        // Two hundred draws between 1 and 3 must all land inside the bounds; equal bounds can only
        // return that value, and reversed bounds throw.
        for (int i = 0; i < 200; i++) {
            int n = CMN.rand_number(1, 3);
            assertTrue(n >= 1 && n <= 3);
        }
        assertEquals(5, CMN.rand_number(5, 5));
        assertThrows(IllegalArgumentException.class, () -> CMN.rand_number(3, 1));
    }

    @Test
    public void decodeRebuildsFromTheHostAloneQuotingThePath() {
        // The input has port 8443 and a bare space: decode gives http with no port and "%20",
        // decode_s does the same but keeps https, and text that is no URL or null gives null.
        String url = "https://localhost:8443/files/Dil Se.jpg?x=1";
        assertEquals("http://localhost/files/Dil%20Se.jpg?x=1", CMN.decode(url).toString());
        assertEquals("https://localhost/files/Dil%20Se.jpg?x=1", CMN.decode_s(url).toString());
        assertNull(CMN.decode("no url"));
        assertNull(CMN.decode_s(null));
    }

    @Test
    public void netReadsGiveTheBodyOrNothing() throws Exception {
        // The body comes back whole, trailing newline included, and a missing file gives "" rather
        // than null.
        String apps = CMN.NET_Data("http://localhost/files/moreapps.json");
        assertTrue(apps.startsWith("[") && apps.endsWith("]\n"));
        assertEquals("", CMN.NET_Data("http://localhost/files/missing.json"));
        // The search feed stream parses to four videos, try-with-resources closes it, and a
        // missing page gives a null stream.
        try (InputStream feed = CMN.NET_Data_Input_stream("https://localhost/search_v2.php?search=Sad&category=SEARCH", context)) {
            assertEquals(4, new XmlPullParserHandler().parse(feed).size());
        }
        assertNull(CMN.NET_Data_Input_stream("https://localhost/missing.php", context));
    }

    @Test
    public void parserSplitsNamesAtTheLastDotAndShortensLargeCounts() {
        // Worked example: "my.clip.mp4" splits at its last dot into name "my.clip", the download
        // name adds "_" and id 7 before ".mp4", and the video and image are the location plus the
        // full name or plus the name and ".jpg". 1234 becomes "1.2 K" and 2500000 becomes "2.5 M".
        // The second entry has no dot, so its name and download name are ""; 1000 stays "1000",
        // and "many" gives "".
        List<VIDEO> videos = parse("<video><id>7</id><name>my.clip.mp4</name><location>https://h/f/</location>"
                + "<likes>1234</likes><dislikes>2500000</dislikes></video>"
                + "<video><id>8</id><name>noext</name><likes>1000</likes><dislikes>many</dislikes></video>");
        VIDEO clip = videos.get(0);
        assertEquals("my.clip", clip.name);
        assertEquals("my.clip.mp4", clip.name_withext);
        assertEquals("my.clip_7.mp4", clip.downloaded_name_with_id_ext);
        assertEquals("https://h/f/my.clip.mp4", clip.video);
        assertEquals("https://h/f/my.clip.jpg", clip.image);
        assertEquals("1.2 K", clip.likes);
        assertEquals("2.5 M", clip.dislikes);
        VIDEO plain = videos.get(1);
        assertEquals("", plain.name);
        assertEquals("", plain.downloaded_name_with_id_ext);
        assertEquals("1000", plain.likes);
        assertEquals("", plain.dislikes);
    }

    @Test
    public void parserKeepsWhatWasCompleteBeforeBrokenInput() {
        // The second video never closes, so only the first, complete one is returned.
        assertEquals(1, parse("<video><id>1</id><name>a.mp4</name></video><video><id>2</id>").size());
        // No stream (a failed read) throws, which the lists take for a network failure.
        assertThrows(IllegalArgumentException.class, () -> new XmlPullParserHandler().parse(null));
    }
}

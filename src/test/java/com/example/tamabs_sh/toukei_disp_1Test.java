/*
 * Drives the game list screen toukei_disp_1 under Robolectric, using .bsc files written into a
 * temporary folder. It checks the list's rows, totals, filters, sorting, paging and toasts, and
 * the frame and graph screens the list starts. Each test resets the UserSetting singleton and aims
 * c_file_path at the temporary folder, then may change settings fields before start(). Each
 * start() builds a new activity, so the results reflect the fields as they stand at that moment.
 * Some tests read a relative "samples" folder instead.
 */
package com.example.tamabs_sh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class toukei_disp_1Test {
    /**
     * The folder is deleted after each test, so files never carry over from one test to the next.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    private UserSetting gl;

    @Before
    public void setUp() throws Exception {
        // The settings singleton outlives a test: each test starts from the saved settings.
        Field instance = UserSetting.class.getDeclaredField("instance");
        instance.setAccessible(true);
        // Setting the static field to null makes the next getInstance read the preferences again.
        instance.set(null, null);
        gl = UserSetting.getInstance(RuntimeEnvironment.getApplication());
        // This has to come after getInstance, because the new instance starts with c_file_path
        // empty.
        gl.c_file_path = tmp.getRoot().getPath();
    }

    /**
     * Each file is the header, then one game per line, with a newline after every line.
     */
    private void bsc(String name, String header, String... games) throws IOException {
        String text = header + "\n" + String.join("\n", games) + "\n";
        Files.write(new File(tmp.getRoot(), name).toPath(), text.getBytes(StandardCharsets.UTF_8));
    }

    // A game line: the score, the first throw, then twenty throws like the second; a throw is given
    // as "ball,spat,position,style".
    private static String game(int score, String first, String rest) {
        // The line has 1 + 7 × 21 = 148 fields. For example, game(101, "1,10,15,1", ...) begins
        // "101,1,10,15,0,1,0,0".
        return score + "," + seven(first) + ("," + seven(rest)).repeat(20);
    }

    private static String seven(String throw4) {
        String[] f = throw4.split(",", -1);
        // Fields 3, 5 and 6 are filled with 0. frame_list reads only fields i, i+1, i+2 and i+4 of
        // a throw.
        return f[0] + "," + f[1] + "," + f[2] + ",0," + f[3] + ",0,0";
    }

    private void two_files() throws IOException {
        // Header field 10 is the game count: three games here, and one in the second file. Fields
        // 4 and 5 appear as the lanes "01,02", and field 7 appears in the feet column.
        bsc("2026120101.bsc", "BSC_V_01.001,駅前ボウル,2026/12/01,01,1,2,0,39,0,0,3",
                game(101, "1,10,15,1", "1,10,15,1"),
                game(102, "2,20,25,2", "1,10,15,1"),
                game(103, "2,20,25,2", "2,20,25,2"));
        // This file's only game has a blank first throw, which the ball, position and style
        // filters below depend on.
        bsc("2026120201.bsc", "BSC_V_01.001,湖畔レーン,2026/12/02,01,3,4,0,42,0,0,1",
                game(201, ",,,", "1,10,15,1"));
    }

    private static toukei_disp_1 start() {
        // setup() runs create, start and resume, so the list is already filled when the activity
        // is returned.
        return Robolectric.buildActivity(toukei_disp_1.class).setup().get();
    }

    private static List<String> rows(Activity a, int list_id) {
        ListView list = a.findViewById(list_id);
        List<String> rows = new ArrayList<String>();
        for (int i = 0; i < list.getCount(); i++) {
            rows.add((String) list.getItemAtPosition(i));
        }
        return rows;
    }

    // the scores of the listed games, in list order
    private static List<String> scores() {
        List<String> scores = new ArrayList<String>();
        for (String row : rows(start(), R.id.lv_s_game_list)) {
            // "|" is escaped because split takes a regex. Field 5 is the score, and rows with
            // fewer fields, such as the blank row and the summary, are skipped.
            String[] temps = row.split("\\|");
            if (temps.length > 5) {
                scores.add(temps[5].trim());
            }
        }
        return scores;
    }

    private static void press(Activity a, int text) {
        ArrayList<View> found = new ArrayList<View>();
        // Finds views whose text matches the string resource and clicks the first one. The test
        // fails here if no view is found.
        a.getWindow().getDecorView().findViewsWithText(found, a.getString(text), View.FIND_VIEWS_WITH_TEXT);
        found.get(0).performClick();
    }

    @Test
    public void list_numbers_the_games_of_every_file_then_sums_them() throws IOException {
        // The header counts two games: the third line is not read.
        bsc("2026120101.bsc", "BSC_V_01.001,駅前ボウル,2026/12/01,01,1,2,0,39,0,0,2",
                game(101, "1,10,15,1", "1,10,15,1"), game(102, "2,20,25,2", "1,10,15,1"),
                game(103, "2,20,25,2", "2,20,25,2"));
        // The game of 300 in this file appears neither in the rows nor in the totals, even though
        // the file's only header difference is the first field.
        bsc("2026120102.bsc", "BSC_V_09.999,駅前ボウル,2026/12/01,02,1,2,0,39,0,0,1",
                game(300, "1,10,15,1", "1,10,15,1"));
        // A blank second lane shows as "03    " in the lanes column.
        bsc("2026120201.bsc", "BSC_V_01.001,湖畔レーン,2026/12/02,01,3,,0,42,0,0,1",
                game(201, ",,,", "3,20,25,1"));
        List<String> rows = rows(start(), R.id.lv_s_game_list);
        assertEquals("   1 | 2026/12/01 | 01 | 39 |   1 |   101 | 1          | 10 | 15 |  21 | 01,02 | 駅前ボウル     ",
                rows.get(0));
        // A game thrown with several balls lists them in order of first use, so game 102 shows
        // "2,1".
        assertEquals("   2 | 2026/12/01 | 01 | 39 |   2 |   102 | 2,1        | 10 | 15 |  20 | 01,02 | 駅前ボウル     ",
                rows.get(1));
        assertEquals("   3 | 2026/12/02 | 01 | 42 |   1 |   201 | 3          | 20 | 25 |  20 | 03    | 湖畔レーン     ",
                rows.get(2));
        // Three games summing 101 + 102 + 201 = 404 give an average of 404 / 3 = 134.67, which is
        // shown as 134. A row of one space follows.
        assertEquals(List.of("", "ゲーム数 :  3  アベレージ : 134  スコア合計 ：  404", " "), rows.subList(3, rows.size()));
    }

    @Test
    public void games_without_balls_or_spat_and_position_still_list() throws IOException {
        bsc("2026120101.bsc", "BSC_V_01.001,駅前ボウル,2026/12/01,01,1,2,0,39,0,0,2",
                game(150, ",10,15,1", ",10,15,1"), game(160, "1,,,1", "1,10,,1"));
        List<String> rows = rows(start(), R.id.lv_s_game_list);
        // A game with no ball numbers leaves the ball column blank.
        assertEquals("   1 | 2026/12/01 | 01 | 39 |   1 |   150 |            | 10 | 15 |  21 | 01,02 | 駅前ボウル     ",
                rows.get(0));
        // Blank spat and position fields give zeros in those columns instead of an error.
        assertEquals("   2 | 2026/12/01 | 01 | 39 |   2 |   160 | 1          |  0 |  0 |   0 | 01,02 | 駅前ボウル     ",
                rows.get(1));
    }

    @Test
    public void missing_folder_or_file_toasts_and_no_passing_game_says_so() throws IOException {
        // Both an empty folder and a missing folder produce the same toast.
        start();
        assertEquals("ファイルが存在しません。", ShadowToast.getTextOfLatestToast());
        gl.c_file_path = new File(tmp.getRoot(), "none").getPath();
        start();
        assertEquals("ファイルが存在しません。", ShadowToast.getTextOfLatestToast());
        gl.c_file_path = tmp.getRoot().getPath();
        two_files();
        // a file that can't be opened is reported; the others are listed
        Files.createSymbolicLink(new File(tmp.getRoot(), "2026120301.bsc").toPath(), new File(tmp.getRoot(), "gone").toPath());
        assertEquals(List.of("101", "102", "103", "201"), scores());
        assertEquals("ＳＤカードへ読込エラー（FileNotFoundException）", ShadowToast.getTextOfLatestToast());
        gl.s_key1_basyo = "市民";
        // When no game passes the filters, the list holds just one message row.
        assertEquals(List.of("対象となるゲームが存在しません。 "), rows(start(), R.id.lv_s_game_list));
    }

    @Test
    public void filters_keep_only_the_games_that_match() throws IOException {
        two_files();
        assertEquals(List.of("101", "102", "103", "201"), scores());
        // Part of the venue name is enough to keep the first file's games.
        gl.s_key1_basyo = "駅前";
        assertEquals(List.of("101", "102", "103"), scores());
        gl.s_key1_basyo = "";
        // The from-date and to-date limits both include the date they name.
        gl.s_key1_hidukeFm = "2026/12/02";
        assertEquals(List.of("201"), scores());
        gl.s_key1_hidukeFm = "";
        gl.s_key1_hidukeTo = "2026/12/01";
        assertEquals(List.of("101", "102", "103"), scores());
        gl.s_key1_hidukeTo = "";
        // Either lane of a file can match: "4" is the second file's second lane, and "1" is the
        // first file's first lane.
        gl.s_key1_lane = "4";
        assertEquals(List.of("201"), scores());
        gl.s_key1_lane = "1";
        assertEquals(List.of("101", "102", "103"), scores());
        gl.s_key1_lane = "";
        gl.s_key1_feet = "42";
        assertEquals(List.of("201"), scores());
        gl.s_key1_feet = "";
        gl.s_key1_gameFm = "2";
        gl.s_key1_gameTo = "2";
        assertEquals(List.of("102"), scores());
        gl.s_key1_gameFm = "";
        gl.s_key1_gameTo = "";
        // any throw (mode 0), then every throw
        gl.s_key1_spat = "20";
        // Spat 20 appears in game 102's first throw and in every throw of game 103.
        assertEquals(List.of("102", "103"), scores());
        gl.s_key1_spat_fukumu = 1;
        assertEquals(List.of("103"), scores());
        gl.s_key1_spat = "";
        gl.s_key1_pos = "15";
        // Position 15 is in every throw of games 101 and 201 except 201's blank first throw, and
        // in every throw but the first of game 102.
        assertEquals(List.of("101", "102", "201"), scores());
        gl.s_key1_pos_fukumu = 1;
        // Unlike style, the blank first throw does not drop game 201 when every throw must match.
        assertEquals(List.of("101", "201"), scores());
        gl.s_key1_pos = "";
        gl.s_key1_ballno = 2;
        // Ball 2 is game 102's first throw and all of game 103's throws.
        assertEquals(List.of("102", "103"), scores());
        gl.s_key1_ball_fukumu = 1;
        assertEquals(List.of("103"), scores());
        gl.s_key1_ballno = 0;
        gl.s_key1_style = 1;
        assertEquals(List.of("101", "102", "201"), scores());
        // every throw: a game whose first throw has no style is left out too
        gl.s_key1_style_fukumu = 1;
        assertEquals(List.of("101"), scores());
    }

    @Test
    public void sort_orders_by_the_chosen_key() throws IOException {
        two_files();
        gl.s_key1_sort = 1;
        // With key 1, sort_list 1 gives exactly the reverse of sort_list 0.
        gl.s_key1_sort_list = 1;
        assertEquals(List.of("201", "103", "102", "101"), scores());
        gl.s_key1_sort_list = 0;
        assertEquals(List.of("101", "102", "103", "201"), scores());
        gl.s_key1_sort = 2;
        // Key 2 orders the games 101, 102, 201, 103.
        assertEquals(List.of("101", "102", "201", "103"), scores());
        gl.s_key1_sort = 3;
        gl.s_key1_sort_list = 1;
        assertEquals(List.of("103", "201", "102", "101"), scores());
    }

    @Test
    public void tapping_a_game_opens_its_frames() {
        // A relative folder of sample files holding seven games, with 168 listed first.
        gl.c_file_path = "samples";
        gl.bo[1].c_bo_disp = "ウレタン";
        toukei_disp_1 a = start();
        ListView list = a.findViewById(R.id.lv_s_game_list);
        // the blank row and the summary start nothing
        list.performItemClick(null, 7, 7);
        list.performItemClick(null, 8, 8);
        assertNull(shadowOf(a).getNextStartedActivity());
        list.performItemClick(null, 0, 0);
        Intent intent = shadowOf(a).getNextStartedActivity();
        // The extra carries mode "2", the folder and the file name, each followed by a newline.
        assertEquals("2\nsamples\n2026120101.bsc\n", intent.getStringExtra(toukei_disp_1.EXTRA_DATA));
        List<String> frames = rows(Robolectric.buildActivity(frame_list.class, intent).setup().get(), R.id.lv_frame_list);
        assertEquals("2026/12/01 | 01 | 駅前ボウル | 5,6", frames.get(0));
        assertEquals("G1 : 168", frames.get(1));
        // Ball 2 was renamed above, so its name fills the four-character ball column.
        assertEquals(" 1 | ウレタン 10 25 2 | 1    10 20 2", frames.get(2));
        // Row 1 is G1, rows 2 to 11 are its frames, and row 11 is its tenth frame.
        assertEquals("10 | 3    15 25 2 | 1    20 20 1 | 1    20 15 1", frames.get(11));
        assertEquals("G2 : 192", frames.get(12));
        // an open tenth frame: its third throw is left blank
        assertEquals("10 | 3    10 20 2 | 1    20 20 2 |             ", frames.get(33));
        // One header row plus three games of eleven rows each makes 34.
        assertEquals(34, frames.size());
    }

    @Test
    public void frame_list_shows_the_read_error_of_a_missing_file() {
        Intent intent = new Intent().putExtra(toukei_disp_1.EXTRA_DATA, "2\nsamples\n2026010101.bsc\n");
        Activity a = Robolectric.buildActivity(frame_list.class, intent).setup().get();
        // A missing file gives exactly one row, the error row.
        assertEquals(List.of("ＳＤカードへ読込エラー（FileNotFoundException）"), rows(a, R.id.lv_frame_list));
    }

    // Presses the graph button and draws the graph screen it opens.
    private Bitmap graph(String extra) {
        toukei_disp_1 a = start();
        press(a, R.string.bn_graf);
        Intent intent = shadowOf(a).getNextStartedActivity();
        assertEquals(extra, intent.getStringExtra(toukei_disp_1.EXTRA_DATA));
        Activity g = Robolectric.buildActivity(graf_disp_1.class, intent).setup().get();
        // The content view's only child is graf_view.
        View v = ((ViewGroup) g.findViewById(android.R.id.content)).getChildAt(0);
        // The bitmap takes the size the view was laid out with during setup.
        Bitmap bitmap = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        v.draw(new Canvas(bitmap));
        return bitmap;
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void graph_button_plots_the_listed_scores() {
        gl.c_file_path = "samples";
        // Rows 0 to 6 are the seven games; the blank row and the summary after them are left out.
        String rows = String.join("\n", rows(start(), R.id.lv_s_game_list).subList(0, 7)) + "\n";
        Bitmap bitmap = graph("1\n" + rows);
        int[] scores = {168, 192, 145, 210, 177, 156, 188};
        for (int i = 0; i < scores.length; i++) {
            // Seven scores give a divisor of 7 + 1 = 8, so the first point sits at 0.2 of the
            // width. For 168, y = 0.9 − 0.8 × 168 / 300 = 0.452 of the height.
            int x = (int) (bitmap.getWidth() * (0.1f + 0.8f * (i + 1) / 8));
            int y = (int) (bitmap.getHeight() * (0.9f - 0.8f * scores[i] / 300));
            // The red circles are drawn after the blue lines, so each point's centre pixel is red.
            assertEquals("score " + scores[i], Color.RED, bitmap.getPixel(x, y));
        }
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void graph_of_an_empty_list_draws_just_the_axes() {
        // With no files, the list screen sends "null" as its only row. graf_disp_1 skips that row
        // because it has no score field, so no points are drawn.
        Bitmap bitmap = graph("1\nnull");
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        for (int pixel : pixels) {
            // Only white or pixels whose red and green parts are equal may appear, which rules out
            // any red point.
            assertTrue(pixel == Color.WHITE || Color.red(pixel) == Color.green(pixel));
        }
        // The x axis runs along 0.9 of the height.
        assertEquals(Color.BLACK, bitmap.getPixel(bitmap.getWidth() / 2, (int) (bitmap.getHeight() * 0.9f)));
    }

    @Test
    public void next_and_previous_page_by_the_scroll_setting() {
        gl.c_file_path = "samples";
        gl.env_scroll_size_toukei_1 = 2;
        toukei_disp_1 a = start();
        ListView list = a.findViewById(R.id.lv_s_game_list);
        // The first visible position moves by two per press (0, 2, 4, 2, 0) and stays at 0 when
        // previous is pressed at the top.
        int[] expected = {2, 4, 2, 0, 0};
        int[] pressed = {R.string.bn_next, R.string.bn_next, R.string.bn_previous, R.string.bn_previous, R.string.bn_previous};
        for (int i = 0; i < pressed.length; i++) {
            press(a, pressed[i]);
            // The main looper is run until idle, so the queued scroll takes effect before the
            // position is checked.
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(expected[i], list.getFirstVisiblePosition());
        }
    }

    @Test
    public void return_closes_the_screen() {
        toukei_disp_1 a = start();
        press(a, R.string.bn_return_list);
        assertTrue(a.isFinishing());
    }
}

/*
 * Holds the app's settings as public fields of one process-wide instance. The instance reads them
 * from the default SharedPreferences the first time getInstance is called and does not read them
 * again after that. The list, frame and graph screens share this instance. Callers read and assign
 * its fields directly, and the screens use the filter fields (s_key1_*), the sort choice, the
 * display sizes and each ball's display name.
 */
package com.example.tamabs_sh;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

// The app's settings, loaded once from the default SharedPreferences, each under its field's name.
// The defaults filter nothing and sort by date and section, ascending.
public class UserSetting {
    // the number of registered balls; a .bsc ball number is 1 to this
    public static final int BALL_MAX = 20;
    /**
     * Created on first use. The tests set this field back to null through reflection so that the
     * next getInstance reads the preferences again.
     */
    private static UserSetting instance;

    public String env_default_folder;
    /**
     * The folder the game list reads its .bsc files from. It is empty by default, and the tests
     * point it at a temporary folder.
     */
    public String c_file_path;
    public int env_text_size_toukei_1;
    public int env_takasa_size_toukei_1;
    public int env_scroll_size_toukei_1;

    /**
     * Used together with s_key1_sort_list, where 0 sorts ascending and 1 sorts descending.
     */
    public int s_key1_sort;
    public int s_key1_sort_list;
    public String s_key1_basyo;
    public String s_key1_hidukeFm;
    public String s_key1_hidukeTo;
    public String s_key1_lane;
    public String s_key1_feet;
    public String s_key1_gameFm;
    public String s_key1_gameTo;
    public String s_key1_spat;
    /**
     * Each *_fukumu value is a mode for its filter. With 0 a game is kept if any throw matches,
     * and with 1 every throw must match.
     */
    public int s_key1_spat_fukumu;
    public String s_key1_pos;
    public int s_key1_pos_fukumu;
    /**
     * With 0 no ball filter is applied. Otherwise this is a ball number from 1 to BALL_MAX.
     */
    public int s_key1_ballno;
    public int s_key1_ball_fukumu;
    public int s_key1_style;
    public int s_key1_style_fukumu;

    /**
     * Only the array length of gm[1] is read: frame_list uses it as the count of throws in a game,
     * which is 21.
     */
    public game_set[] gm = {new game_set(), new game_set()};
    /**
     * Index b holds ball number b + 1, so ball n is found at bo[n - 1].
     */
    public ball_set[] bo = new ball_set[BALL_MAX];

    public static class game_set {
        // one entry a throw: frames 1-9 two each, frame 10 three
        public String[] c_et_ballno = new String[21];
    }

    public static class ball_set {
        public String c_bo_disp;
    }

    /**
     * The method is synchronized, so two first calls at the same time still create one instance.
     * Later calls ignore their context.
     */
    public static synchronized UserSetting getInstance(Context context) {
        if (instance == null) {
            instance = new UserSetting(context);
        }
        return instance;
    }

    /**
     * Every field is read once, here. A key that was never saved takes the default written beside
     * it.
     */
    private UserSetting(Context context) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        env_default_folder = sp.getString("env_default_folder", context.getExternalFilesDir(null).getPath());
        c_file_path = sp.getString("c_file_path", "");
        env_text_size_toukei_1 = sp.getInt("env_text_size_toukei_1", 12);
        env_takasa_size_toukei_1 = sp.getInt("env_takasa_size_toukei_1", 60);
        env_scroll_size_toukei_1 = sp.getInt("env_scroll_size_toukei_1", 10);

        s_key1_sort = sp.getInt("s_key1_sort", 0);
        s_key1_sort_list = sp.getInt("s_key1_sort_list", 0);
        s_key1_basyo = sp.getString("s_key1_basyo", "");
        s_key1_hidukeFm = sp.getString("s_key1_hidukeFm", "");
        s_key1_hidukeTo = sp.getString("s_key1_hidukeTo", "");
        s_key1_lane = sp.getString("s_key1_lane", "");
        s_key1_feet = sp.getString("s_key1_feet", "");
        s_key1_gameFm = sp.getString("s_key1_gameFm", "");
        s_key1_gameTo = sp.getString("s_key1_gameTo", "");
        s_key1_spat = sp.getString("s_key1_spat", "");
        s_key1_spat_fukumu = sp.getInt("s_key1_spat_fukumu", 0);
        s_key1_pos = sp.getString("s_key1_pos", "");
        s_key1_pos_fukumu = sp.getInt("s_key1_pos_fukumu", 0);
        s_key1_ballno = sp.getInt("s_key1_ballno", 0);
        s_key1_ball_fukumu = sp.getInt("s_key1_ball_fukumu", 0);
        s_key1_style = sp.getInt("s_key1_style", 0);
        s_key1_style_fukumu = sp.getInt("s_key1_style_fukumu", 0);

        // an unnamed ball shows its number
        for (int b = 0; b < BALL_MAX; b++) {
            bo[b] = new ball_set();
            // The keys run from c_bo_disp1 to c_bo_disp20. For example, ball 3 is read under the
            // key c_bo_disp3 and falls back to "3".
            bo[b].c_bo_disp = sp.getString("c_bo_disp" + (b + 1), String.valueOf(b + 1));
        }
    }
}

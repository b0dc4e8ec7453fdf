/*
 * Reads every .bsc score file in the configured folder, keeps the games that pass the search keys
 * held in gl, and shows them as numbered fixed-width rows in a ListView, followed by a totals
 * line. onCreate wires up the list and reaches gl_To_dis_set through game_ini. gl_To_dis_set lists
 * and sorts the files and calls g_bsc_read on each one to get the matching rows. It then prefixes
 * each row with a sort key, sorts, numbers and joins the rows into disp_data_list. The row layout
 * built in g_bsc_read is split on '|' by both the sort step and the tap handler, so its column
 * order must stay in step with them. Tapping a row opens frame_list on that game's file, and the
 * graph button sends disp_data_list to graf_disp_1.
 */
package com.example.tamabs_sh;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class toukei_disp_1 extends AppCompatActivity {
    /**
     * Intent extra key for the text payload sent to both frame_list and graf_disp_1. The payload's
     * first line is a mode digit: "2" from a tapped row, "1" from the graph button.
     */
    public static final String EXTRA_DATA = "com.example.testactivitytrasdata.DATA";
    /**
     * Settings object from UserSetting.getInstance. Its folder paths, search keys, sort choices
     * and text sizes drive both which games are listed and how the rows look.
     */
    private UserSetting gl;

    /**
     * Numbered rows joined with newlines, rebuilt by gl_To_dis_set and passed to the graph screen.
     * It is assigned only when at least one .bsc file was found.
     */
    String disp_data_list;
    int list_line_max = 10;
    List<String> list_disp;
    int list_pos;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        setContentView(R.layout.toukei_disp_1);

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        gl = UserSetting.getInstance(getApplicationContext());
        ListView DTList = findViewById(R.id.lv_s_game_list);
        DTList.setDivider(new ColorDrawable(Color.TRANSPARENT));
        DTList.setDividerHeight(0);
        // Tapping a game row opens that game's file. A row reads "   N | date | section | ...", so
        // after splitting on '|' index 1 is the date and index 2 the section.
        DTList.setOnItemClickListener(new ListView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                ListView lvData = findViewById(R.id.lv_s_game_list);
                String itemValue    = (String) lvData.getItemAtPosition(position);
                String[] dt_disp = itemValue.split("\\|");
                String c_date = "";
                // The blank row and the totals row contain no '|', so they split to a single
                // element and are ignored here.
                if (dt_disp.length >= 3 ) {
                    // yyyymmdd plus the two-digit game section form the file name
                    c_date = dt_disp[1].trim().substring(0, 4)
                            + dt_disp[1].trim().substring(5, 7)
                            + dt_disp[1].trim().substring(8, 10) +
                            dt_disp[2].trim();
                } else {
                    return;
                }
                // The name must be exactly ten characters: the eight date digits plus a
                // two-character section. Anything else is not opened.
                if (c_date.length() != 10 || common.suuti_check(c_date) == false) {
                    return;
                }

                Intent intent = new Intent(toukei_disp_1.this, frame_list.class);
                // The payload lines are "2", the folder (chosen the same way as in gl_To_dis_set,
                // so it matches the listed files), and the file name, each ending with a newline.
                intent.putExtra(EXTRA_DATA, "2" +"\n" +  (gl.c_file_path.length() == 0 ? gl.env_default_folder : gl.c_file_path) + "\n" + c_date + ".bsc" + "\n");
                startActivity(intent);
            }
        });
        TextView tl_disp = findViewById(R.id.tw_s_game_tl);
        // The header uses the same size and monospaced face as the rows, so its labels line up
        // over the columns.
        tl_disp.setTextSize(gl.env_text_size_toukei_1);
        tl_disp.setTypeface(Typeface.create(Typeface.MONOSPACE, Typeface.NORMAL));
        game_ini();
    }
    /**
     * Builds the list once, on creation, by delegating to gl_To_dis_set.
     */
    public void game_ini() {
        gl_To_dis_set();
    }

    public void bn_graf_onClick(View v)
    {
        Intent intent = new Intent(toukei_disp_1.this, graf_disp_1.class);
        // Sends mode "1" followed by the numbered rows from the last gl_To_dis_set.
        intent.putExtra(EXTRA_DATA, "1" +"\n" + disp_data_list  );
        startActivity(intent);
    }
    public void bn_next_onClick(View v)
    {
        ListView DTList = findViewById(R.id.lv_s_game_list);
        // Scrolls down by gl.env_scroll_size_toukei_1 rows, counted from the first visible row.
        int ListPos = DTList.getFirstVisiblePosition() + gl.env_scroll_size_toukei_1;
        DTList.setSelection(ListPos);
    }

    public void bn_previous_onClick(View v)
    {
        ListView DTList = findViewById(R.id.lv_s_game_list);
        int ListPos = DTList.getFirstVisiblePosition() ;
        // Scrolls up by the same step but stops at row 0 rather than going to a negative position.
        if((ListPos - gl.env_scroll_size_toukei_1) < 0){ DTList.setSelection(0); }
        else                           { DTList.setSelection(ListPos- gl.env_scroll_size_toukei_1); }
    }

    public void bn_return_list_onClick(View v) {
        finish();
    }

    /**
     * Builds every list row from scratch. It resolves the folder, collects .bsc names, and gathers
     * matching rows from g_bsc_read for each file. Each row gets a sort key before the ';', and
     * the key is removed after sorting. The rows, a blank line and a totals line are joined into
     * disp_m, and disp_m is split back into the adapter one line per row.
     */
    public void gl_To_dis_set() {
        this.list_disp  = new ArrayList<String>();
        this.list_pos = 0;
        String  disp_m = "";
        int g_pos = 0;

        // Accepts only entries that are not directories and whose whole name is at least one
        // character followed by ".bsc".
        FilenameFilter filenameFilter = new FilenameFilter() {
            @Override
            public boolean accept(File dir, String filename) {
                File file = new File(dir + "/" + filename);
                return ((file.isDirectory() == false) && filename.matches(".+\\.bsc") );
            }
        };

        String c_path_bsc;
        // An empty c_file_path falls back to env_default_folder. The tap handler makes the same
        // choice.
        if (gl.c_file_path.length() == 0) {
            c_path_bsc = gl.env_default_folder;
        } else {
            c_path_bsc = gl.c_file_path;
        }
        File files[] = new File(c_path_bsc).listFiles(filenameFilter);
        // A folder that is missing or can't be read holds no files.
        if (files == null) { files = new File[0]; }
        ArrayList<String> fileNames = new ArrayList<String>();
        for(File file : files) {
            fileNames.add(file.getName());
        }
        // Files are read in name order. This only decides the order in which rows and error toasts
        // are produced; the final order comes from the sort below.
        Collections.sort(fileNames);
        // With no .bsc files only a toast is shown. disp_m stays empty and splits to one empty
        // string, so the list shows a single blank row.
        if(fileNames.size() == 0) {
            Toast.makeText(this, "ファイルが存在しません。", Toast.LENGTH_SHORT).show();
        } else {

            List<String> scoreList = new ArrayList<String>();
            int g_score = 0;
            int g_total = 0;
            for(int fi = 0; fi < fileNames.size(); fi++) {
                List<String> scores =  g_bsc_read( c_path_bsc,  fileNames.get(fi));
                for(int s = 0; s < scores.size(); s++) {
                    String[] temps = scores.get(s).split("\\|");
                    // A read error comes back as a message row without columns: it is shown, not listed.
                    if (temps.length == 1) {
                        Toast.makeText(this, scores.get(s), Toast.LENGTH_SHORT).show();
                        continue;
                    }
                    // Column 4 of a row is its score. It is added to the total for every listed
                    // game, whatever the sort key.
                    g_score = Integer.parseInt( temps[4].trim());
                    g_total = g_total + g_score;
                    // sort key prefix, separated from the line by ';'
                    String l_sort_key = "";
                    // Column 0 is the date and column 1 the section. Keys 1 to 3 put score, top
                    // spat or top position first, zero-padded so a string sort orders them as
                    // numbers: a score of 95 gives "095", which sorts before "180". Equal values
                    // then fall back to date and section.
                    switch ( gl.s_key1_sort) {
                        case 0:
                            l_sort_key = temps[0] + temps[1] + ";" ;
                            break ;
                        case 1:
                            g_score = Integer.parseInt( temps[4].trim());
                            l_sort_key = String.format("%03d",g_score) +  temps[0] + temps[1] + ";" ;
                            break ;
                        case 2:
                            g_score = Integer.parseInt( temps[6].trim());
                            l_sort_key = String.format("%02d",g_score) +  temps[0] + temps[1] + ";" ;
                            break ;
                        case 3:
                            g_score = Integer.parseInt( temps[7].trim());
                            l_sort_key = String.format("%02d",g_score) +  temps[0] + temps[1] + ";" ;
                            break ;
                        default :
                            l_sort_key = temps[0] + temps[1] + ";" ;
                            break ;
                    }
                    scoreList.add(l_sort_key  + scores.get(s));
                }
            }
            // Sorts ascending on key plus row; s_key1_sort_list set to 1 turns this into
            // descending order.
            Collections.sort(scoreList);
            if (gl.s_key1_sort_list == 1) {
                Collections.reverse(scoreList);
            }
            disp_data_list = "";
            for(int s = 0; s < scoreList.size(); s++) {
                // Drops the key at the first ';' and numbers the rows from 1 in sorted order. The
                // number is padded to four places so the '|' columns stay aligned.
                String[] temps = scoreList.get(s).split(";");
                g_pos ++;
                disp_m = String.format("%4d", g_pos) + " | "  + temps[1] + "\n";
                this.list_disp.add(disp_m);
                disp_data_list = disp_data_list + disp_m;
            }
            if (disp_data_list.length() != 0) {
                // g_pos is at least 1 here, because a non-empty disp_data_list holds at least one
                // row. The average uses integer division: a total of 481 over 3 games gives 160.
                int tot_avr = g_total/ g_pos;
                disp_m = disp_data_list + "\n"
                        +  String.format("ゲーム数 : %2d  アベレージ : %3d  スコア合計 ：  %3d\n", g_pos, tot_avr, g_total) + " \n";
            } else {
                // Reached when files exist but no game passed the search keys.
                disp_m =  "対象となるゲームが存在しません。 \n";
            }
        }
        ListView list = findViewById(R.id.lv_s_game_list);
        // Each line becomes one list row. Limit 0 drops trailing empty strings, but the line
        // holding a single space after the totals is not empty and still forms a row.
        String[] c_dtas = disp_m.split("\n",0);
        // Every row gets the configured text size, a fixed height and a monospaced face so the
        // fixed-width columns line up. Both minimum heights are zeroed so that a configured height
        // below the stock row layout's minimum still takes effect.
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this , android.R.layout.simple_list_item_1 ) {
            @Override
            public View getView( int position, View convertView, ViewGroup parent) {
                TextView textView = (TextView)super.getView(position, convertView, parent);
                textView.setTextSize(gl.env_text_size_toukei_1);
                textView.setMinHeight(0);
                textView.setMinimumHeight(0);
                textView.setHeight(gl.env_takasa_size_toukei_1);
                textView.setTypeface(Typeface.create(Typeface.MONOSPACE, Typeface.NORMAL));
                return textView;
            }
        };
        for ( int i=0; i<c_dtas.length; i++ ) {
            adapter.add(c_dtas[i]);
        }
        list.setAdapter(adapter);
    }

    /**
     * Reads one .bsc file and returns its games that pass the search keys, formatted as display
     * rows. The first line is a comma-separated header tested against the keys, and any failed
     * test returns the empty list, which drops the whole file. Each later line is one game: its
     * throws are summarised, filtered by game number, spat, position, ball and style, and
     * formatted when it passes. On a read error the list ends with a message string containing no
     * '|'.
     */
    public List<String> g_bsc_read(String c_path_bsc, String c_file_bsc) {
        List<String> bscLines = new ArrayList<String>();

        String filebsc = c_path_bsc + "/" + c_file_bsc;
        File fileb = new File(filebsc);
        int r_game_cnt = 0;
        int r_game_no = 0;
        String r_file_ver       = "";
        String r_game_day      = "";
        String r_game_basyo    = "";
        String r_game_kbn      = "";
        String r_game_lane_bef = "";
        String r_game_lane_aft = "";
        String r_game_fuzi     = "";

        try(FileInputStream in = new FileInputStream(fileb);
            InputStreamReader isr = new InputStreamReader(in,"UTF-8");
            BufferedReader br = new BufferedReader(isr)) {
            String str = br.readLine();

            if (str != null) {
                String[] ss = str.split(",",0);
                r_file_ver       = ss[0];
                // Only this exact version string is read; a file of any other version yields no
                // rows.
                if ( r_file_ver.equals("BSC_V_01.001") == false) {
                    return bscLines;
                }
                r_game_basyo     = ss[1];
                // The venue setting is matched as plain text anywhere in the venue field.
                if (gl.s_key1_basyo.length() != 0 && r_game_basyo.contains(gl.s_key1_basyo) == false) {
                    return bscLines;
                }
                r_game_day       = ss[2];
                String c_date_Fm = "";
                // Dates are compared as strings. That gives the right order only while both sides
                // use the same zero-padded yyyy/mm/dd form. An empty bound is replaced by a value
                // below or above any date in that form.
                if (gl.s_key1_hidukeFm.length() != 0) {
                    c_date_Fm = gl.s_key1_hidukeFm;
                } else {
                    c_date_Fm = "0000/01/01";
                }
                String c_date_To = "";

                if (gl.s_key1_hidukeTo.length() != 0) {
                    c_date_To = gl.s_key1_hidukeTo;
                } else {
                    c_date_To = "9999/12/31";
                }
                if (c_date_Fm.compareTo(r_game_day) > 0 || c_date_To.compareTo(r_game_day) < 0 ) {
                    return bscLines;
                }
                r_game_kbn       = ss[3];
                r_game_lane_bef  = ss[4];
                r_game_lane_aft  = ss[5];
                // The lane key passes if it equals either the first or the second lane, compared
                // as exact text.
                if (gl.s_key1_lane.length() != 0) {
                    if (gl.s_key1_lane.equals(r_game_lane_bef) == false && gl.s_key1_lane.equals(r_game_lane_aft) == false) {
                        return bscLines;
                    }
                }
                r_game_fuzi      = ss[7];
                // The ss[7] field (r_game_fuzi) is matched against s_key1_feet as exact text.
                if (gl.s_key1_feet.length() != 0) {
                    if ( gl.s_key1_feet.equals(r_game_fuzi) == false) {
                        return bscLines;
                    }
                }
                // The number of game lines to read. The loop below stops after that many, even if
                // the file has more lines.
                r_game_cnt       = Integer.valueOf(ss[10]);
            }
            // one line per game: the score, then seven fields per throw
            // (ball no., spat, position, and the style as the fifth field)
            while((str = br.readLine()) != null) {
                // Limit -1 keeps trailing empty fields, so blank throw slots at the end of a line
                // can still be indexed.
                String[] ss3 = str.split(",",-1);
                String r_score = ss3[0];
                List<String> r_balls = new ArrayList<String>();
                List<String> r_spat_pos = new ArrayList<String>();
                List<String> r_styles = new ArrayList<String>();
                List<Integer> r_spat_pos_cnt = new ArrayList<Integer>();
                int r_bsc_rd = 1;
                // One pass per throw slot, with the count taken from the length of
                // gl.gm[1].c_et_ballno. r_bsc_rd steps 7 fields each time, so slot t starts at
                // field 1 + 7t; slot 2 starts at field 15.
                for (int t = 0; t < gl.gm[1].c_et_ballno.length; t++) {
                    String r_ballno = ss3[r_bsc_rd];
                    String r_spat   = ss3[r_bsc_rd + 1];
                    String r_pos    = ss3[r_bsc_rd + 2];
                    String r_style  = ss3[r_bsc_rd + 4];
                    r_bsc_rd = r_bsc_rd + 7;
                    // Collects distinct ball numbers in order of first use; blanks are skipped.
                    if (r_ballno.length() != 0 && r_balls.contains(r_ballno) == false) {
                        r_balls.add(r_ballno);
                    }
                    // Spat and position are counted as a pair, stored as "spat,pos" with a
                    // parallel count list. A throw missing either value is not counted.
                    if (r_spat.length() != 0 && r_pos.length() != 0) {
                        int r_idx = r_spat_pos.indexOf(r_spat + "," + r_pos);
                        if (r_idx >= 0) {
                            r_spat_pos_cnt.set(r_idx, r_spat_pos_cnt.get(r_idx) + 1);
                        } else {
                            r_spat_pos.add(r_spat + "," + r_pos);
                            r_spat_pos_cnt.add(1);
                        }
                    }
                    // Styles are kept per slot with blanks included, so index 0 is the first
                    // slot's style.
                    r_styles.add(r_style);
                }
                // Counts every game line read, whether it matches or not, so the game-number keys
                // refer to the game's position in the file.
                r_game_no ++;

                // Lanes are zero-padded and joined: "5" and "6" give "05,06", one lane alone gives
                // "05", and none gives "".
                String r_game_lane = "";
                if (r_game_lane_bef.length() != 0) {
                    r_game_lane = String.format("%02d", Integer.valueOf(r_game_lane_bef));
                }
                if (r_game_lane_bef.length() != 0 && r_game_lane_aft.length() != 0) {
                    r_game_lane = r_game_lane + ",";
                }
                if (r_game_lane_aft.length() != 0) {
                    r_game_lane = r_game_lane + String.format("%02d", Integer.valueOf(r_game_lane_aft));
                }

                // Ball numbers start at 1 while gl.bo is indexed from 0. Each name is cut to 4
                // characters for display; a game with no ball recorded shows none.
                String r_ball_disp = r_balls.size() == 0 ? "" : String.format("%-4.4s", gl.bo[Integer.parseInt(r_balls.get(0)) - 1].c_bo_disp).trim();
                for (int b = 1; b < r_balls.size(); b++) {
                    r_ball_disp = r_ball_disp + "," + String.format("%-4.4s", gl.bo[Integer.parseInt(r_balls.get(b)) - 1].c_bo_disp).trim();
                }

                // most frequent spat/position pair (first one wins a tie); with none recorded,
                // spat, position and count show 0
                int r_max_cnt = r_spat_pos_cnt.size() == 0 ? 0 : r_spat_pos_cnt.get(0);
                int r_max_idx = 0;
                for (int c = 1; c < r_spat_pos_cnt.size(); c++) {
                    if (r_max_cnt < r_spat_pos_cnt.get(c)) {
                        r_max_cnt = r_spat_pos_cnt.get(c);
                        r_max_idx = c;
                    }
                }
                String[] r_max_spat_pos = (r_max_cnt == 0 ? "0,0" : r_spat_pos.get(r_max_idx)).split(",", 0);

                int c_game_To = 999;
                // The game-number range defaults to 1 through 999 when its keys are empty. A game
                // outside the range is dropped before the other keys are tested.
                int c_game_Fm = gl.s_key1_gameFm.length() != 0 ? Integer.valueOf(gl.s_key1_gameFm) : 1;
                if (gl.s_key1_gameTo.length() != 0) {
                    c_game_To = Integer.valueOf(gl.s_key1_gameTo);
                }
                boolean r_hit = (r_game_no >= c_game_Fm && r_game_no <= c_game_To);

                // Spat key: with s_key1_spat_fukumu 0, a game passes if any counted pair has that
                // spat. In the other mode it fails as soon as one pair has a different spat, so a
                // game with no counted pairs passes.
                if (r_hit && gl.s_key1_spat.length() != 0) {
                    if (gl.s_key1_spat_fukumu == 0) {
                        boolean b = false;
                        for (int c = 0; c < r_spat_pos.size(); c++) {
                            String[] sp = r_spat_pos.get(c).split(",", 0);
                            if (sp[0].length() != 0 && Integer.valueOf(gl.s_key1_spat) == Integer.valueOf(sp[0])) {
                                b = true;
                                break;
                            }
                        }
                        if (!b) {
                            r_hit = false;
                        }
                    } else {
                        boolean b = true;
                        for (int c = 0; c < r_spat_pos.size(); c++) {
                            String[] sp = r_spat_pos.get(c).split(",", 0);
                            if (sp[0].length() != 0 && Integer.valueOf(gl.s_key1_spat) != Integer.valueOf(sp[0])) {
                                b = false;
                                break;
                            }
                        }
                        if (!b) {
                            r_hit = false;
                        }
                    }
                }
                // Position key: the same two modes, applied to the second half of each counted
                // pair.
                if (r_hit && gl.s_key1_pos.length() != 0) {
                    if (gl.s_key1_pos_fukumu == 0) {
                        boolean b = false;
                        for (int c = 0; c < r_spat_pos.size(); c++) {
                            String[] sp = r_spat_pos.get(c).split(",", 0);
                            if (sp[1].length() != 0 && Integer.valueOf(gl.s_key1_pos) == Integer.valueOf(sp[1])) {
                                b = true;
                                break;
                            }
                        }
                        if (!b) {
                            r_hit = false;
                        }
                    } else {
                        boolean b = true;
                        for (int c = 0; c < r_spat_pos.size(); c++) {
                            String[] sp = r_spat_pos.get(c).split(",", 0);
                            if (sp[1].length() != 0 && Integer.valueOf(gl.s_key1_pos) != Integer.valueOf(sp[1])) {
                                b = false;
                                break;
                            }
                        }
                        if (!b) {
                            r_hit = false;
                        }
                    }
                }
                // Ball key: the same two modes over the distinct ball numbers. The file's ball
                // number is parsed, so "03" matches 3. In the second mode a game with no ball
                // recorded passes.
                if (r_hit && gl.s_key1_ballno != 0) {
                    if (gl.s_key1_ball_fukumu == 0) {
                        boolean b = false;
                        for (int c = 0; c < r_balls.size(); c++) {
                            if (r_balls.get(c).length() != 0 && gl.s_key1_ballno == Integer.valueOf(r_balls.get(c)).intValue()) {
                                b = true;
                                break;
                            }
                        }
                        if (!b) {
                            r_hit = false;
                        }
                    } else {
                        boolean b = true;
                        for (int c = 0; c < r_balls.size(); c++) {
                            if (r_balls.get(c).length() != 0 && gl.s_key1_ballno != Integer.valueOf(r_balls.get(c)).intValue()) {
                                b = false;
                                break;
                            }
                        }
                        if (!b) {
                            r_hit = false;
                        }
                    }
                }
                // Style key: the same two modes over every slot's style. The second mode also
                // fails a game whose first slot has no style, even when every recorded style
                // matches.
                if (r_hit && gl.s_key1_style != 0) {
                    if (gl.s_key1_style_fukumu == 0) {
                        boolean b = false;
                        for (int c = 0; c < r_styles.size(); c++) {
                            if (r_styles.get(c).length() != 0 && gl.s_key1_style == Integer.valueOf(r_styles.get(c)).intValue()) {
                                b = true;
                                break;
                            }
                        }
                        if (!b) {
                            r_hit = false;
                        }
                    } else {
                        boolean b = true;
                        for (int c = 0; c < r_styles.size(); c++) {
                            if (r_styles.get(c).length() != 0 && gl.s_key1_style != Integer.valueOf(r_styles.get(c)).intValue()) {
                                b = false;
                                break;
                            }
                        }
                        if (!b || r_styles.get(0).length() == 0) {
                            r_hit = false;
                        }
                    }
                }
                if (r_hit) {
                    // Row columns as later split on '|': 0 date, 1 section, 2 r_game_fuzi, 3 game
                    // number, 4 score, 5 balls cut to 10, 6 top spat, 7 top position, 8 its count,
                    // 9 lanes, 10 venue cut to 10. gl_To_dis_set reads columns 4, 6 and 7, and the
                    // tap handler reads columns 1 and 2.
                    String dispLine = r_game_day +
                            " | " +
                            r_game_kbn +
                            " | " +
                            String.format("%2d", Integer.valueOf(r_game_fuzi)) +
                            " |  " +
                            String.format("%2d", r_game_no) +
                            " |   " +
                            String.format("%3d", Integer.valueOf(r_score)) +
                            " | " +
                            String.format("%-10.10s", r_ball_disp) +
                            " | " +
                            String.format("%2d", Integer.valueOf(r_max_spat_pos[0])) +
                            " | " +
                            String.format("%2d", Integer.valueOf(r_max_spat_pos[1])) +
                            " |  " +
                            String.format("%2d", r_max_cnt) +
                            " | " +
                            String.format("%-5.5s", r_game_lane) +
                            " | " +
                            String.format("%-10.10s", r_game_basyo);
                    bscLines.add(dispLine);
                }
                // Stops once the header's game count is reached. With a count of 0, the first game
                // line is still read before stopping.
                if (r_game_no >= r_game_cnt) {
                    break;
                }
            }
            return bscLines;
        }
        catch(FileNotFoundException e) {
            e.printStackTrace();
            // The message is added after any rows already matched. It contains no '|', so the
            // caller shows it as a toast instead of listing it.
            bscLines.add("ＳＤカードへ読込エラー（FileNotFoundException）");
            return bscLines;
        }
        catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            // Same handling as above: the rows gathered so far stay in the list, with this message
            // last.
            bscLines.add("ＳＤカードへ読込エラー（UnsupportedEncodingException）");
            return bscLines;
        }
        catch (IOException e) {
            e.printStackTrace();
            // Same handling: earlier rows are kept and the message comes last.
            bscLines.add("ＳＤカードへ読込エラー（IOException）");
            return bscLines;
        }
    }
}

/*
 * Shows one .bsc file as text rows. onCreate takes the folder and the file name from the intent
 * extra, and frame_read turns the file into a header row. For each game, frame_read then adds a
 * "G<n> : score" row followed by ten frame rows, and those rows fill the ListView. Ball numbers
 * become display names through the shared UserSetting, so gl has to be set before frame_read runs.
 */
package com.example.tamabs_sh;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

// The games of one .bsc file, frame by frame.
public class frame_list extends AppCompatActivity {
    /**
     * Supplies the throw count and the ball display names.
     */
    private UserSetting gl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.frame_list);
        gl = UserSetting.getInstance(getApplicationContext());
        // Mode "2" (the only one), the folder and the .bsc file name, one a line.
        String[] c_data = getIntent().getStringExtra(toukei_disp_1.EXTRA_DATA).split("\n");
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1);
        // c_data[0] holds the mode, which is not used here.
        adapter.addAll(frame_read(c_data[1], c_data[2]));
        ((ListView) findViewById(R.id.lv_frame_list)).setAdapter(adapter);
    }

    public List<String> frame_read(String c_path_bsc, String c_file_bsc) {
        List<String> rows = new ArrayList<String>();
        try (BufferedReader br = new BufferedReader(new InputStreamReader(
                new FileInputStream(c_path_bsc + "/" + c_file_bsc), "UTF-8"))) {
            // header: date, section, venue and lanes, then the game count
            String[] ss = br.readLine().split(",", 0);
            // Header fields are shown in the order 2, 3, 1, then 4 and 5 joined by a comma. The
            // tests expect a row like "date | section | venue | 5,6".
            rows.add(ss[2] + " | " + ss[3] + " | " + ss[1] + " | " + ss[4] + "," + ss[5]);
            // The loop below stops at this count or at the end of the file, whichever comes first,
            // so extra game lines are never read.
            int r_game_cnt = Integer.valueOf(ss[10]);
            // 21 throws: two for each of frames 1 to 9, and three for frame 10.
            int r_throws = gl.gm[1].c_et_ballno.length;
            String str;
            for (int g = 1; g <= r_game_cnt && (str = br.readLine()) != null; g++) {
                // The limit -1 keeps trailing empty fields, so a game whose last throws are blank
                // still has every index used below.
                String[] ss3 = str.split(",", -1);
                rows.add("G" + g + " : " + ss3[0]);
                for (int f = 0; f < 10; f++) {
                    // frames 1-9 have two throws, frame 10 the rest; each throw is
                    // ball, spat, position and style
                    String row = String.format("%2d", f + 1);
                    // Frame f covers throws 2f and 2f+1. For frame 10 (f = 9) the loop runs from
                    // throw 18 to throw 20.
                    for (int t = f * 2; t < (f == 9 ? r_throws : f * 2 + 2); t++) {
                        // Each throw takes seven fields after the score, so throw t starts at
                        // field 1 + 7t. For example, throw 18 starts at field 127. Only fields i,
                        // i+1, i+2 and i+4 are shown.
                        int i = 1 + 7 * t;
                        // A ball number n is shown as the name in bo[n - 1]. A blank ball field
                        // shows as blank.
                        String ball = ss3[i].length() == 0 ? "" : gl.bo[Integer.parseInt(ss3[i]) - 1].c_bo_disp;
                        // %-4.4s pads or cuts the name to four characters, which gives rows like "
                        // 1 | ウレタン 10 25 2 | 1    10 20 2".
                        row = row + String.format(" | %-4.4s %2s %2s %1s", ball, ss3[i + 1], ss3[i + 2], ss3[i + 4]);
                    }
                    rows.add(row);
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
            // Rows read before the failure stay in the list. The error row names the exception
            // class, for example FileNotFoundException.
            rows.add("ＳＤカードへ読込エラー（" + e.getClass().getSimpleName() + "）");
        }
        return rows;
    }
}

package com.example.tamabs_sh;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.List;

// A line graph of the listed games' scores.
public class graf_disp_1 extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Mode "1" (the only one), then the numbered rows "rank | date | section | feet | game no |
        // score | ...", one a line. A line without a score field is skipped.
        String[] c_data = getIntent().getStringExtra(toukei_disp_1.EXTRA_DATA).split("\n");
        List<Integer> scores = new ArrayList<Integer>();
        for (int i = 1; i < c_data.length; i++) {
            String[] temps = c_data[i].split("\\|");
            if (temps.length > 5) {
                scores.add(Integer.parseInt(temps[5].trim()));
            }
        }
        // The view is built in code; no layout is used.
        setContentView(new graf_view(this, scores));
    }

    // The scores in list order, rank 1 at the left, on a 0-300 scale: red points joined by blue
    // lines, over black axes.
    static class graf_view extends View {
        private final List<Integer> scores;
        private final Paint paint = new Paint();

        graf_view(Context context, List<Integer> scores) {
            super(context);
            this.scores = scores;
            // Width 3 applies to the axes and joining lines.
            paint.setStrokeWidth(3);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            canvas.drawColor(Color.WHITE);
            paint.setColor(Color.BLACK);
            // x axis at 90% of the height from 10% to 90% of the width; y axis at 10% of the
            // width.
            canvas.drawLine(getWidth() * 0.1f, getHeight() * 0.9f, getWidth() * 0.9f, getHeight() * 0.9f, paint);
            canvas.drawLine(getWidth() * 0.1f, getHeight() * 0.9f, getWidth() * 0.1f, getHeight() * 0.1f, paint);
            paint.setColor(Color.BLUE);
            // Lines are drawn before points, so the red points sit on top.
            for (int i = 1; i < scores.size(); i++) {
                canvas.drawLine(point_x(i - 1), point_y(i - 1), point_x(i), point_y(i), paint);
            }
            paint.setColor(Color.RED);
            for (int i = 0; i < scores.size(); i++) {
                canvas.drawCircle(point_x(i), point_y(i), 6, paint);
            }
        }

        private float point_x(int i) {
            // n scores spread evenly over the middle 80%. e.g. with 7 scores the first is at 0.1 +
            // 0.8/8 = 0.2 of the width.
            return getWidth() * (0.1f + 0.8f * (i + 1) / (scores.size() + 1));
        }

        private float point_y(int i) {
            // 0 is at 90% of the height, 300 at 10%. e.g. 150 → 0.9 - 0.4 = 0.5 of the height.
            return getHeight() * (0.9f - 0.8f * scores.get(i) / 300);
        }
    }
}

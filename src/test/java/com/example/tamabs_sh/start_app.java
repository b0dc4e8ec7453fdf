package com.example.tamabs_sh;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

// The start (README): runs the app under Robolectric as the host. Copies the .bsc files of the
// folder -Dbsc=... into the app's data folder, launches the manifest's launcher activity and
// prints the rows its list shows, and any toast. The plain test run leaves it out.
@RunWith(RobolectricTestRunner.class)
public class start_app {
    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The folder is relative to the working directory; only names ending in ".bsc" are taken.
        File[] files = new File(System.getProperty("bsc", "samples")).listFiles((dir, name) -> name.endsWith(".bsc"));
        for (File file : files) {
            // Files.copy throws if a file of that name is already in the data folder.
            Files.copy(file.toPath(), new File(app.getExternalFilesDir(null), file.getName()).toPath());
        }
        // The launcher activity comes from the manifest, so no class is named here.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity activity = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
        ListView list = activity.findViewById(R.id.lv_s_game_list);
        for (int i = 0; i < list.getCount(); i++) {
            System.out.println(list.getItemAtPosition(i));
        }
        // Only the latest toast is printed.
        if (ShadowToast.getTextOfLatestToast() != null) {
            System.out.println(ShadowToast.getTextOfLatestToast());
        }
    }
}

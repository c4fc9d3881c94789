package legend.bmt.legendmenu;

import android.app.Activity;
import android.util.Log;

/**
 * Stand-in for the legend menu library, which is not part of this project: it logs its start.
 */
public class StaticActivity {

    public static void Start(Activity activity) {
        Log.i("LegendMenu", "Start " + activity.getClass().getName());
    }
}

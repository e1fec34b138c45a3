/*
 * Shows the About screen as one ListView set directly as the content view, with no layout file.
 * listAdapter_about receives three icons and the title and description string arrays in matching
 * order; AboutTest expects three rows, with row 1 showing the lessons icon and the second title.
 */
package valneno.arduino;

import android.os.Bundle;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import java.util.Arrays;

/**
 * The About screen: a list of plain facts about the app, drawn by listAdapter_about.
 */
public class About_app extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ListView list = new ListView(this);
        list.setAdapter(new listAdapter_about(this, R.layout.about_row,
                Arrays.asList(R.drawable.ic_about_app, R.drawable.ic_about_lessons, R.drawable.ic_about_language),
                Arrays.asList(getResources().getStringArray(R.array.about_titles)),
                Arrays.asList(getResources().getStringArray(R.array.about_descriptions))));
        setContentView(list);
    }
}

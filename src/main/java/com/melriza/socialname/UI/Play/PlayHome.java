/*
 * Builds a screen whose RecyclerView holds one entry: a Wrapper around a click dispatcher, shown
 * through ItemAdapter. The back button gets its own click handler, and onStart records this
 * activity and page number in AppState each time the screen comes to the front.
 */
package com.melriza.socialname.UI.Play;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melriza.socialname.R;
import com.melriza.socialname.Utils.AppState;
import com.melriza.socialname.Utils.BaseActivity;
import com.melriza.socialname.Utils.ClickActionDispatcher;
import com.melriza.socialname.Utils.ClickActionHandler;
import com.melriza.socialname.Utils.ClickListenerWrapper;
import com.melriza.socialname.Utils.ItemAdapter;
import com.melriza.socialname.Utils.LayoutUtils;
import com.melriza.socialname.Utils.Wrapper;

import java.util.ArrayList;

public class PlayHome extends BaseActivity {

    public static final int DEFAULT_VALUE = 0;

    public View backButton;
    public RecyclerView recyclerView;

    @Override
    public final void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_playhome);

        //find data
        backButton = findViewById(R.id.back);
        recyclerView = findViewById(R.id.rv);

        //recyclerView
        LinearLayoutManager manager = LayoutUtils.createLinearLayoutManager(this, 1);
        recyclerView.setLayoutManager(manager);
        ArrayList<Object> items = new ArrayList<>();
        // The list holds only this one item, so the adapter shows a single row.
        items.add(new Wrapper(new ClickActionDispatcher(9,this)));
        ItemAdapter adapter = new ItemAdapter(this,items,14);
        recyclerView.setAdapter(adapter);

        //listen
        backButton.setOnClickListener(new ClickListenerWrapper(new ClickActionHandler(13,this)));

    }

    @Override
    public final void onStart() {
        super.onStart();
        AppState.currentPage = 37;
        AppState.currentActivity = this;
    }

    /**
     * Does nothing beyond the base class.
     */
    @Override
    public final void onStop() {
        super.onStop();
    }

}

/*
 * Lets the user pick a school. onCreate shows a loading popup, sets up an empty list with an empty
 * keyword, and fetches the school list only when PostApi.schoolList is still null. Typing is
 * handled by a text watcher and the done button by a click handler, both built with this activity.
 * onMessage dismisses the popup once the school data is ready. On a SelectSchool event it takes
 * the chosen name, puts it in the input, empties the list and hides the keyboard.
 */
package com.melriza.socialname.UI.SelectSchool;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melriza.socialname.R;
import com.melriza.socialname.UI.Support.PopupWindow.Loading;
import com.melriza.socialname.Utils.ApiCallback2;
import com.melriza.socialname.Utils.AppState;
import com.melriza.socialname.Utils.ArgChecks;
import com.melriza.socialname.Utils.BaseActivity;
import com.melriza.socialname.Utils.ClickActionHandler;
import com.melriza.socialname.Utils.ClickListenerWrapper;
import com.melriza.socialname.Utils.ContextHolder;
import com.melriza.socialname.Utils.EventBusManager;
import com.melriza.socialname.Utils.EventType;
import com.melriza.socialname.Utils.HttpClient;
import com.melriza.socialname.Utils.MessageEvent;
import com.melriza.socialname.Utils.PostApi;
import com.melriza.socialname.Utils.Subscribe;
import com.melriza.socialname.Utils.TextWatcherAdapter;

import java.util.ArrayList;

import org.greenrobot.eventbus.ThreadMode;

/**
 * School picker. The chosen name is stored in PostApi.selectedSchool.
 */
public class SelectSchoolActivity extends BaseActivity {
    public EditText searchInput;
    public RecyclerView schoolList;
    public Loading loadingPopup;
    public com.melriza.socialname.Utils.ContextHolder schoolAdapter;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loadingPopup = new Loading(this);
        setContentView(R.layout.activity_selectschool);
        searchInput = findViewById(R.id.input_search);
        schoolList = findViewById(R.id.results);
        schoolAdapter = new com.melriza.socialname.Utils.ContextHolder(this);
        // The adapter starts with no items and an empty keyword, so the list is empty at first.
        ArrayList list = new ArrayList<>();
        schoolAdapter.keyword = "";
        schoolAdapter.items = list;
        schoolAdapter.notifyDataSetChanged();
        searchInput.addTextChangedListener(new TextWatcherAdapter(11, this));
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        schoolList.setLayoutManager(layoutManager);
        schoolList.setAdapter(schoolAdapter);
        TextView doneButton = findViewById(R.id.btn_do);
        doneButton.setOnClickListener(new ClickListenerWrapper(new ClickActionHandler(19, this)));
        loadingPopup.showPopupWindow();
        // Registration comes before the post below, so the SchoolDataOk event for cached data
        // reaches onMessage and closes the popup.
        EventBusManager.getDefault().register(this);
        if (PostApi.schoolList == null) {
            HttpClient.get("/user/schools", null, new ApiCallback2(8));
        } else {
            EventBusManager.getDefault().post(new MessageEvent(EventType.SchoolDataOk));
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        EventBusManager.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(MessageEvent event) {
        if (event.type == EventType.SchoolDataOk) {
            // Before the window is attached the popup's show is still pending (it is posted once the
            // window attaches), and a dismiss then does nothing; posted on the list, the dismiss runs
            // after that show.
            schoolList.post(loadingPopup::dismiss);
        }
        if (event.type == EventType.SelectSchool) {
            // The event data is comma-separated text whose second field is taken as the name. For
            // "12,North High" the name is "North High". Data with no comma makes parts[1] throw
            // ArrayIndexOutOfBoundsException.
            String[] parts = event.data.split(",");
            String schoolName = parts[1];
            PostApi.selectedSchool = schoolName;
            searchInput.setText(schoolName);
            // Emptying the list and resetting the keyword clears the matches once the chosen name
            // is in the input.
            ArrayList list = new ArrayList<>();
            schoolAdapter.keyword = "";
            schoolAdapter.items = list;
            schoolAdapter.notifyDataSetChanged();
            ArgChecks.hideSoftInput(this, getCurrentFocus());
        }
    }

    @Override
    public final void onStart() {
        super.onStart();
        // Each time the screen becomes visible, this activity is recorded as current, with page
        // number 5.
        AppState.currentActivity = this;
        AppState.currentPage = 5;
    }
}

/*
 * Builds a new bingo from a name, a description and 25 cell texts. The grid shows the cells and is
 * backed by bingoItems, while the list below it offers one input row per field. Edits come back as
 * EditBinGoItem events, and onMessage writes them into bingoItems and the grid, or into titleText
 * and descriptionText. A submission's result arrives as a CreateBingo event. On success it sets
 * BingoStore.bingoCreated and closes, and BingoHome picks the flag up in onStart.
 */
package com.melriza.socialname.UI.Play.Bingo;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.suke.widget.SwitchButton;
import com.melriza.socialname.R;
import com.melriza.socialname.UI.Support.Custome.BorderGridView;
import com.melriza.socialname.Utils.BaseActivity;
import com.melriza.socialname.Utils.BingoGridAdapter;
import com.melriza.socialname.Utils.BingoStore;
import com.melriza.socialname.Utils.ChannelAdapter;
import com.melriza.socialname.Utils.ClickActionDispatcher;
import com.melriza.socialname.Utils.ClickActionHandler;
import com.melriza.socialname.Utils.ClickListenerWrapper;
import com.melriza.socialname.Utils.EventBusManager;
import com.melriza.socialname.Utils.EventType;
import com.melriza.socialname.Utils.FieldItem;
import com.melriza.socialname.Utils.MessageEvent;
import com.melriza.socialname.Utils.Subscribe;

import java.util.ArrayList;

import org.greenrobot.eventbus.ThreadMode;

public class CreateBingo extends BaseActivity {

    public SwitchButton switchButton;
    public RecyclerView recyclerView;
    public BorderGridView gridView;
    /**
     * One string per grid cell, indexed by the cell's position; an empty string marks an unfilled
     * cell.
     */
    public ArrayList bingoItems;
    /**
     * Null until the name row is filled, and set back to null when that row is cleared.
     */
    public String titleText;
    /**
     * Follows the same rule as titleText, for the description row.
     */
    public String descriptionText;


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bingo_create);
        View imageView = findViewById(R.id.back);
        ClickActionHandler clickActionHandler = new ClickActionHandler(11, this);
        ClickListenerWrapper clickListenerWrapper = new ClickListenerWrapper(clickActionHandler);
        imageView.setOnClickListener(clickListenerWrapper);


        TextView create = findViewById(R.id.createbingo);
        ClickActionDispatcher clickActionDispatcher = new ClickActionDispatcher(8, this);
        ClickListenerWrapper clickListenerWrapper1 = new ClickListenerWrapper(clickActionDispatcher);
        create.setOnClickListener(clickListenerWrapper1);


        switchButton = findViewById(R.id.sb);


        gridView = findViewById(R.id.bingo);
        bingoItems = new ArrayList();
        // All 25 slots must exist up front, because onMessage replaces entries with set, which
        // throws for an index past the end.
        for (int i = 0; i < 25; i++) {
            bingoItems.add("");
        }
        BingoGridAdapter gridAdapter = new BingoGridAdapter(this, bingoItems, 0);
        gridView.setAdapter(gridAdapter);

        recyclerView = findViewById(R.id.rv);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);


        // -2: name field, -1: description field, 0..24: grid cells
        ArrayList<FieldItem> fieldItems = new ArrayList<>();
        FieldItem fieldItem1 = new FieldItem(-2, "宾果名称", "不超过20个字，无需添加宾果，bingo等后缀");
        fieldItems.add(fieldItem1);
        FieldItem fieldItem2 = new FieldItem(-1, "描述", "不超过20个字");
        fieldItems.add(fieldItem2);
        // Ids run from 0 to 24 to match grid positions, while labels count from 1, so id 0 is
        // labelled 宾果1 and id 24 is labelled 宾果25.
        for (int i = 0; i < 25; i++) {
            String label = "宾果" + (i + 1);
            FieldItem fieldItem3 = new FieldItem(i, label, "不超过20个字");
            fieldItems.add(fieldItem3);
        }
        ChannelAdapter channelAdapter = new ChannelAdapter(fieldItems);
        recyclerView.setAdapter(channelAdapter);


        // Registered last, after both adapters exist, because the handler touches bingoItems and
        // gridView.
        EventBusManager.getInstance().register(this);

    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        EventBusManager.getInstance().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(MessageEvent messageEvent) {

        if (messageEvent.type == EventType.EditBinGoItem) {
            // Message format: "<index>:~:<text>", text missing when cleared
            String value = messageEvent.message;
            // split drops trailing empty strings, so "3:~:apple" gives ["3", "apple"] while "3:~:"
            // gives ["3"], which the length checks below treat as a clear. Text that itself
            // contains ":~:" keeps only its first piece.
            String[] parts = value.split(":~:");
            int position = Integer.parseInt(parts[0]);
            if (position >= 0) {
                View itemView = gridView.getChildAt(position);
                if (parts.length == 1) {
                    bingoItems.set(position, "");
                    TextView textView = itemView.findViewById(R.id.name);
                    // A cleared cell shows its 1-based number instead of text, so position 4 reads
                    // "5".
                    int number = position + 1;
                    String str = String.valueOf(number);
                    textView.setText(str);
                } else {
                    String text = parts[1];
                    bingoItems.set(position, text);
                    TextView textView = itemView.findViewById(R.id.name);
                    textView.setText(text);
                }
            }
            if (position == -2) {
                if (parts.length == 1) {
                    titleText = null;
                } else {
                    titleText = parts[1];
                }
            }
            if (position == -1) {
                if (parts.length == 1) {
                    descriptionText = null;
                } else {
                    descriptionText = parts[1];
                }
            }
        }


        if (messageEvent.type == EventType.CreateBingo) {
            String code = messageEvent.message;
            // The flag is set before finish so that BingoHome, resumed next, sees it in onStart
            // and shows its notice. Any other code is shown as a toast, and the form stays open.
            if (code.equals("0")) {
                BingoStore.bingoCreated = true;
                finish();
            } else {
                Toast.makeText(this, code, Toast.LENGTH_SHORT).show();
            }
        }
    }
}

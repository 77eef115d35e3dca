/*
 * Bottom sheet with two rows of four choices: durations of 1h, 8h, 24h and 48h, and counts of 1,
 * 25, 100 and 200 people. The first choice of each row is selected when the sheet opens. Option
 * clicks go to CreatorOptionListener, with codes 0 to 3 for the duration row and 4 to 7 for the
 * count row. The static select helpers restyle a row so that one choice in it is highlighted, and
 * the ok button goes to ClickActionDispatcher with code 19.
 */
package com.melriza.socialname.UI.Support;

import android.content.Context;
import android.widget.TextView;

import com.lxj.xpopup.core.BottomPopupView;
import com.melriza.socialname.R;
import com.melriza.socialname.Utils.ClickActionDispatcher;
import com.melriza.socialname.Utils.ClickListenerWrapper;
import com.melriza.socialname.Utils.CreatorOptionListener;

public class CreateCreatorSecretSheet extends BottomPopupView {

    public CreateCreatorSecretSheet(Context context)  {
        super(context);
    }

    /**
     * Every duration is reset to grey before the chosen one turns blue; in the other order the
     * chosen view would be reset too. Only selectedTimeView changes here, not selectedTimeIndex.
     */
    public static void selectTimeOption(CreateCreatorSecretSheet pt, TextView tv){
        pt.selectedTimeView=tv;
        pt.setUnSelectStyle(pt.timeOption1);
        pt.setUnSelectStyle(pt.timeOption2);
        pt.setUnSelectStyle(pt.timeOption3);
        pt.setUnSelectStyle(pt.timeOption4);
        pt.setSelectStyle(pt.selectedTimeView);

    }


    /**
     * Blue text on the blue rounded background marks the selected option; setUnSelectStyle is its
     * grey counterpart.
     */
    private void setSelectStyle(TextView tv){
        tv.setTextColor(getContext().getColor(R.color.base_blue));
        tv.setBackground(getContext().getDrawable(R.drawable.bk_corner_5_color_bkblue));
    }

    private void setUnSelectStyle(TextView tv){
        tv.setTextColor(getContext().getColor(R.color.darkgray));
        tv.setBackground(getContext().getDrawable(R.drawable.bk_corner_5_color_bkgray));
    }

    public TextView timeOption1,countOption1,timeOption2,timeOption3,timeOption4,countOption2,countOption3,countOption4;
    public TextView submitButton;

    public TextView selectedTimeView;
    public TextView selectedCountView;
    /**
     * Both indices are set to 1 in onCreate(), alongside the first option of each row.
     */
    public int selectedTimeIndex;
    public int selectedCountIndex;
    /**
     * Same reset-then-highlight order as selectTimeOption, applied to the count row;
     * selectedCountIndex is left as it was.
     */
    public static void selectCountOption(CreateCreatorSecretSheet pt, TextView tv) {
        pt.selectedCountView=tv;
        pt.setUnSelectStyle(pt.countOption1);
        pt.setUnSelectStyle(pt.countOption2);
        pt.setUnSelectStyle(pt.countOption3);
        pt.setUnSelectStyle(pt.countOption4);
        pt.setSelectStyle(pt.selectedCountView);
    }

    @Override
    public int getImplLayoutId() {
        return R.layout.popupwindow_createcreatorsecret;
    }

    @Override
    public final void onCreate() {
        // Views are looked up before any styling below, since every option field is null until
        // this runs.
        timeOption1=findViewById(R.id.op1_1);
        timeOption2=findViewById(R.id.op1_2);
        timeOption3=findViewById(R.id.op1_3);
        timeOption4=findViewById(R.id.op1_4);
        countOption1=findViewById(R.id.op2_1);
        countOption2=findViewById(R.id.op2_2);
        countOption3=findViewById(R.id.op2_3);
        countOption4=findViewById(R.id.op2_4);
        submitButton=findViewById(R.id.btn_ok);
        // The first view of each row becomes the default selection and is styled blue, while the
        // other three in each row are styled grey.
        selectedTimeView=timeOption1;
        selectedCountView=countOption1;
        selectedTimeIndex=1;
        selectedCountIndex=1;
        setSelectStyle(selectedTimeView);
        setSelectStyle(selectedCountView);
        setUnSelectStyle(timeOption2);
        setUnSelectStyle(timeOption3);
        setUnSelectStyle(timeOption4);
        setUnSelectStyle(countOption2);
        setUnSelectStyle(countOption3);
        setUnSelectStyle(countOption4);
        timeOption1.setText("1h");
        timeOption2.setText("8h");
        timeOption3.setText("24h");
        timeOption4.setText("48h");
        countOption1.setText("1人");
        countOption2.setText("25人");
        countOption3.setText("100人");
        countOption4.setText("200人");
        timeOption1.setOnClickListener(new CreatorOptionListener(this, 0));
        timeOption2.setOnClickListener(new CreatorOptionListener(this, 1));
        timeOption3.setOnClickListener(new CreatorOptionListener(this, 2));
        timeOption4.setOnClickListener(new CreatorOptionListener(this, 3));

        countOption1.setOnClickListener(new CreatorOptionListener(this, 4));
        countOption2.setOnClickListener(new CreatorOptionListener(this, 5));
        countOption3.setOnClickListener(new CreatorOptionListener(this, 6));
        countOption4.setOnClickListener(new CreatorOptionListener(this, 7));
        submitButton.setOnClickListener(new ClickListenerWrapper(new ClickActionDispatcher(19, this)));
    }

    /**
     * Left empty, as this sheet registers no event subscriber that would need releasing.
     */
    @Override
    public final void onDismiss() {
    }

}

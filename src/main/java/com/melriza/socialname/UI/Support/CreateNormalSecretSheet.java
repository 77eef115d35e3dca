/*
 * Bottom sheet with two duration choices, 1h and 2h, and a single count choice of one person; the
 * first choice of each row starts selected. Clicks go to NormalOptionListener with codes 0 and 1
 * for the durations and 2 for the count. The ok button goes to ClickActionHandler with code 22.
 */
package com.melriza.socialname.UI.Support;

import android.content.Context;
import android.widget.TextView;

import com.lxj.xpopup.core.BottomPopupView;
import com.melriza.socialname.R;
import com.melriza.socialname.Utils.ClickActionHandler;
import com.melriza.socialname.Utils.ClickListenerWrapper;
import com.melriza.socialname.Utils.NormalOptionListener;

public class CreateNormalSecretSheet extends BottomPopupView {

    public CreateNormalSecretSheet(Context context)  {
        super(context);
    }

    /**
     * Both durations are reset to grey before the chosen one turns blue, so only one stays
     * highlighted; selectedTimeIndex is not changed here.
     */
    public static void selectTimeOption(CreateNormalSecretSheet pt, TextView tv){
        pt.selectedTimeView=tv;
        pt.setUnSelectStyle(pt.timeOption1);
        pt.setUnSelectStyle(pt.timeOption2);
        pt.setSelectStyle(pt.selectedTimeView);

    }


    private void setSelectStyle(TextView tv){
        tv.setTextColor(getContext().getColor(R.color.base_blue));
        tv.setBackground(getContext().getDrawable(R.drawable.bk_corner_5_color_bkblue));
    }

    private void setUnSelectStyle(TextView tv){
        tv.setTextColor(getContext().getColor(R.color.darkgray));
        tv.setBackground(getContext().getDrawable(R.drawable.bk_corner_5_color_bkgray));
    }

    public TextView timeOption1,countOption1,timeOption2;
    public TextView submitButton;

    public TextView selectedTimeView;
    public TextView selectedCountView;
    public int selectedTimeIndex;
    public int selectedCountIndex;
    /**
     * With only one count option, this resets it and then highlights tv, so the net effect is that
     * tv is styled as selected.
     */
    public static void selectCountOption(CreateNormalSecretSheet pt, TextView tv) {
        pt.selectedCountView=tv;
        pt.setUnSelectStyle(pt.countOption1);
        pt.setSelectStyle(pt.selectedCountView);
    }

    @Override
    public int getImplLayoutId() {
        return R.layout.popupwindow_createnormalsecret;
    }

    @Override
    public final void onCreate() {
        timeOption1=findViewById(R.id.op1_1);
        timeOption2=findViewById(R.id.op1_2);
        countOption1=findViewById(R.id.op2_1);
        submitButton=findViewById(R.id.btn_ok);
        selectedTimeView=timeOption1;
        selectedCountView=countOption1;
        setSelectStyle(selectedTimeView);
        setSelectStyle(selectedCountView);
        setUnSelectStyle(timeOption2);
        timeOption1.setText("1h");
        timeOption2.setText("2h");
        countOption1.setText("1人");
        // Both indices start at 1 alongside the first view of each row.
        selectedTimeIndex=1;
        selectedCountIndex=1;
        timeOption1.setOnClickListener(new NormalOptionListener(this, 0));
        timeOption2.setOnClickListener(new NormalOptionListener(this, 1));
        countOption1.setOnClickListener(new NormalOptionListener(this, 2));
        submitButton.setOnClickListener(new ClickListenerWrapper(new ClickActionHandler(22, this)));
    }

    /**
     * Empty, as this sheet registers no subscriber.
     */
    @Override
    public final void onDismiss() {
    }

}

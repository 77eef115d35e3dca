package com.melriza.socialname.Utils;

import android.content.Context;

import com.luck.picture.lib.basic.PictureSelectionModel;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.config.SelectModeConfig;
import com.luck.picture.lib.engine.ImageEngine;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;
import com.luck.picture.lib.style.PictureSelectorStyle;

import java.lang.ref.SoftReference;
import java.util.ArrayList;

/**
 * Builder of XPopup settings (the XPopup.Builder role, mode 8): the setters fill config, which the
 * caller then sets as a popup's popupInfo before show().
 */
public class PopupBuilder implements ClickAction2 {
    public final Context context;
    public final int mode;
    public final PopupConfig config = new PopupConfig();

    public PopupBuilder(Context context, int mode) {
        this.context = context;
        this.mode = mode;
    }

    // The list click role: PopupBuilder(holder, adapter, mode) is the tap action of a list row.
    // 15: an interaction notice opens its channel; 18: a friend row of the channel invite popup
    // toggles its selection; 19: a row of my channels (its post count) opens the channel; 28: an
    // option sheet row runs its option; 29: a channel picked to post in.
    public Object holder;
    public Object adapter;

    public PopupBuilder(Object holder, Object adapter, int mode) {
        this.holder = holder;
        this.adapter = adapter;
        this.mode = mode;
        this.context = ((BaseViewHolder) holder).itemView.getContext();
    }

    @Override
    public void onClick() {
        switch (mode) {
            case 15: {
                ItemListener notice = ((MessageViewHolder) holder).itemListener;
                if (notice != null && AppData.findChannel(notice.cid) != null) {
                    AppData.selectChannel(notice.cid);
                    context.startActivity(new android.content.Intent(context, com.melriza.socialname.UI.Channel.ChannelHomeActivity.class));
                }
                break;
            }
            case 18: {
                UserViewHolder row = (UserViewHolder) holder;
                EventBusManager.getDefault().post(new MessageEvent(row.checked ? EventType.UnSelectFriend : EventType.SelectFriend, row.user.openid));
                ((ItemAdapter) adapter).notifyDataSetChanged();
                break;
            }
            case 19: {
                ProfileItem channel = ((ProfileViewHolder) holder).item;
                if (channel != null) {
                    AppData.selectChannel(channel.id);
                    EventBusManager.getDefault().post(new MessageEvent(EventType.EnterChannel));
                }
                break;
            }
            case 28:
                ((TitleViewHolder) holder).boundItem.action.onClick();
                break;
            case 29:
                AppData.currentChannel = ((ChannelItemHolder) holder).item;
                EventBusManager.getDefault().post(new MessageEvent(EventType.SelectChannel));
                break;
            default:
                break;
        }
    }

    public PopupBuilder isDestroyOnDismiss(boolean destroy) {
        config.isDestroyOnDismiss = destroy;
        return this;
    }

    public PopupBuilder dismissOnTouchOutside(Boolean dismiss) {
        config.isDismissOnTouchOutside = dismiss;
        return this;
    }

    public PopupBuilder enableDrag(boolean enable) {
        config.enableDrag = enable;
        return this;
    }

    // The picture picker role: PopupBuilder(PickerContext) opens PictureSelector's gallery on the
    // picker's activity; the setters collect its settings and forResult opens it.
    public PickerContext picker;
    public PictureSelectorStyle pickerStyle;
    public ImageEngine imageEngine;
    public int maxSelect = 1;

    public PopupBuilder(PickerContext picker) {
        this.picker = picker;
        this.context = (Context) ((SoftReference) picker.payload).get();
        this.mode = 0;
    }

    /** Images only. */
    public PopupBuilder openGallery() {
        return this;
    }

    public PopupBuilder setStyle(PictureSelectorStyle style) {
        pickerStyle = style;
        return this;
    }

    public PopupBuilder setImageEngine(ImageEngine engine) {
        imageEngine = engine;
        return this;
    }

    public PopupBuilder setMaxSelect(int max) {
        maxSelect = max;
        return this;
    }

    /** Opens the gallery; the chosen LocalMedia go to listener.onImagesPicked, a cancel to onDismiss. */
    public void forResult(ImagePickListener listener) {
        PictureSelectionModel model = PictureSelector.create(context).openGallery(SelectMimeType.ofImage())
                .setImageEngine(imageEngine)
                .setMaxSelectNum(maxSelect)
                .setSelectionMode(maxSelect > 1 ? SelectModeConfig.MULTIPLE : SelectModeConfig.SINGLE);
        if (pickerStyle != null) {
            model.setSelectorUIStyle(pickerStyle);
        }
        model.forResult(new OnResultCallbackListener<LocalMedia>() {
            @Override
            public void onResult(ArrayList<LocalMedia> result) {
                listener.onImagesPicked(result);
            }

            @Override
            public void onCancel() {
                listener.onDismiss();
            }
        });
    }
}

/*
 * Supplies RecyclerView rows for many different kinds of list from one adapter class. The integer
 * `type` is fixed when the adapter is built, and every callback (count, item id, view type, holder
 * creation, full bind and payload bind) switches on it. So for each mode, the element class stored
 * in `items` must match what that mode's branch casts to, and the holder built in
 * `onCreateViewHolder` must match the cast in the bind branch. Binding reads row data from
 * `items`, and some modes also read shared static state such as `PostState.friends`,
 * `AppState.currentPage` and the `ImageLoader` request maps. Lists change through `setItems` (full
 * refresh), `updateItems` (DiffUtil update) or `removeItemByKey` (in-place removal).
 */
package com.melriza.socialname.Utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.suke.widget.SwitchButton;
import com.melriza.socialname.R;
import com.melriza.socialname.UI.Support.Custome.BadgeView;
import com.melriza.socialname.UI.Support.Custome.SNImageView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Holder classes reach back into this adapter through their `adapter` or `callback` fields to read
 * `context` and, in mode 6, `items`, so these public fields are part of what holders depend on.
 */
public final class ItemAdapter extends RecyclerAdapter {

    /**
     * Raw list whose element class depends on `type`. For example it holds `OpItem` in mode 3,
     * `FriendRequest` in mode 8, `String` URLs in mode 11 and `Reply` in mode 19. In mode 6 it
     * holds the openids of selected friends, and the rows themselves come from
     * `PostState.friends`. The field is reassigned by `setItems` and `updateItems`, so holders
     * read it through the adapter each time rather than keeping their own copy.
     */
    public List items;
    // Selects which kind of list (items, layouts and bindings) this adapter serves.
    public final int type;
    /**
     * Used by bind branches to resolve colors and drawables and to start image loads. Holders
     * reach it through their adapter reference.
     */
    public final Context context;

    /**
     * Every branch stores the context and a new empty `ArrayList`, so the result is the same for
     * any `type`. The switch only groups the modes and changes nothing about the state.
     */
    public ItemAdapter(Context context, int type) {
        super();
        this.type = type;
        switch (type) {
            case 2:
            case 19:
                this.context = context;
                this.items = new ArrayList();
                return;
            case 4:
                this.items = new ArrayList();
                this.context = context;
                return;
            case 5:
            case 7:
            case 8:
            case 9:
            case 17:
                this.context = context;
                this.items = new ArrayList();
                return;
            default:
                this.context = context;
                this.items = new ArrayList();
        }
    }

    /**
     * Stores the caller's list by reference and does not copy it. Later changes the caller makes
     * to that list are seen by the adapter, but no notification is sent for them.
     */
    public ItemAdapter(ArrayList items, Context context, int type) {
        super();
        this.type = type;
        this.items = items;
        this.context = context;
    }

    /**
     * Same as the other list constructor, but it accepts any `List`. Mode 12 uses it to build the
     * nested mode-13 adapter over a tab's `bingos` list.
     */
    public ItemAdapter(Context context, List items, int type) {
        super();
        this.type = type;
        this.context = context;
        this.items = items;
    }

    @Override
    public final int getItemCount() {
        switch (this.type) {
            case 0: {
                return this.items.size();
            }
            case 1: {
                return this.items.size();
            }
            case 2: {
                return this.items.size();
            }
            case 3: {
                return this.items.size();
            }
            case 4: {
                return this.items.size();
            }
            case 5: {
                return this.items.size();
            }
            case 6: {
                // Mode 6 rows are drawn from the static `PostState.friends` list. Its size must
                // stay in step with what `onBindViewHolder` indexes, or binding goes out of range.
                return PostState.friends.size();
            }
            case 7: {
                return this.items.size();
            }
            case 8: {
                return this.items.size();
            }
            case 9: {
                return this.items.size();
            }
            case 10: {
                return this.items.size();
            }
            case 11: {
                return this.items.size();
            }
            case 12: {
                // Mode 12 is the only mode that tolerates a null list, reporting zero rows in that
                // case.
                List list = this.items;
                if (list == null) {
                    return 0;
                }

                return list.size();
            }
            case 13: {
                return this.items.size();
            }
            case 14: {
                return this.items.size();
            }
            case 15: {
                return this.items.size();
            }
            case 16: {
                return this.items.size();
            }
            case 17: {
                return this.items.size();
            }
            case 18: {
                return this.items.size();
            }
            case 19: {
                return this.items.size();
            }
            default: {
                return this.items.size();
            }
        }
    }

    @Override
    public final long getItemId(int position) {
        switch (this.type) {
            case 19: {
                return ((Reply) this.items.get(position)).id;
            }
            default: {
                return -1L;
            }
        }
    }

    @Override
    public final int getItemViewType(int position) {
        switch (this.type) {
            case 2: {
                // Mode 2 rows are `CountAndTimestamp` values. Their `count()` is mapped through
                // `LayoutUtils.viewTypeFor`, and the result chooses between the post holder (type
                // 0) and the topic holder (any other type).
                return LayoutUtils.viewTypeFor(((CountAndTimestamp) this.items.get(position)).count());
            }
            // The `getClass()` call on the next line dereferences the entry, so a null item fails
            // here before type 0 is returned.
            case 3: {
                ((OpEntry) this.items.get(position)).getClass();
                return 0;
            }
            case 5: {
                // Mode 5 uses each log item's `count` as its view type. `onCreateViewHolder`
                // ignores that value for mode 5, so every count gets the same holder, and the bind
                // loop reads the same field as the number of linked users.
                return ((LogItem) this.items.get(position)).count;
            }
            case 8: {
                // A nonzero `groupId` marks a group invitation (type 2, invite holder). A zero
                // `groupId` is a plain friend request (type 1, request holder).
                return ((FriendRequest) this.items.get(position)).groupId != 0L ? 2 : 1;
            }
            case 16: {
                // Setting entries of type 4 become spacer rows (view type 0). Every other setting
                // type gets the full item row (view type 1).
                return ((SettingItem) this.items.get(position)).type == 4 ? 0 : 1;
            }
            default: {
                return 0;
            }
        }
    }

    @Override
    public final void onBindViewHolder(BaseViewHolder holder, int position) {
        switch (this.type) {
            case 0: {
                // The holder keeps a reference to its item so its click handling can find which
                // entry was tapped.
                AskBoxViewHolder askBoxHolder = (AskBoxViewHolder) holder;
                AskBoxMenuItem menuItem = (AskBoxMenuItem) this.items.get(position);
                askBoxHolder.item = menuItem;
                askBoxHolder.titleView.setText(menuItem.title);
                // The icon is applied as the view's background from a drawable resource id, not as
                // an image source.
                askBoxHolder.iconView.setBackground(askBoxHolder.adapter.context.getDrawable(askBoxHolder.item.iconRes));
                return;
            }
            // Modes 1 and 2 do nothing here because their content is bound in
            // `onBindViewHolderWithPayloads`.
            case 1:
            case 2: {
                return;
            }
            case 3: {
                // View type 0 rows bind an `OpItem`'s title and description into the emoji option
                // holder.
                if (this.getItemViewType(position) == 0) {
                    OpItem opItem = (OpItem) this.items.get(position);
                    EmojiOpViewHolder emojiHolder = (EmojiOpViewHolder) holder;
                    emojiHolder.item = opItem;
                    emojiHolder.titleView.setText(opItem.title);
                    emojiHolder.descView.setText(opItem.desc);
                }

                // This mode only produces view type 0, so this branch is never taken.
                if (this.getItemViewType(position) == 1) {
                    ErrorReporter.checkItem(this.items.get(position));
                    Context iconContext = ((IconOpViewHolder) holder).adapter.context;
                    throw null;
                }

                return;
            }
            case 4: {
                // Mode 4 is bound entirely in the payload method.
                return;
            }
            case 5: {
                ContentViewHolder2 logHolder = (ContentViewHolder2) holder;
                LogItem logItem = (LogItem) this.items.get(position);
                // The timestamp is divided by 1000 with integer division before formatting, so any
                // remainder below 1000 is dropped.
                logHolder.createTimeText.setText(Logger2.formatTime(logItem.time / 1000L, false));
                String content = logItem.content;
                SpannableString spannable = new SpannableString(content);

                // At most two names can be linked, because only `firstUser` and `secondUser`
                // exist. The loop stops at the first null user even if `count` is larger.
                for (int index = 0; index < logItem.count; index++) {
                    ChannelUserInfo user;
                    if (index == 0) {
                        user = logItem.firstUser;
                    } else if (index == 1) {
                        user = logItem.secondUser;
                    } else {
                        user = null;
                    }

                    if (user == null) {
                        break;
                    }

                    String nickname = user.nickname;
                    // The span runs from the first occurrence of the nickname to its end. For
                    // content "Amy joined" and nickname "Amy", `indexOf` is 0 and `end` is 0 + 3 =
                    // 3, so the span covers characters 0 to 2.
                    int end = nickname.length() + content.indexOf(nickname);
                    // 33 is `Spanned.SPAN_EXCLUSIVE_EXCLUSIVE`, so text inserted at either edge is
                    // not absorbed into the link. If the nickname occurs more than once, only its
                    // first occurrence is linked.
                    spannable.setSpan(new LinkSpan2(logHolder, user), content.indexOf(nickname), end, 33);
                }

                TextView contentView = logHolder.contentText;
                contentView.setText(spannable);
                // Without `LinkMovementMethod` the `TextView` would show the spans but not
                // dispatch taps to them.
                contentView.setMovementMethod(LinkMovementMethod.getInstance());
                return;
            }
            case 6: {
                UserViewHolder userHolder = (UserViewHolder) holder;
                // The row comes from the shared friend list, not from `items`. In this mode
                // `items` is the selection set checked a few lines below.
                UserFriendUpdate user = (UserFriendUpdate) PostState.friends.get(position);
                userHolder.user = user;
                ItemAdapter owner = userHolder.adapter;
                ImageLoader.load(owner.context, userHolder.avatarView, user.avatar);
                userHolder.nameView.setText(user.name);
                // The background is reset on every bind so a recycled view doesn't keep a color
                // set for another row.
                userHolder.itemView.setBackgroundColor(owner.context.getColor(R.color.white));
                View checkView = userHolder.checkView;
                // Selection is decided by whether the friend's openid is in the adapter's `items`.
                // 0 is `View.VISIBLE` and 8 is `View.GONE`. The holder's `checked` flag mirrors
                // the mark so tap handling can toggle it.
                if (owner.items.contains(user.openid)) {
                    checkView.setVisibility(0);
                    userHolder.checked = true;
                } else {
                    checkView.setVisibility(8);
                    userHolder.checked = false;
                }

                return;
            }
            case 7: {
                ProfileViewHolder profileHolder = (ProfileViewHolder) holder;
                ProfileItem profile = (ProfileItem) this.items.get(position);
                profileHolder.item = profile;
                profileHolder.nameView.setText(profile.name);
                long lastActive = profile.lastActive;
                String age = DebugSink.formatAge(lastActive);
                TextView activeView = profileHolder.infoView;
                // When `formatAge` returns the literal "30d+", the info view's text is not set by
                // this bind.
                if (!age.equals("30d+")) {
                    activeView.setText(age + "有人活跃");
                }

                ItemAdapter owner = profileHolder.callback;
                // Activity within the last 3600000 ms (one hour) shows in blue, and anything older
                // shows in dark gray. For example, 20 minutes ago is 1200000 ms, which is below
                // the limit, so it shows in blue.
                if (System.currentTimeMillis() - lastActive < 3600000L) {
                    activeView.setTextColor(owner.context.getColor(R.color.base_blue));
                } else {
                    activeView.setTextColor(owner.context.getColor(R.color.darkgray));
                }

                // `buildCountText` assembles the post count line from a prefix, the `postCount`
                // and a suffix.
                String postText = LayoutUtils.buildCountText(new StringBuilder("发布"), profile.postCount, "动态");
                profileHolder.extraInfoView.setText(postText);
                return;
            }
            case 8: {
                // View type 1 is a direct friend request. Every other value is treated as a group
                // invitation with its own holder, text and message.
                if (this.getItemViewType(position) == 1) {
                    FriendRequestViewHolder requestHolder = (FriendRequestViewHolder) holder;
                    FriendRequest request = (FriendRequest) this.items.get(position);
                    requestHolder.request = request;
                    ImageLoader.load(requestHolder.adapter.context, requestHolder.avatarView, request.avatar);
                    String requestText = BuilderUtil.append(new StringBuilder(), request.name, " 请求成为好友");
                    requestHolder.textView.setText(requestText);
                } else {
                    FriendInviteViewHolder inviteHolder = (FriendInviteViewHolder) holder;
                    FriendRequest invite = (FriendRequest) this.items.get(position);
                    inviteHolder.request = invite;
                    ImageLoader.load(inviteHolder.adapter.context, inviteHolder.avatarView, invite.avatar);
                    // The invitation line joins the sender's name, a fixed phrase and the group
                    // name, and the message field is shown on its own view.
                    String inviteText = invite.name + " 邀请你加入 " + invite.groupName;
                    inviteHolder.textView.setText(inviteText);
                    inviteHolder.messageView.setText(invite.message);
                }

                return;
            }
            case 9: {
                FriendViewHolder friendHolder = (FriendViewHolder) holder;
                FriendInfo friend = (FriendInfo) this.items.get(position);
                friendHolder.friend = friend;
                ItemAdapter owner = friendHolder.adapter;
                ImageLoader.load(owner.context, friendHolder.avatarView, friend.avatar);
                ImageLoader.load(owner.context, friendHolder.coverView, friend.coverImage);
                friendHolder.nameView.setText(friend.name);
                TextView signatureView = friendHolder.signatureView;
                // `signatureView` can be null, so the signature is only set when the inflated
                // holder provides that view.
                if (signatureView != null) {
                    String signature = friend.signature;
                    // An empty signature and the literal text "null" are both shown as a blank
                    // line, not printed.
                    if (!signature.equals("") && !signature.equals("null")) {
                        signatureView.setText(signature);
                    } else {
                        signatureView.setText("");
                    }
                }

                return;
            }
            case 10: {
                // Mode 10 does nothing here. Its content is bound in the payload method.
                break;
            }
            case 11: {
                PicViewHolder picHolder = (PicViewHolder) holder;
                String url = (String) this.items.get(position);
                ItemAdapter owner = picHolder.adapter;
                // The full-width picture is sized to the screen width and a fixed `dp_400` height,
                // and that size is passed to every load path below.
                int widthPixels = owner.context.getResources().getDisplayMetrics().widthPixels;
                Context ownerContext = owner.context;
                int height = ownerContext.getResources().getDimensionPixelSize(R.dimen.dp_400);
                ImageLoader loader = ImageLoader.instance;
                String fileName = PicCache.getFileName(url);
                // The memory cache is checked first, keyed by the file name derived from the URL.
                // A hit is drawn at once with Glide, center-cropped to the target size.
                Bitmap bitmap = PicCache.getFromMemory(fileName);
                if (bitmap != null) {
                    com.bumptech.glide.Glide.with(ownerContext).load(bitmap).override(widthPixels, height).centerCrop().into(picHolder.image);
                    break;
                }

                // On a memory miss, the code checks whether the file for this URL already exists
                // on disk. Disk hits are keyed by file path, and misses are keyed by the URL
                // itself.
                boolean cached = PicCache.hasFile(fileName);
                HashSet loadingKeys = ImageLoader.loadingKeys;
                ConcurrentHashMap waitingRequests = ImageLoader.waitingRequests;
                if (cached) {
                    // The request records the target view and size, so the loader can fill this
                    // image once the file has been decoded.
                    String filePath = PicCache.getFilePath(fileName);
                    ImageRequest request = new ImageRequest();
                    request.context = ownerContext;
                    request.resize = true;
                    request.imageView = picHolder.image;
                    request.width = widthPixels;
                    request.height = height;
                    // The placeholder shows until a queued request completes, so a recycled view
                    // doesn't keep showing an earlier picture.
                    picHolder.image.setImageResource(R.mipmap.placeholder);
                    // Requests waiting on the same path are collected in one list in the shared
                    // `waitingRequests` map. A second row asking for the same file is appended to
                    // that list rather than starting a new load.
                    List waiting = (List) waitingRequests.get(filePath);
                    if (waiting == null) {
                        ArrayList newWaiting = new ArrayList();
                        newWaiting.add(request);
                        waitingRequests.put(filePath, newWaiting);
                    } else {
                        waiting.add(request);
                    }

                    // If this path is already in `loadingKeys`, a load is already running and the
                    // request just queued will be served by it, so nothing more starts here.
                    if (loadingKeys.contains(filePath)) {
                        break;
                    }

                    // The memory cache is checked once more under the name derived from the file
                    // path. If it hits, the image is drawn now, and `download` is still called
                    // afterwards.
                    Bitmap fileBitmap = PicCache.getFromMemory(PicCache.getFileName(filePath));
                    if (fileBitmap != null) {
                        com.bumptech.glide.Glide.with(ownerContext).load(fileBitmap).override(widthPixels, height).centerCrop().into(picHolder.image);
                    }

                    // Starts the load for the on-disk file. Requests queued under `filePath` wait
                    // in `waitingRequests` for it.
                    ImageLoader.download(filePath);
                    break;
                }

                // The URL is neither in memory nor on disk. The same kind of request is built, but
                // it is queued under the URL key instead of a file path.
                ImageRequest request = new ImageRequest();
                request.context = ownerContext;
                request.resize = true;
                request.imageView = picHolder.image;
                request.width = widthPixels;
                request.height = height;
                picHolder.image.setImageResource(R.mipmap.placeholder);
                // Rows asking for the same URL share one waiting list, so one fetch can satisfy
                // all of them.
                List waiting = (List) waitingRequests.get(url);
                if (waiting == null) {
                    ArrayList newWaiting = new ArrayList();
                    newWaiting.add(request);
                    waitingRequests.put(url, newWaiting);
                } else {
                    waiting.add(request);
                }

                // A URL already in `loadingKeys` is being fetched, so the queued request just
                // waits for that result.
                if (loadingKeys.contains(url)) {
                    break;
                }

                // Starts the network fetch for this URL. The waiting list under the same key is
                // where the result is delivered.
                ImageLoader.fetch(url);
                break;
            }
            case 12: {
                BingoHomeViewHolder bingoHomeHolder = (BingoHomeViewHolder) holder;
                TabItem homeItem = (TabItem) this.items.get(position);
                bingoHomeHolder.item = homeItem;
                // The title and subtitle are looked up from the tab's `id` instead of being stored
                // on the item.
                bingoHomeHolder.titleView.setText(ErrorReporter.getTitle(homeItem.id));
                bingoHomeHolder.subtitleView.setText(ErrorReporter.getSubtitle(homeItem.id));
                // Each bind builds a fresh mode-13 adapter over this tab's `bingos` list and
                // attaches it to the nested list. The inner adapter shares the list by reference,
                // not a copy.
                ItemAdapter bingoAdapter = new ItemAdapter(bingoHomeHolder.adapter.context, homeItem.bingos, 13);
                bingoHomeHolder.listView.setAdapter(bingoAdapter);
                return;
            }
            case 13: {
                BingoItemViewHolder bingoHolder = (BingoItemViewHolder) holder;
                Bingo bingo = (Bingo) this.items.get(position);
                bingoHolder.bingo = bingo;
                ItemAdapter owner = bingoHolder.adapter;
                // Each bind fetches the shared rounded-corner drawable and then colors it, and the
                // color is chosen from the bingo's `id`.
                Drawable background = owner.context.getDrawable(R.drawable.bk_corner_10_color_tmp);
                int colorRes = BingoStore.colorOf(bingo.id);
                int color = owner.context.getColor(colorRes);
                // The tint keeps the item color's red, green and blue channels but sets alpha to
                // 40 of 255 (about 16%). `PorterDuff.Mode.SRC` replaces the drawable's pixels with
                // that faint color.
                background.setColorFilter(Color.argb(40, Color.red(color), Color.green(color), Color.blue(color)),
                        PorterDuff.Mode.SRC);
                TextView nameView = bingoHolder.nameView;
                nameView.setBackground(background);
                nameView.setTextColor(color);
                nameView.setText(bingo.name);
                TextView countView = bingoHolder.countView;
                countView.setTextColor(color);
                int count = bingo.count;
                // The count line only appears for a positive count. Zero or a negative count
                // clears the text so a recycled row shows nothing.
                if (count > 0) {
                    countView.setText(count + "人已bingo！");
                } else {
                    countView.setText("");
                }

                return;
            }
            case 14: {
                PlayHomeViewHolder playHolder = (PlayHomeViewHolder) holder;
                Wrapper wrapper = (Wrapper) this.items.get(position);
                playHolder.item = wrapper;
                wrapper.getClass();
                // The item's own fields are not used for text. Every mode-14 row gets the same
                // fixed title and bingo icon. The `getClass()` call above only dereferences the
                // wrapper, so a null entry fails.
                playHolder.titleView.setText("宾果屋");
                playHolder.iconView.setBackground(playHolder.adapter.context.getDrawable(R.drawable.icon_bingo));
                return;
            }
            case 15: {
                CfViewHolder cfHolder = (CfViewHolder) holder;
                CfItem cfItem = (CfItem) this.items.get(position);
                cfHolder.item = cfItem;
                cfHolder.titleView.setText(cfItem.title);
                // The card image is loaded asynchronously from the item's URL into the holder's
                // image view.
                ImageLoader.load(cfHolder.adapter.context, cfHolder.imageView, cfItem.url);
                return;
            }
            case 16: {
                // Only item rows (view type 1) are bound. Spacer rows (type 0) have nothing to
                // fill.
                if (this.getItemViewType(position) == 1) {
                    ViewContainer settingHolder = (ViewContainer) holder;
                    SettingItem setting = (SettingItem) this.items.get(position);
                    settingHolder.item = setting;
                    View dividerView = settingHolder.dividerView;
                    // The item's `visible` flag controls the divider view only, not the row
                    // itself.
                    if (setting.visible) {
                        dividerView.setVisibility(0);
                    } else {
                        dividerView.setVisibility(8);
                    }

                    View itemView = settingHolder.itemView;
                    TextView titleView = settingHolder.titleView;
                    TextView subtitleView = settingHolder.subtitleView;
                    SwitchButton switchButton = settingHolder.switchButton;
                    int settingType = setting.type;
                    // Type 1 is a plain tappable entry. The subtitle and switch are hidden, and a
                    // click on the whole row is handled by `SettingActionListener`.
                    if (settingType == 1) {
                        titleView.setText(settingHolder.item.title);
                        subtitleView.setVisibility(8);
                        switchButton.setVisibility(8);
                        itemView.setOnClickListener(new ClickListenerWrapper(new SettingActionListener(settingHolder)));
                    }

                    // Type 2 shows a subtitle as well, and its click goes through
                    // `ClickActionDispatcher` with action code 18 instead of the settings
                    // listener.
                    if (settingType == 2) {
                        subtitleView.setText(settingHolder.item.subtitle);
                        titleView.setText(settingHolder.item.title);
                        subtitleView.setVisibility(0);
                        switchButton.setVisibility(8);
                        itemView.setOnClickListener(new ClickListenerWrapper(new ClickActionDispatcher(18, settingHolder)));
                    }

                    // Type 3 shows a switch that starts from the item's stored `checked` state.
                    // The subtitle is hidden.
                    if (settingType == 3) {
                        subtitleView.setVisibility(8);
                        titleView.setText(settingHolder.item.title);
                        switchButton.setVisibility(0);
                        switchButton.setChecked(settingHolder.item.checked);
                        // The change listener is set after `setChecked`, so setting the initial
                        // state on the next bind reaches whichever listener the recycled view
                        // still holds from its last bind.
                        switchButton.setOnCheckedChangeListener(new SettingActionListener(settingHolder));
                    }
                }

                return;
            }
            case 17: {
                AlterPicViewHolder alterHolder = (AlterPicViewHolder) holder;
                String path = (String) this.items.get(position);
                SNImageView imageView = alterHolder.imageView;
                // The path is handed to the custom image view, and `requestLayout` makes it
                // measure again for the new picture.
                imageView.setImgPath(path);
                imageView.requestLayout();
                return;
            }
            case 18: {
                TitleViewHolder titleHolder = (TitleViewHolder) holder;
                OptionItem titleItem = (OptionItem) this.items.get(position);
                titleHolder.boundItem = titleItem;
                TextView textView = titleHolder.titleView;
                textView.setText(titleItem.title);
                // `titleItem.color` is a color resource id that is resolved here, not a packed
                // ARGB value.
                textView.setTextColor(titleHolder.adapter.context.getColor(titleItem.color));
                return;
            }
            // Mode 19 delegates all binding to the reply holder's `bind`. The payload method does
            // the same, so both entry points give the same result.
            case 19: {
                ((ReplyItem) holder).bind((Reply) this.items.get(position));
                return;
            }
            default: {
                // The default branch covers every mode with no case of its own, and binds a post
                // option's title and icon resource.
                PostOptionViewHolder optionHolder = (PostOptionViewHolder) holder;
                OptionItem option = (OptionItem) this.items.get(position);
                optionHolder.titleView.setText(option.title);
                optionHolder.iconView.setBackground(optionHolder.adapter.context.getDrawable(option.icon));
                optionHolder.item = option;
                return;
            }
        }
    }

    @Override
    public final void onBindViewHolderWithPayloads(BaseViewHolder holder, int position, List payloads) {
        // The constant is read once and compared by identity against the first payload in several
        // branches below.
        TimeMode timePayload = TimeMode.Time;
        switch (this.type) {
            case 1: {
                ItemListener notice = (ItemListener) this.items.get(position);
                // An empty payload list is a full bind: avatar, name, both content views, time and
                // the type label are all set again.
                if (payloads.isEmpty()) {
                    MessageViewHolder messageHolder = (MessageViewHolder) holder;
                    messageHolder.itemListener = notice;
                    ItemAdapter owner = messageHolder.adapter;
                    ImageLoader.load(owner.context, messageHolder.avatarView, notice.avatarUrl);
                    messageHolder.nameView.setText(notice.name);
                    TextView contentView = messageHolder.contentView;
                    contentView.setText(notice.content);
                    messageHolder.pcontentView.setText(notice.pcontent);
                    messageHolder.timeView.setText(Logger2.formatTime(notice.time / 1000L, false));
                    // Level 0 shows the content in black, and any other level shows it in dark
                    // gray.
                    if (notice.level == 0) {
                        contentView.setTextColor(owner.context.getColor(R.color.black));
                    } else {
                        contentView.setTextColor(owner.context.getColor(R.color.darkgray));
                    }

                    // Kind 1 and kind 2 each have their own label. Kind 0 and every other value
                    // share the same reply label.
                    int kind = notice.kind;
                    String label;
                    if (kind != 0) {
                        if (kind == 1) {
                            label = "你的插眼";
                        } else if (kind == 2) {
                            label = "回应你";
                        } else {
                            label = "回复你";
                        }
                    } else {
                        label = "回复你";
                    }

                    messageHolder.typeView.setText(label);
                } else if ((TimeMode) payloads.get(0) == timePayload) {
                    MessageViewHolder messageHolder = (MessageViewHolder) holder;
                    messageHolder.timeView.setText(Logger2.formatTime(notice.time / 1000L, false));
                }

                return;
            }
            case 2: {
                // Mode 2 mixes posts and topics in one list. Items whose `count()` is 1 are posts,
                // and those whose `count()` is 2 are topics bound further down. Each item is cast
                // to the class its count implies.
                if (((CountAndTimestamp) this.items.get(position)).count() == 1) {
                    ChannelPost post = (ChannelPost) this.items.get(position);
                    if (payloads.isEmpty()) {
                        PostViewHolder2 postHolder = (PostViewHolder2) holder;
                        postHolder.multiPicData = post;
                        ItemAdapter owner = postHolder.context;
                        // Each full bind makes a new `ReactAdapter` for the post. The adapter is
                        // attached to the reaction list only when the post has reactions.
                        postHolder.adapterRef = new ReactAdapter(owner.context, post);
                        Context ownerContext = owner.context;
                        ImageLoader.load(ownerContext, postHolder.avatar, post.avatar);
                        TextView nameView = postHolder.name;
                        nameView.setText(post.nickname);
                        // Name color has a set priority: `shared` wins (gold), then `anonymous`
                        // (dark gray), otherwise black.
                        if (post.shared) {
                            nameView.setTextColor(ownerContext.getColor(R.color.goldname));
                        } else if (post.anonymous) {
                            nameView.setTextColor(ownerContext.getColor(R.color.darkgray));
                        } else {
                            nameView.setTextColor(ownerContext.getColor(R.color.black));
                        }

                        // The second argument `true` is passed to the time formatter for posts and
                        // replies, while notices and logs pass `false`.
                        postHolder.createTime.setText(Logger2.formatTime(post.createTime / 1000L, true));
                        TextView contentView = postHolder.postContent;
                        if (post.status != 0) {
                            contentView.setTextColor(ownerContext.getColor(R.color.darkgray));
                        } else {
                            contentView.setTextColor(ownerContext.getColor(R.color.black));
                        }

                        // `applyLinks` sets the post text itself, so the content is not set
                        // separately.
                        TextHelper.applyLinks(ownerContext, contentView, post.content);
                        int channelMode = AppState.currentPage;
                        TextView cidView = postHolder.cname;
                        // On pages 42 and 4 the channel id label is hidden. On every other page it
                        // shows the formatted `cid`.
                        if (channelMode != 42 && channelMode != 4) {
                            cidView.setVisibility(0);
                            cidView.setText(AppData.formatId(post.cid));
                        } else {
                            cidView.setVisibility(8);
                        }

                        View picsView = postHolder.picsContainer;
                        int picNum = post.picNum;
                        // A `picNum` of 0 hides the picture block. Values from 1 to 3 show that
                        // many thumbnails. Larger counts show three thumbnails plus a total label.
                        // For example, a `picNum` of 5 fills pic1 to pic3 and labels the total as
                        // 5.
                        if (picNum == 0) {
                            picsView.setVisibility(8);
                        } else {
                            picsView.setVisibility(0);
                            ArrayList pics = post.pics;
                            TextView picCountView = postHolder.picsInfo;
                            SNImageView pic3View = postHolder.pic3;
                            SNImageView pic2View = postHolder.pic2;
                            SNImageView pic1View = postHolder.pic1;
                            if (picNum == 1) {
                                pic1View.setVisibility(0);
                                ImageLoader.load(ownerContext, pic1View, (String) pics.get(0));
                                pic2View.setVisibility(8);
                                pic3View.setVisibility(8);
                                picCountView.setVisibility(8);
                            } else if (picNum == 2) {
                                pic1View.setVisibility(0);
                                ImageLoader.load(ownerContext, pic1View, (String) pics.get(0));
                                pic2View.setVisibility(0);
                                ImageLoader.load(ownerContext, pic2View, (String) pics.get(1));
                                pic3View.setVisibility(8);
                                picCountView.setVisibility(8);
                            } else if (picNum == 3) {
                                pic1View.setVisibility(0);
                                ImageLoader.load(ownerContext, pic1View, (String) pics.get(0));
                                pic2View.setVisibility(0);
                                ImageLoader.load(ownerContext, pic2View, (String) pics.get(1));
                                pic3View.setVisibility(0);
                                ImageLoader.load(ownerContext, pic3View, (String) pics.get(2));
                                picCountView.setVisibility(8);
                            } else if (picNum > 3) {
                                pic1View.setVisibility(0);
                                ImageLoader.load(ownerContext, pic1View, (String) pics.get(0));
                                pic2View.setVisibility(0);
                                ImageLoader.load(ownerContext, pic2View, (String) pics.get(1));
                                pic3View.setVisibility(0);
                                ImageLoader.load(ownerContext, pic3View, (String) pics.get(2));
                                picCountView.setVisibility(0);
                                picCountView.setText("共" + picNum + "张");
                            }
                        }

                        RecyclerView reactList = postHolder.reactList;
                        // An empty reaction list hides the nested `RecyclerView` without attaching
                        // the adapter just created.
                        if (post.reacts.isEmpty()) {
                            reactList.setVisibility(8);
                        } else {
                            reactList.setVisibility(0);
                            reactList.setAdapter(postHolder.adapterRef);
                        }

                        TextView replyView = postHolder.replyNum;
                        int replyNum = post.replyNum;
                        // The reply line reads count, last replier and how long ago they replied.
                        // The "ago" part is highlighted when that reply is under 600000 ms (ten
                        // minutes) old. For example, 5 minutes is 300000 ms, which is under the
                        // limit, so it is highlighted.
                        if (replyNum > 0) {
                            replyView.setVisibility(0);
                            String replyName = post.replyName;
                            long replyTime = post.replyTime;
                            String replyText = "回复 " + replyNum + " · " + replyName + " · " + DebugSink.formatAge(replyTime) + "回复";
                            if (System.currentTimeMillis() - replyTime < 600000L) {
                                replyView.setText(TextHelper.highlightText(ownerContext, replyText, DebugSink.formatAge(replyTime) + "回复"));
                            } else {
                                replyView.setText(replyText);
                            }
                        } else {
                            replyView.setVisibility(8);
                        }
                    } else if ((TimeMode) payloads.get(0) == timePayload) {
                        PostViewHolder2 postHolder = (PostViewHolder2) holder;
                        postHolder.multiPicData = post;
                        postHolder.createTime.setText(Logger2.formatTime(post.createTime / 1000L, true));
                        int replyNum = post.replyNum;
                        if (replyNum > 0) {
                            String replyName = post.replyName;
                            long replyTime = post.replyTime;
                            String replyText = "回复 " + replyNum + " · " + replyName + " · " + DebugSink.formatAge(replyTime) + "回复";
                            TextView replyView = postHolder.replyNum;
                            if (System.currentTimeMillis() - replyTime < 600000L) {
                                String highlight = DebugSink.formatAge(replyTime) + "回复";
                                replyView.setText(TextHelper.highlightText(postHolder.context.context, replyText, highlight));
                            } else {
                                replyView.setText(replyText);
                            }
                        }
                    }
                }

                // Topic rows rebind fully whatever the payload, since this branch doesn't check
                // `payloads`.
                if (((CountAndTimestamp) this.items.get(position)).count() == 2) {
                    TopicItem topic = (TopicItem) this.items.get(position);
                    TopicViewHolder topicHolder = (TopicViewHolder) holder;
                    topicHolder.topic = topic;
                    ItemAdapter owner = topicHolder.adapter;
                    ImageLoader.load(owner.context, topicHolder.avatarView, topic.avatarUrl);
                    TextView titleView = topicHolder.titleView;
                    titleView.setText(topic.title);
                    topicHolder.statusView.setText("正在讨论：" + DebugSink.formatAge(topic.time));
                    if (topic.hot != 0) {
                        titleView.setTextColor(owner.context.getColor(R.color.darkgray));
                    } else {
                        titleView.setTextColor(owner.context.getColor(R.color.black));
                    }
                }

                return;
            }
            case 4: {
                // Mode 4 shows the comments of one post. The full bind fills every view, and a
                // time payload only updates the timestamp.
                if (payloads.isEmpty()) {
                    PostReplyViewHolder replyHolder = (PostReplyViewHolder) holder;
                    List comments = this.items;
                    CommentInfo comment = (CommentInfo) comments.get(position);
                    replyHolder.comment = comment;
                    ItemAdapter owner = replyHolder.adapter;
                    Context ownerContext = owner.context;
                    ImageLoader.load(ownerContext, replyHolder.avatarView, comment.avatarUrl);
                    TextView nameView = replyHolder.nameView;
                    nameView.setText(comment.nickname);
                    // Name color uses the same priority as posts: `shown` is gold, then
                    // `anonymous` is dark gray, otherwise black.
                    if (comment.shown) {
                        nameView.setTextColor(ownerContext.getColor(R.color.goldname));
                    } else if (comment.anonymous) {
                        nameView.setTextColor(ownerContext.getColor(R.color.darkgray));
                    } else {
                        nameView.setTextColor(ownerContext.getColor(R.color.black));
                    }

                    replyHolder.timeView.setText(Logger2.formatTime(comment.createTime / 1000L, true));
                    TextView contentView = replyHolder.contentView;
                    if (comment.status != 0) {
                        contentView.setTextColor(ownerContext.getColor(R.color.darkgray));
                    } else {
                        contentView.setTextColor(ownerContext.getColor(R.color.black));
                    }

                    TextHelper.applyLinks(ownerContext, contentView, comment.content);
                    View picLayout = replyHolder.picLayout;
                    // An empty `picPath` hides the picture block, and any other value is loaded
                    // into the picture view.
                    if (comment.picPath.equals("")) {
                        picLayout.setVisibility(8);
                    } else {
                        picLayout.setVisibility(0);
                        ImageLoader.load(ownerContext, replyHolder.picView, comment.picPath);
                    }

                    // Floor numbers are 1-based. `position + 1` is added as integers before the
                    // string join, so position 4 gives "5" followed by the suffix.
                    replyHolder.floorView.setText(position + 1 + "楼");
                    long toId = comment.toId;
                    View replyToLayout = replyHolder.replyToLayout;
                    CircleImageView replyToAvatar = replyHolder.replyToAvatar;
                    TextView replyToName = replyHolder.replyToName;
                    // A nonzero `toId` names the comment this one answers. Zero means a top-level
                    // comment, and the reply-to views are hidden.
                    if (toId != 0L) {
                        CommentInfo target = null;
                        // The target is found by a linear scan of the current list for a matching
                        // `commentId`, and the first match wins. If no comment matches, the
                        // reply-to views are not changed.
                        Iterator iterator = comments.iterator();
                        while (iterator.hasNext()) {
                            CommentInfo candidate = (CommentInfo) iterator.next();
                            if (candidate.commentId == toId) {
                                target = candidate;
                                break;
                            }
                        }

                        if (target != null) {
                            replyToLayout.setVisibility(0);
                            replyToAvatar.setVisibility(0);
                            replyToName.setVisibility(0);
                            ImageLoader.load(ownerContext, replyToAvatar, target.avatarUrl);
                            replyToName.setText(target.nickname);
                            // The target's name color follows the same gold, dark gray, black
                            // priority. Each branch returns at once, so only one color is applied.
                            if (target.shown) {
                                replyToName.setTextColor(ownerContext.getColor(R.color.goldname));
                                return;
                            }

                            if (target.anonymous) {
                                replyToName.setTextColor(ownerContext.getColor(R.color.darkgray));
                                return;
                            }

                            replyToName.setTextColor(ownerContext.getColor(R.color.black));
                        }

                        // Returning here keeps the hide step below for comments whose `toId` is 0.
                        return;
                    }

                    // Top-level comments hide all three reply-to views so a recycled holder
                    // doesn't show an old target.
                    replyToLayout.setVisibility(8);
                    replyToName.setVisibility(8);
                    replyToAvatar.setVisibility(8);
                } else if ((TimeMode) payloads.get(0) == timePayload) {
                    PostReplyViewHolder replyHolder = (PostReplyViewHolder) holder;
                    replyHolder.timeView.setText(Logger2.formatTime(replyHolder.comment.createTime / 1000L, true));
                }

                return;
            }
            case 10: {
                // Mode 10 has three paths. An empty payload is a full bind. The first payload
                // `FriendPayload.New` rebinds everything except avatar and name text. Any other
                // payload only refreshes the border background.
                if (payloads.isEmpty()) {
                    ContactViewHolder updateHolder = (ContactViewHolder) holder;
                    UserFriendUpdate user = (UserFriendUpdate) this.items.get(position);
                    updateHolder.item = user;
                    ItemAdapter owner = updateHolder.adapter;
                    ImageLoader.load(owner.context, updateHolder.avatarView, user.avatar);
                    TextView nameView = updateHolder.nameView;
                    nameView.setText(user.name);
                    nameView.setBackground(null);
                    Context ownerContext = owner.context;
                    nameView.setTextColor(ownerContext.getColor(R.color.black));
                    View frameView = updateHolder.borderView;
                    frameView.setBackground(null);
                    View badgeLayout = updateHolder.dotView;
                    BadgeView badgeView = updateHolder.badgeView;
                    // A positive `newPost` shows the badge with that count in blue and leaves the
                    // name and frame plain. `requestLayout` is needed because the count and color
                    // are written straight to badge fields.
                    if (user.newPost > 0) {
                        badgeLayout.setVisibility(0);
                        badgeView.setVisibility(0);
                        int newPost = user.newPost;
                        int color = ownerContext.getColor(R.color.base_blue);
                        badgeView.count = newPost;
                        badgeView.color = color;
                        badgeView.requestLayout();
                    } else {
                        // With no new posts, the frame background is built from `bgType`. Users
                        // with `hasReal` also get a highlighted name background with white text.
                        frameView.setBackground(FriendDataHolder.buildBackground(ownerContext, user.bgType));
                        if (user.hasReal) {
                            nameView.setBackground(ownerContext.getDrawable(R.drawable.bk_home_hasreal));
                            nameView.setTextColor(ownerContext.getColor(R.color.whitecontent));
                        }

                        badgeLayout.setVisibility(8);
                        badgeView.setVisibility(8);
                    }
                } else if ((FriendPayload) payloads.get(0) == FriendPayload.New) {
                    ContactViewHolder updateHolder = (ContactViewHolder) holder;
                    UserFriendUpdate user = (UserFriendUpdate) this.items.get(position);
                    updateHolder.item = user;
                    TextView nameView = updateHolder.nameView;
                    nameView.setBackground(null);
                    ItemAdapter owner = updateHolder.adapter;
                    nameView.setTextColor(owner.context.getColor(R.color.black));
                    View frameView = updateHolder.borderView;
                    frameView.setBackground(null);
                    Context ownerContext = owner.context;
                    View badgeLayout = updateHolder.dotView;
                    BadgeView badgeView = updateHolder.badgeView;
                    if (user.newPost > 0) {
                        badgeLayout.setVisibility(0);
                        badgeView.setVisibility(0);
                        int newPost = user.newPost;
                        int color = ownerContext.getColor(R.color.base_blue);
                        badgeView.count = newPost;
                        badgeView.color = color;
                        badgeView.requestLayout();
                    } else {
                        frameView.setBackground(FriendDataHolder.buildBackground(ownerContext, user.bgType));
                        if (user.hasReal) {
                            nameView.setBackground(ownerContext.getDrawable(R.drawable.bk_home_hasreal));
                            nameView.setTextColor(ownerContext.getColor(R.color.whitecontent));
                        }

                        badgeLayout.setVisibility(8);
                        badgeView.setVisibility(8);
                    }
                } else {
                    ContactViewHolder updateHolder = (ContactViewHolder) holder;
                    UserFriendUpdate user = (UserFriendUpdate) this.items.get(position);
                    updateHolder.item = user;
                    // For other payloads the border is only rebuilt when there are no new posts,
                    // matching the non-badge path above.
                    if (user.newPost <= 0) {
                        Drawable background = FriendDataHolder.buildBackground(updateHolder.adapter.context, user.bgType);
                        updateHolder.borderView.setBackground(background);
                    }
                }

                return;
            }
            // Mode 19 binds the same way with or without payloads.
            case 19: {
                ((ReplyItem) holder).bind((Reply) this.items.get(position));
                return;
            }
            default: {
                // Modes without payload handling ignore the payloads and do a full bind.
                this.onBindViewHolder(holder, position);
                return;
            }
        }
    }

    @Override
    public final BaseViewHolder onCreateViewHolder(RecyclerView parent, int viewType) {
        switch (this.type) {
            case 0:
                return new AskBoxViewHolder(this, LayoutInflater.from(parent.getContext()).inflate(R.layout.vh_askbox_share, parent, false));
            case 1:
                return new MessageViewHolder(this, LayoutInflater.from(parent.getContext()).inflate(R.layout.vh_channel_notice, parent, false));
            case 2:
                // View type 0 gets the post layout. Any other value gets the topic layout, so both
                // the type-1 branch and the fallback build the same holder.
                if (viewType == 0) {
                    return new PostViewHolder2(this, LayoutInflater.from(parent.getContext()).inflate(R.layout.vh_channel_post, parent, false));
                } else {
                    if (viewType == 1) {
                        return new TopicViewHolder(this, LayoutInflater.from(parent.getContext()).inflate(R.layout.vh_channel_last, parent, false));
                    }

                    return new TopicViewHolder(this, LayoutInflater.from(parent.getContext()).inflate(R.layout.vh_channel_last, parent, false));
                }
            case 3:
                if (viewType == 0) {
                    return new EmojiOpViewHolder(this, LayoutInflater.from(parent.getContext()).inflate(R.layout.vh_channel_post_op_emoji, parent, false));
                } else {
                    if (viewType == 1) {
                        return new IconOpViewHolder(this, LayoutInflater.from(parent.getContext()).inflate(R.layout.vh_channel_post_op_icon, parent, false));
                    }

                    return new IconOpViewHolder(this, LayoutInflater.from(parent.getContext()).inflate(R.layout.vh_channel_post_op_icon, parent, false));
                }
            case 4:
                return new PostReplyViewHolder(this, LayoutInflater.from(parent.getContext()).inflate(R.layout.vh_channel_postreply, parent, false));
            case 5:
                return new ContentViewHolder2(this, LayoutInflater.from(parent.getContext()).inflate(R.layout.vh_channellog, parent, false));
            case 6:
                return new UserViewHolder(this, LayoutInflater.from(parent.getContext()).inflate(R.layout.vh_selectfriend, parent, false));
            case 7:
                return new ProfileViewHolder(this, LayoutInflater.from(parent.getContext()).inflate(R.layout.vh_mychannel, parent, false));
            case 8:
                // View type 1 builds the friend request holder, and any other value builds the
                // invitation holder, matching `getItemViewType`'s 1 and 2.
                if (viewType == 1) {
                    return new FriendRequestViewHolder(this, LayoutInflater.from(parent.getContext()).inflate(R.layout.vh_friendrequest, parent, false));
                } else {
                    return new FriendInviteViewHolder(this, LayoutInflater.from(parent.getContext()).inflate(R.layout.vh_friendinvite, parent, false));
                }
            case 9:
                return new FriendViewHolder(this, LayoutInflater.from(parent.getContext()).inflate(R.layout.vh_friend, parent, false));
            case 10:
                return new ContactViewHolder(this, LayoutInflater.from(parent.getContext()).inflate(R.layout.vh_friendupdate, parent, false));
            case 11:
                return new PicViewHolder(this, LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_vppic, parent, false));
            case 12:
                return new BingoHomeViewHolder(this, LayoutInflater.from(parent.getContext()).inflate(R.layout.vh_bingo_home, parent, false));
            case 13:
                return new BingoItemViewHolder(this, LayoutInflater.from(parent.getContext()).inflate(R.layout.vh_bingohomeitem, parent, false));
            case 14:
                return new PlayHomeViewHolder(this, LayoutInflater.from(parent.getContext()).inflate(R.layout.vh_playhomeitem, parent, false));
            case 15:
                return new CfViewHolder(this, LayoutInflater.from(parent.getContext()).inflate(R.layout.vh_cf, parent, false));
            case 16:
                // View type 0 is the spacer, and view type 1 is the full setting row wired up in
                // `onBindViewHolder`.
                if (viewType == 0) {
                    return new SettingSpaceViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.vh_settingspace, parent, false));
                } else {
                    if (viewType == 1) {
                        return new ViewContainer(LayoutInflater.from(parent.getContext()).inflate(R.layout.vh_settingitem, parent, false));
                    }

                    return null;
                }
            case 17:
                // The spacer, setting and picture holders are the only ones built without a
                // reference to this adapter.
                return new AlterPicViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.vh_alter_pic, parent, false));
            case 18:
                return new TitleViewHolder(this, LayoutInflater.from(parent.getContext()).inflate(R.layout.vh_option_item, parent, false));
            case 19:
                return new ReplyItem(this, LayoutInflater.from(parent.getContext()).inflate(R.layout.vh_postreplyitem, parent, false));
            default:
                return new PostOptionViewHolder(this, LayoutInflater.from(parent.getContext()).inflate(R.layout.vh_postoption_item, parent, false));
        }
    }

    /**
     * Removes every `FriendRequest` whose `key` equals `key` and whose `groupId` equals `groupId`,
     * sending one removal notice per row. All items must be `FriendRequest`s, as in mode 8.
     */
    public final void removeItemByKey(long groupId, String key) {
        boolean removed = true;

        // Keep removing until no request with this key and group is left.
        while (removed) {
            removed = false;
            int found = -1;

            // Each pass scans again from index 0 and stops at the first match, so removing k
            // matches takes k + 1 scans. For example, with matches at 0 and 2, pass one removes
            // index 0, pass two finds the old index 2 at 1 and removes it, and pass three finds
            // none and ends the loop.
            for (int index = 0; index < this.items.size(); index++) {
                if (((FriendRequest) this.items.get(index)).key.equals(key) && ((FriendRequest) this.items.get(index)).groupId == groupId) {
                    found = index;
                    break;
                }
            }

            if (found != -1) {
                // The row is removed from the list before `notifyItemRangeRemoved`, so
                // RecyclerView sees the new size when it animates the single-row removal.
                this.items.remove(found);
                this.notifyItemRangeRemoved(found, 1);
                removed = true;
            }
        }
    }

    /**
     * Replaces the list by reference. Every mode but 16 then calls `notifyDataSetChanged` to
     * redraw all rows.
     */
    public final void setItems(List items) {
        int type = this.type;
        // Mode 16 swaps the list without any notification, so a caller that needs the rows redrawn
        // must notify the adapter itself.
        if (type != 16) {
            this.items = items;
            this.notifyDataSetChanged();
        } else {
            this.items = items;
        }
    }

    /**
     * Computes a DiffUtil result between the current list and the new one, stores the new list,
     * then sends the changes. The swap must come before `dispatchUpdatesTo`, because the binds
     * that follow read `items`. The third callback argument chooses how each mode's items are
     * compared.
     */
    public final void updateItems(List items) {
        switch (this.type) {
            case 1: {
                // Modes 1, 2, 4 and 5 copy the incoming list into a new `ArrayList`, so later
                // changes to the caller's list don't reach the adapter without another update.
                ArrayList list = new ArrayList(items);
                // The diff runs on the calling thread, and its cost grows with the size of both
                // lists.
                DiffUtil.DiffResult diff = DiffUtil.calculateDiff(new ListDiffCallback(this.items, list, 0));
                this.items = list;
                diff.dispatchUpdatesTo(this);
                return;
            }
            case 2: {
                ArrayList list = new ArrayList(items);
                // On page 42, a non-null shared pinned topic is put at index 0 of the copy, so it
                // is diffed and shown as the first row.
                if (AppState.currentPage == 42) {
                    TopicItem pinned = AppData.pinnedTopic;
                    if (pinned != null) {
                        list.add(0, pinned);
                    }
                }

                // The pinned topic is already in `list` when the diff runs, so it is compared like
                // any other entry.
                DiffUtil.DiffResult diff = DiffUtil.calculateDiff(new ListDiffCallback(this.items, list, 1));
                this.items = list;
                diff.dispatchUpdatesTo(this);
                return;
            }
            case 4: {
                ArrayList list = new ArrayList(items);
                DiffUtil.DiffResult diff = DiffUtil.calculateDiff(new ListDiffCallback(this.items, list, 2));
                this.items = list;
                diff.dispatchUpdatesTo(this);
                return;
            }
            case 5: {
                ArrayList list = new ArrayList(items);
                DiffUtil.DiffResult diff = DiffUtil.calculateDiff(new ListDiffCallback(this.items, list, 3));
                this.items = list;
                diff.dispatchUpdatesTo(this);
                return;
            }
            // Modes 9 and 13 keep the caller's list itself, not a copy, so later changes to it
            // reach the adapter without notification.
            case 9: {
                DiffUtil.DiffResult diff = DiffUtil.calculateDiff(new ListDiffCallback(this.items, items, 4));
                this.items = items;
                diff.dispatchUpdatesTo(this);
                return;
            }
            case 13: {
                DiffUtil.DiffResult diff = DiffUtil.calculateDiff(new ListDiffCallback(this.items, items, 7));
                this.items = items;
                diff.dispatchUpdatesTo(this);
                return;
            }
            default: {
                // Any other mode, including 16, takes the given list as is and diffs with
                // comparison mode 8.
                DiffUtil.DiffResult diff = DiffUtil.calculateDiff(new ListDiffCallback(this.items, items, 8));
                this.items = items;
                diff.dispatchUpdatesTo(this);
                return;
            }
        }
    }
}

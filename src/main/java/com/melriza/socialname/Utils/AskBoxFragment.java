/*
 * Shows one category of ask-box items, chosen by mode, in a list with pull-to-refresh and
 * load-more. reload() writes shared flags into AskBoxState and asks AlterUploader to load that
 * category. The result comes back later as a LoadAskBoxOk event on the main thread. onMessage then
 * ends the refresh or load-more and updates the adapter. It also switches between the list and an
 * empty state made of an image, a menu list and a label. The fragment registers with the event bus
 * in onCreate and unregisters in onDestroy. reload, removeAsk and onMessage all use views, so they
 * depend on onCreateView having run first.
 */
package com.melriza.socialname.Utils;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.melriza.socialname.R;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

public class AskBoxFragment extends BaseFragment {

    /**
     * onMessage treats this as the number of rows already shown before a load-more. For example,
     * with loadedCount 10 and a list size of 15, rows 10 to 14 are reported as inserted.
     */
    public int loadedCount;

    public static final int NO_STATE = 0;
    public SmartRefreshLayout refreshLayout;
    public ItemAdapter menuAdapter;
    public AskBoxAdapter askAdapter;
    public View emptyImage;
    public RecyclerView emptyRecycler;
    public TextView emptyLabel;
    public RecyclerView contentList;
    /**
     * Picks which list in AskBoxState.itemsByType this fragment reads and which load results apply
     * to it. It stays null with the no-argument constructor; then reload only ends the refresh and
     * onMessage ignores every result.
     */
    public AskBoxType mode;


    public AskBoxFragment() {

    }


    public AskBoxFragment(AskBoxType c) {
        super();
        mode = c;
    }


    @Override
    public final void onResume() {
        super.onResume();

        // Each flag triggers only for its own mode and is cleared after the reload, so the next
        // resume does not reload again.
        if (AskBoxState.needReloadWait && mode == AskBoxType.Wait) {
            reload();
            AskBoxState.needReloadWait = false;
        }

        if (AskBoxState.needReloadAnswer && mode == AskBoxType.Answer) {
            reload();
            AskBoxState.needReloadAnswer = false;
        }
    }

    /**
     * Setting refreshing tells onMessage to treat the next result as a full refresh rather than a
     * load-more; lastType records which mode asked.
     */
    public final void reload() {
        AskBoxState.lastType = mode;
        AskBoxState.refreshing = true;

        if (mode == null) {
            refreshLayout.finishRefresh();
        } else {
            // Long.MAX_VALUE is passed as the second argument for this full reload.
            AlterUploader.loadAskBox(mode, Long.MAX_VALUE);
        }
    }


    /**
     * Removes the ask with this id from the list; an id that is not listed removes nothing.
     */
    public final void removeAsk(long id) {
        // A linear scan stops at the first matching id; if none matches, i ends equal to the size
        // and the method returns.
        List items = (List) askAdapter.items;
        int i = 0;
        for (; i < items.size(); i++) {
            if (((AskItem) items.get(i)).id == id)
                break;
        }
        if (i >= items.size())
            return;

        items.remove(i);
        // Only the single removed row is reported. When the list becomes empty, the same empty
        // state as onMessage's refresh branch is shown, with a white background.
        askAdapter.notifyItemRangeRemoved(i, 1);

        if (askAdapter.getItemCount() == 0) {
            emptyImage.setVisibility(View.VISIBLE);
            emptyRecycler.setVisibility(View.VISIBLE);
            emptyLabel.setVisibility(View.VISIBLE);
            refreshLayout.setBackgroundColor(getContext().getColor(R.color.white));
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(MessageEvent event) {
        // Only load results whose key equals this fragment's mode string apply; a null mode
        // matches none.
        if (event.type == EventType.LoadAskBoxOk)
            if (mode != null && event.message.equals(mode.toString()))
                if (AskBoxState.refreshing) {
                    // On a refresh the whole list may have changed, so every row is rebound. The
                    // size of the shared list for this mode then picks either the empty views on
                    // white or the list on a dark background.
                    refreshLayout.finishRefresh();
                    askAdapter.notifyDataSetChanged();
                    int count = ((List) AskBoxState.itemsByType.get(mode)).size();
                    if (count == 0) {
                        emptyImage.setVisibility(View.VISIBLE);
                        emptyRecycler.setVisibility(View.VISIBLE);
                        emptyLabel.setVisibility(View.VISIBLE);
                        refreshLayout.setBackgroundColor(getContext().getColor(R.color.white));
                    } else {
                        emptyImage.setVisibility(View.GONE);
                        emptyRecycler.setVisibility(View.GONE);
                        emptyLabel.setVisibility(View.GONE);
                        refreshLayout.setBackgroundColor(getContext().getColor(R.color.darkgray_bk));
                    }
                } else {
                    // On a load-more only the rows past loadedCount are reported as inserted; if
                    // the list did not grow, nothing is reported.
                    refreshLayout.finishLoadMore();
                    int more = ((List) AskBoxState.itemsByType.get(mode)).size() - loadedCount;
                    if (more > 0)
                        askAdapter.notifyItemRangeInserted(loadedCount, more);
                }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Registering here and unregistering in onDestroy keeps events from reaching a destroyed
        // fragment.
        EventBusManager.get().register(this);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        EventBusManager.get().unregister(this);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_askbox, container, false);

        refreshLayout = view.findViewById(R.id.refrash);

        emptyImage = view.findViewById(R.id.img_empty);
        emptyRecycler = view.findViewById(R.id.askbox_empty);
        emptyLabel = view.findViewById(R.id.askbox_empty_lable);

        // These are the menu entries shown in the empty state. Their integer arguments run 1, 2,
        // 5, 3, 4, which is not the order they appear in the list.
        List<AskBoxMenuItem> list = new ArrayList<>();

        list.add(new AskBoxMenuItem(R.mipmap.pyq, "去朋友圈收集问题", 1));
        list.add(new AskBoxMenuItem(R.mipmap.qzone, "去QQ空间收集问题", 2));
        list.add(new AskBoxMenuItem(R.mipmap.pic, "生成提问箱二维码", 5));
        list.add(new AskBoxMenuItem(R.mipmap.link, "复制提问箱链接", 3));
        list.add(new AskBoxMenuItem(R.mipmap.preview, "预览提问箱", 4));
        menuAdapter = new ItemAdapter(getContext(), list, 0);
        getContext();
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        emptyRecycler.setLayoutManager(layoutManager);
        emptyRecycler.setAdapter(menuAdapter);

        contentList = view.findViewById(R.id.content);
        getContext();
        LinearLayoutManager s = new LinearLayoutManager(getContext());
        s.setOrientation(LinearLayoutManager.VERTICAL);
        contentList.setLayoutManager(s);
        askAdapter = new AskBoxAdapter(mode);
        contentList.setAdapter(askAdapter);

        // The empty state starts hidden. The image uses INVISIBLE, so it still takes up layout
        // space, while the menu and label use GONE.
        emptyImage.setVisibility(View.INVISIBLE);
        emptyRecycler.setVisibility(View.GONE);
        emptyLabel.setVisibility(View.GONE);

        // Two separate listener instances, both tied to this fragment, handle pull-to-refresh and
        // load-more.
        refreshLayout.setOnRefreshListener(new AskBoxRefreshListener(this));
        refreshLayout.setOnLoadMoreListener(new AskBoxRefreshListener(this));

        return view;
    }
}
